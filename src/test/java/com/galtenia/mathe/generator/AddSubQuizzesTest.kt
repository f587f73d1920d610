/*
 * Checks every addition and subtraction set of the generator against a rule written here in plain
 * arithmetic. Each set yields 20 questions, in keypad and in plain form. Each question, such as "a
 * + b - c =", is split into its numbers and operators. These must pass the set's rule, give a
 * result of at least 0 and match the DEFAULT answer. Sets listed in varies must also show more
 * than one value of a chosen key within one run, for example both "+" and "-" questions.
 */
package com.galtenia.mathe.generator

import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Robolectric supplies the application context that the generator call takes.
 */
@RunWith(RobolectricTestRunner::class)
class AddSubQuizzesTest {

    /**
     * Digit ranges: d0 is single digits with 0, d1 single digits without 0, d2 two-digit numbers
     * and d3 three-digit numbers.
     */
    private val d0 = 0..9
    private val d1 = 1..9
    private val d2 = 10..99
    private val d3 = 100..999

    /**
     * True for multiples of ten, 0 included.
     */
    private fun ten(n: Int) = n % 10 == 0

    /** Carries of a + b: place k carries when the parts of a and b below it reach 10^k. */
    private fun carry(a: Int, b: Int) = listOf(10, 100, 1000).count { a % it + b % it >= it }

    /** Borrows of a - b: place k borrows when the part of a below it is smaller than b's. */
    private fun borrow(a: Int, b: Int) = listOf(10, 100, 1000).count { a % it < b % it }

    /**
     * Applies the operators left to right, o[i] joining the running value and n[i+1]: calc([7, 5,
     * 3], "-+") is 7 - 5 + 3 = 5. Any character other than '+' subtracts.
     */
    private fun calc(n: List<Int>, o: String) =
        n.drop(1).foldIndexed(n[0]) { i, v, x -> if (o[i] == '+') v + x else v - x }

