/*
 * Checks every multiplication and division quiz set by generating twenty quizzes in each input
 * mode. The operands are read back from the plain question, and the answers and LaTeX are compared
 * with values recomputed here. rules gives each set a test on its operands. dan and byOneDigit
 * build such tests, and carries, noDown, tenths and twoDigitByOne are shared parts of them.
 */
package com.galtenia.mathe.generator

import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MulDivQuizzesTest {

    /** Carrying places of a × b, bit i set when the lowest i + 1 places times b reach 10^(i+1). */
    private fun carries(a: Int, b: Int) =
        listOf(10, 100, 1000).withIndex().sumOf { (i, p) -> if (a % p * b >= p) 1 shl i else 0 }

    /** Whether the quotient comes from dividing tens and ones digits separately, i.e. no carrying down. */
    private fun noDown(a: Int, b: Int) = a / b == a / 10 / b * 10 + a % 10 / b

    /**
     * A times-table set: a is one of the given factors and b any of 1 to 9, so ONE_DAN_OR_ZERO_DAN
     * lets a be 0.
     */
    private fun dan(vararg n: Int): (Int, Int) -> Boolean = { a, b -> a in n && b in 1..9 }

    /**
     * The carry pattern must equal mask exactly: 0 none, 1 from the ones only, 2 from the tens
     * only, 3 both. E.g. 47 × 3 gives 3 (21 and 141), 31 × 4 gives 2 (4 and 124) and 24 × 3 gives
     * 1 (12 and 72).
     */
    private fun byOneDigit(digits: IntRange, mask: Int): (Int, Int) -> Boolean =
        { a, b -> a in digits && b in 2..9 && carries(a, b) == mask }

    private fun tenths(a: Int) = a in 10..90 && a % 10 == 0

    private fun twoDigitByOne(a: Int, b: Int) = a in 10..99 && b in 2..9 && a / b >= 10

    /**
     * The division rules split on noDown: 84 ÷ 4 = 21 equals 2 × 10 + 1 and passes, while 72 ÷ 3 =
     * 24 differs from 2 × 10 + 0 and fails. The two THREE_DIGIT_DIV_ONE_DIGIT sets share one rule;
     * whether there is a remainder is checked by the remainder assertion in the test.
     */
    private val rules: Map<QuizSetId, (Int, Int) -> Boolean> = mapOf(
        TWO_DAN_OR_FIVE_DAN to dan(2, 5),
        THREE_DAN_OR_FOUR_DAN to dan(3, 4),
        SIX_DAN_OR_SEVEN_DAN to dan(6, 7),
        EIGHT_DAN_OR_NINE_DAN to dan(8, 9),
        ONE_DAN_OR_ZERO_DAN to dan(0, 1),
        TWO_DAN to dan(2),
        FIVE_DAN to dan(5),
        THREE_DAN_OR_SIX_DAN to dan(3, 6),
        FOUR_DAN_OR_EIGHT_DAN to dan(4, 8),
        SEVEN_DAN to dan(7),
        NINE_DAN to dan(9),
        TWO_DIGIT_DIV_ONE_DIGIT to { a, b -> a in 10..99 && b in 2..9 && a / b in 2..9 },
        TWO_DIGIT_TENTH_MUL_ONE_DIGIT to { a, b -> tenths(a) && b in 2..9 || tenths(b) && a in 2..9 },
        TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP to byOneDigit(10..99, 0),
        TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT to byOneDigit(10..99, 2),
        TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT to byOneDigit(10..99, 1),
        TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_ONE_DIGIT to byOneDigit(10..99, 3),
        THREE_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP to byOneDigit(100..999, 0),
        THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT to byOneDigit(100..999, 1),
        THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT to byOneDigit(100..999, 2),
        TWO_DIGIT_MUL_TWO_DIGIT_TENTH to { a, b -> a in 10..99 && tenths(b) },
        ONE_DIGIT_MUL_TWO_DIGIT to { a, b -> a in 1..9 && b in 10..99 },
        TWO_DIGIT_MUL_TWO_DIGIT_MAKING_THREE_DIGIT to { a, b -> a in 10..99 && b in 10..99 && a * b < 1000 },
        TWO_DIGIT_MUL_TWO_DIGIT_MAKING_FOUR_DIGIT to { a, b -> a in 10..99 && b in 10..99 && a * b >= 1000 },
        TWO_DIGIT_TENTH_DIV_ONE_DIGIT_NO_ROUND_DOWN to { a, b -> tenths(a) && twoDigitByOne(a, b) && noDown(a, b) },
        TWO_DIGIT_TENTH_DIV_ONE_DIGIT_ROUND_DOWN to { a, b -> tenths(a) && twoDigitByOne(a, b) && !noDown(a, b) },
        TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN to { a, b -> !tenths(a) && twoDigitByOne(a, b) && noDown(a, b) },
        TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN to { a, b -> !tenths(a) && twoDigitByOne(a, b) && !noDown(a, b) },
        TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN_HAS_REMAINDER to { a, b -> twoDigitByOne(a, b) && noDown(a, b) },
        TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER to { a, b -> twoDigitByOne(a, b) && !noDown(a, b) },
        THREE_DIGIT_DIV_ONE_DIGIT_NO_REMAINDER to { a, b -> a in 100..999 && b in 2..9 },
        THREE_DIGIT_DIV_ONE_DIGIT_HAS_REMAINDER to { a, b -> a in 100..999 && b in 2..9 },
        THREE_DIGIT_MUL_TWO_DIGIT_TENTH to { a, b -> a in 100..999 && tenths(b) },
        THREE_DIGIT_MUL_TWO_DIGIT to { a, b -> a in 100..999 && b in 10..99 },
        THREE_DIGIT_DIV_TWO_DIGIT_TENTH to { a, b -> a in 100..999 && tenths(b) },
        TWO_OR_THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_ONE_DIGIT to { a, b -> a in 10..999 && b in 10..99 && a / b in 1..9 },
        THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_NO_REMAINDER to { a, b -> a in 100..999 && b in 10..99 && a / b >= 10 },
        THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_HAS_REMAINDER to { a, b -> a in 100..999 && b in 10..99 && a / b >= 10 }
    )

    /**
     * Every set, keypad and (outside the LaTeX-only sets) draw pad: the operands keep the set's
     * rule, the answer is recomputed from the question, divisions are exact unless the set asks for
     * quotient and remainder (remainder above zero), and sets without duplication make 20 distinct
     * questions.
     */
    @Test
    fun everySetMakesRightQuestions() {
        // The map must name exactly the sets in MUL_DIV_MAKERS, so a set added there fails here
        // until it gets a rule.
        assertEquals(rules.keys, MUL_DIV_MAKERS.keys)
        rules.forEach { (id, rule) ->
            val twoFields = id in QuizDb.ONLY_LATEX_QUIZ_ACCEPTED_QUIZ_SET_IDS
            val duplicationAllowed = id in QuizDb.DUPLICATION_ALLOWED_QUIZ_SET_IDS
            // Runs keypad true, then false, but sets in the LaTeX-only list run twice with true,
            // so the draw-pad form is checked only for the other sets.
            for (keypad in listOf(true, twoFields)) {
                val items = Generator.generateQuizItemList(
                    id, 20, duplicationAllowed, keypad, RuntimeEnvironment.getApplication()
                )
                // With duplication allowed, both sides are 20 and nothing is checked; otherwise
                // the plain questions must all differ.
                assertEquals(id.name, 20, if (duplicationAllowed) 20 else items.distinctBy { it.quiz }.size)
                items.forEach { item ->
                    val (a, op, b) = Regex("(\\d+) ([×÷]) (\\d+) =").matchEntire(item.quiz)!!.destructured
                    val x = a.toInt()
                    val y = b.toInt()
                    val message = "$id ${item.quiz}"
                    assertTrue(message, rule(x, y))
                    val expected = when {
                        op == "×" -> mapOf("DEFAULT" to "${x * y}")
                        // E.g. 17 ÷ 5 expects QUOTIENT 3 and REMAINDER 2.
                        twoFields -> mapOf("QUOTIENT" to "${x / y}", "REMAINDER" to "${x % y}")
                        else -> mapOf("DEFAULT" to "${x / y}")
                    }
                    // A division has a remainder exactly when the set takes two fields, so
                    // single-field divisions must come out even.
                    if (op == "÷") assertEquals(message, twoFields, x % y > 0)
                    assertEquals(message, expected, item.answer)
                    // E.g. for 17 ÷ 5: "$ 17 \div 5 = $ <input id="QUOTIENT"> $ \cdots $ <input
                    // id="REMAINDER">".
                    val latex = "$ $a ${if (op == "×") "\\times" else "\\div"} $b = $ " +
                        expected.keys.joinToString(" $ \\cdots $ ") { "<input id=\"$it\">" }
                    // Without the keypad, no LaTeX question or answer may be set, while
                    // item.answer is still checked above.
                    assertEquals(message, if (keypad) latex else null, item.latexQuiz)
                    assertEquals(message, if (keypad) expected else null, item.latexAnswer)
                }
            }
        }
    }
}