    /** The rule of each set over the numbers and operators of a question. */
    private val rules: Map<QuizDb.QuizSetId, (List<Int>, String) -> Boolean> = mapOf(
        ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_NO_ZERO to { (a, b), o -> o == "+" && a in d1 && b in d1 && a + b < 10 },
        ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP to { (a, b), o -> o == "+" && a in d0 && b in d0 && a + b < 10 },
        ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_NO_ZERO to { (a, b), o -> o == "-" && a in d1 && b in d1 && a > b },
        ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN to { n, o -> o == "-" && n.all { it in d0 } },
        ONE_DIGIT_ADDSUB_ZERO_OR_LEFT to
            { n, o -> o.length == 1 && n.all { it in d0 } && (0 in n || o == "-" && n[0] == n[1]) },
        ONE_DIGIT_ADDSUB_ONE_DIGIT_NO_ROUND_UP_DOWN to
            { n, o -> o.length == 1 && n.all { it in d0 } && calc(n, o) < 10 },
        TWO_DIGIT_TENTH_ADD_ONE_DIGIT to { (a, b), o -> o == "+" && a in d2 && ten(a) && b in d1 },
        TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP to
            { (a, b), o -> o == "+" && a in d2 && !ten(a) && b in d1 && carry(a, b) == 0 },
        TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_2 to
            { (a, b), o -> o == "+" && (a in d2 && b in d1 || a in d1 && b in d2) && carry(a, b) == 0 },
        TWO_DIGIT_TENTH_ADD_TWO_DIGIT_TENTH_NO_ROUND_UP to
            { (a, b), o -> o == "+" && a in d2 && b in d2 && ten(a) && ten(b) && a + b < 100 },
        TWO_DIGIT_ADD_TWO_DIGIT_NO_ROUND_UP to { (a, b), o -> o == "+" && a in d2 && b in d2 && carry(a, b) == 0 },
        TWO_DIGIT_TENTH_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d2 && b in d2 && ten(a) && ten(b) && a > b },
        TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d2 && b in d1 && borrow(a, b) == 0 && !ten(a - b) },
        TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_2 to { (a, b), o -> o == "-" && a in d2 && b in d1 && borrow(a, b) == 0 },
        TWO_DIGIT_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d2 && !ten(a) && b in d2 && ten(b) && a > b },
        TWO_DIGIT_SUB_TWO_DIGIT_NO_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d2 && b in d2 && borrow(a, b) == 0 && a > b },
        ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP to
            { n, o -> o == "++" && n.all { it in d1 } && n.sum() < 10 },
        ONE_DIGIT_SUB_ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN to { n, o -> o == "--" && n.all { it in d1 } },
        ONE_DIGIT_ADD_ONE_DIGIT_SUB_ONE_DIGIT to { n, o -> o == "+-" && n.all { it in d0 } && n[0] + n[1] <= 11 },
        ONE_DIGIT_SUB_ONE_DIGIT_ADD_ONE_DIGIT to
            { n, o -> o == "-+" && n.all { it in d0 } && n[0] >= n[1] && calc(n, o) <= 11 },
        ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_MAKING_TEN_WITH_ONE_DIGIT to
            { n, o -> o == "++" && n.all { it in d1 } && (0..2).any { n[it] + n[(it + 1) % 3] == 10 } },
        ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER to
            { (a, b), o -> o == "+" && a in d1 && b in d1 && a + b > 9 && a > b },
        ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_SMALLER to
            { (a, b), o -> o == "+" && a in d1 && b in d1 && a + b > 9 && a < b },
        ONE_DIGIT_ADD_ONE_DIGIT to { n, o -> o == "+" && n.all { it in d1 } },
        TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN to
            { (a, b), o -> o == "-" && a in 11..18 && b in d1 && borrow(a, b) == 1 },
        TWO_DIGIT_ADD_ONE_DIGIT_ROUND_UP to
            { (a, b), o -> o == "+" && a in d2 && b in d1 && carry(a, b) == 1 && a + b < 100 },
        TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN to { (a, b), o -> o == "-" && a in d2 && b in d1 && borrow(a, b) == 1 },
        TWO_DIGIT_ADD_TWO_DIGIT_ROUND_UP to
            { (a, b), o -> o == "+" && a in d2 && b in d2 && carry(a, b) == 1 && a + b < 100 },
        TWO_DIGIT_ADD_TWO_DIGIT_MAKING_THREE_DIGIT to { (a, b), o -> o == "+" && a in d2 && b in d2 && a + b > 99 },
        TWO_DIGIT_TENTH_SUB_TWO_DIGIT_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d2 && ten(a) && b in d2 && borrow(a, b) == 1 },
        TWO_DIGIT_SUB_TWO_DIGIT_ROUND_DOWN to { (a, b), o -> o == "-" && a in d2 && b in d2 && borrow(a, b) == 1 },
        TWO_DIGIT_ADDSUB_ONE_DIGIT_ADDSUB_ONE_DIGIT to
            { n, o ->
                o.length == 2 && n[0] in d2 && n.drop(1).all { it in d1 } && calc(n.take(2), o) in 0..99 && calc(n, o) < 100
            },
        TWO_DIGIT_ADDSUB_TWO_DIGIT_ADDSUB_TWO_DIGIT to
            { n, o -> o.length == 2 && n.all { it in d2 } && calc(n.take(2), o) in 0..99 && calc(n, o) < 100 },
        THREE_DIGIT_ADD_THREE_DIGIT_NO_ROUND_UP to { (a, b), o -> o == "+" && a in d3 && b in d3 && carry(a, b) == 0 },
        THREE_DIGIT_ADD_THREE_DIGIT_ONE_ROUND_UP to
            { (a, b), o -> o == "+" && a in d3 && b in d3 && carry(a, b) == 1 && a + b < 1000 },
        THREE_DIGIT_ADD_THREE_DIGIT_TWO_MORE_ROUND_UP to
            { (a, b), o -> o == "+" && a in d3 && b in d3 && carry(a, b) >= 2 },
        THREE_DIGIT_SUB_THREE_DIGIT_NO_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d3 && b in d3 && borrow(a, b) == 0 && a > b },
        THREE_DIGIT_SUB_THREE_DIGIT_ONE_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d3 && b in d3 && borrow(a, b) == 1 },
        THREE_DIGIT_SUB_THREE_DIGIT_TWO_ROUND_DOWN to
            { (a, b), o -> o == "-" && a in d3 && b in d3 && borrow(a, b) == 2 }
    )

    /** Sets whose questions must not all agree in this key within a run. */
    private val varies: Map<QuizDb.QuizSetId, (List<Int>, String) -> Any> = mapOf(
        ONE_DIGIT_ADDSUB_ZERO_OR_LEFT to { _, o -> o },
        ONE_DIGIT_ADDSUB_ONE_DIGIT_NO_ROUND_UP_DOWN to { _, o -> o },
        TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_2 to { n, _ -> n[0] < 10 },
        TWO_DIGIT_ADDSUB_ONE_DIGIT_ADDSUB_ONE_DIGIT to { _, o -> o },
        TWO_DIGIT_ADDSUB_TWO_DIGIT_ADDSUB_TWO_DIGIT to { _, o -> o },
        ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_MAKING_TEN_WITH_ONE_DIGIT to { n, _ -> n[0] + n[1] == 10 }
    )

    @Test
    fun everySetMakesRightQuestionsOfItsRule() {
        // Pins the number of sets covered, so a set taken out of the map fails here.
        assertEquals(39, rules.size)
        // Every set runs twice, with keypad true and false.
        for ((id, rule) in rules) for (keypad in listOf(true, false)) {
            // Sets in DUPLICATION_ALLOWED_QUIZ_SET_IDS may repeat a question; all others must give
            // 20 distinct question texts.
            val dup = id in QuizDb.DUPLICATION_ALLOWED_QUIZ_SET_IDS
            val items = Generator.generateQuizItemList(id, 20, dup, keypad, RuntimeEnvironment.getApplication())
            assertTrue("$id", items.size == 20 && (dup || items.map { it.quiz }.distinct().size == 20))
            // "12 + 5 - 3 =" loses " =" and splits into [12, +, 5, -, 3]; even positions give the
            // numbers [12, 5, 3] and odd positions join into "+-".
            val parsed = items.map { item ->
                val t = item.quiz.removeSuffix(" =").split(" ")
                val n = t.filterIndexed { i, _ -> i % 2 == 0 }.map { it.toInt() }
                val o = t.filterIndexed { i, _ -> i % 2 == 1 }.joinToString("")
                val msg = "$id ${item.quiz}"
                // Whatever the set, the result must not be negative, and the set's rule must
                // accept the parsed numbers and operators.
                assertTrue(msg, item.quiz.endsWith(" =") && o.all { it in "+-" } && calc(n, o) >= 0 && rule(n, o))
                // The answer is a single DEFAULT entry holding the result as text, "14" for the
                // example above.
                assertEquals(msg, hashMapOf("DEFAULT" to "${calc(n, o)}"), item.answer)
                // In keypad form the LaTeX question wraps the plain text in $ signs and adds one
                // DEFAULT input, and the LaTeX answer equals the plain one; in plain form both are
                // null.
                assertEquals(msg, if (keypad) "$ ${item.quiz} $ <input id=\"DEFAULT\">" else null, item.latexQuiz)
                assertEquals(msg, if (keypad) item.answer else null, item.latexAnswer)
                // Each question's numbers and operators are kept for the varies check.
                n to o
            }
            // For sets in varies the key over all 20 questions must take at least two values; for
            // ONE_DIGIT_ADDSUB_ONE_DIGIT_NO_ROUND_UP_DOWN the key is the operator string, so a run
            // of only "+" fails.
            varies[id]?.let { key -> assertTrue("$id", parsed.map { key(it.first, it.second) }.distinct().size > 1) }
        }
    }
}
