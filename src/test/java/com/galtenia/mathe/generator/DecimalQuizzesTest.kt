/*
 * Checks the decimal, fraction, unit, bracket, divisor and multiple sets of the generator by
 * working each answer out again with BigDecimal or whole-number arithmetic. Each entry of checks
 * reads the numbers back out of the plain or LaTeX question and compares them with the answer map.
 * bin handles plain two-number questions, paren handles bracketed expressions, and def handles
 * questions whose one answer is a function of the text. The test generates each set five times in
 * each form, and skips the plain form where a set accepts only LaTeX. It checks input ids,
 * non-negative answers and distinct questions before the set's own check runs.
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
import java.math.BigDecimal
import java.math.BigDecimal.ONE
import java.math.BigDecimal.ZERO
import java.math.RoundingMode

@RunWith(RobolectricTestRunner::class)
class DecimalQuizzesTest {

    /**
     * Every unsigned number in the text, in order: "3.25 ÷ 5 =" gives [3.25, 5], and \frac{3}{4}
     * gives 3 and 4 as two numbers.
     */
    private fun nums(s: String) = Regex("\\d+(\\.\\d+)?").findAll(s).map { BigDecimal(it.value) }.toList()

    /**
     * toInt drops any fraction part, so 2.5 becomes 2.
     */
    private fun ints(s: String) = nums(s).map { it.toInt() }

    /** The keypad form of x: digits, a point only when needed, no trailing zeros. */
    private fun same(answer: String?, x: BigDecimal) = assertTrue(
        "$answer != $x",
        answer!!.matches(Regex("\\d+(\\.\\d*[1-9])?")) && BigDecimal(answer).compareTo(x) == 0
    )

    /**
     * Decimal places of x once trailing zeros are gone, never below 0: 1.50 gives 1, and 100,
     * whose stripped scale is -2, gives 0.
     */
    private fun places(x: BigDecimal) = maxOf(0, x.stripTrailingZeros().scale())

    /** Plain "a op b =": the answer is the exact result and rule(a, b, result) holds. */
    private fun bin(op: String, rule: (BigDecimal, BigDecimal, BigDecimal) -> Boolean):
        (Generator.QuizItem, Map<String, String>) -> Unit = { item, answer ->
        val (a, o, b) = item.quiz.split(" ")
        val (x, y) = listOf(a, b).map { same(it, BigDecimal(it)); BigDecimal(it) }
        val q = when (o) { "+" -> x + y; "-" -> x - y; "×" -> x * y; else -> x.divide(y) }
        same(answer["DEFAULT"], q)
        assertTrue(item.quiz, o == op && rule(x, y, q.stripTrailingZeros()))
    }

    /** Reduces a flat expression, × and ÷ first, checking that every step is whole and not negative. */
    private fun flat(s: String): Long {
        // Tokens alternate number and operator; for "3 + 4 × 2" the × and ÷ pass leaves [3, +, 8]
        // and the + and - pass leaves [11].
        val t = s.split(" ").toMutableList()
        for (ops in listOf("×÷", "+-")) {
            // Operators sit at odd indexes; applying one writes the result over its left number
            // and removes the operator and the right number, so i stays put and the next operator
            // moves into its place.
            var i = 1
            while (i < t.size) {
                if (t[i] !in ops) { i += 2; continue }
                val (x, y) = listOf(t[i - 1], t[i + 1]).map { it.toLong() }
                // Division must be exact; 7 ÷ 2 fails.
                assertTrue(s, t[i] != "÷" || x % y == 0L)
                t[i - 1] = "${when (t[i]) { "×" -> x * y; "÷" -> x / y; "+" -> x + y; else -> x - y }}"
                // No partial result may be negative.
                assertTrue(s, t[i - 1].toLong() >= 0)
                repeat(2) { t.removeAt(i) }
            }
        }
        // single() fails unless exactly one token remains.
        return t.single().toLong()
    }

    /**
     * The question must contain a bracket and use exactly the operators in ops; innermost brackets
     * are replaced by their values until none remain, as "(8 - 3) × 2" becomes "5 × 2" and then
     * 10, which must equal DEFAULT.
     */
    private fun paren(ops: String): (Generator.QuizItem, Map<String, String>) -> Unit = { item, answer ->
        var e = item.quiz.removeSuffix(" =")
        assertTrue(e, '(' in e && e.filter { it in "+-×÷" }.toSet() == ops.toSet())
        while ('(' in e) e = e.replace(Regex("\\(([^()]*)\\)")) { "${flat(it.groupValues[1])}" }
        assertEquals(item.quiz, "${flat(e)}", answer["DEFAULT"])
    }

    /** The single answer is what f makes of the plain question. */
    private fun def(f: (String) -> Any): (Generator.QuizItem, Map<String, String>) -> Unit =
        { item, answer -> assertEquals(item.quiz, "${f(item.quiz)}", answer["DEFAULT"]) }

    /** The common multiples of ns in order. */
    private fun multiples(ns: List<Int>) = generateSequence(1) { it + 1 }.filter { m -> ns.all { m % it == 0 } }

    /**
     * Every d from 1 up to the smallest number that divides them all, ascending: [12, 18] gives
     * [1, 2, 3, 6], so last() is the greatest common divisor and size 1 means the numbers are
     * coprime.
     */
    private fun commonDivisors(ns: List<Int>) = (1..ns.min()).filter { d -> ns.all { it % d == 0 } }

    /**
     * One check per set, each given the item and the answer map the test chose, which is
     * latexAnswer when present.
     */
    private val checks: Map<QuizDb.QuizSetId, (Generator.QuizItem, Map<String, String>) -> Unit> = mapOf(
        FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION to { item, answer ->
            val a = answer["DEFAULT"]!!
            val n = nums(item.latexQuiz!!)
            // A fraction answer must read \frac{p}{q} in lowest terms and equal the question's
            // first number; any other answer must equal the first number divided by the second.
            if (a.startsWith("\\frac")) {
                val (p, q) = ints(a)
                assertTrue(a, a == "\\frac{$p}{$q}" && commonDivisors(listOf(p, q)).size == 1)
                same(n[0].toPlainString(), BigDecimal(p).divide(BigDecimal(q)))
            } else {
                same(a, n[0].divide(n[1]))
            }
            // A question with three numbers must give its first as the second divided by the
            // third.
            if (n.size == 3) same(n[0].toPlainString(), n[1].divide(n[2]))
        },
        MM_TO_CM to { item, answer ->
            val mm = ints(item.latexQuiz!!).single()
            // The answer is either one DEFAULT value in cm, as 47 mm gives 4.7, or CM and MM
            // fields, as 47 gives 4 and 7.
            if ("DEFAULT" in answer) same(answer["DEFAULT"], BigDecimal(mm).movePointLeft(1))
            else assertEquals(mapOf("CM" to "${mm / 10}", "MM" to "${mm % 10}"), answer)
            // The length in mm is never a whole number of cm.
            assertTrue(mm % 10 != 0)
        },
        FIRST_PLACE_DECIMAL_ADD_FIRST_PLACE_DECIMAL to bin("+") { a, b, _ -> a.scale() == 1 && b.scale() == 1 },
        FIRST_PLACE_DECIMAL_SUB_FIRST_PLACE_DECIMAL to bin("-") { a, b, q ->
            a.scale() == 1 && b.scale() == 1 && q > ZERO
        },
        SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL to bin("+") { a, b, _ -> a.scale() == 2 && b.scale() == 2 },
        SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL to bin("-") { a, b, q ->
            a.scale() == 2 && b.scale() == 2 && q > ZERO
        },
        DECIMAL_MUL_NATURAL_NUM_BELOW_ONE to bin("×") { a, b, _ -> a < ONE && b.scale() == 0 },
        DECIMAL_MUL_NATURAL_NUM_ABOVE_ONE to bin("×") { a, b, _ -> a > ONE && a.scale() > 0 && b.scale() == 0 },
        NATURAL_NUM_MUL_DECIMAL_BELOW_ONE to bin("×") { a, b, _ -> a.scale() == 0 && b < ONE },
        NATURAL_NUM_MUL_DECIMAL_ABOVE_ONE to bin("×") { a, b, _ -> a.scale() == 0 && b > ONE && b.scale() > 0 },
        DECIMAL_MUL_BELOW_ONE to bin("×") { a, b, _ -> a < ONE && b < ONE },
        DECIMAL_MUL_ABOVE_ONE to bin("×") { a, b, _ -> a > ONE && b > ONE && a.scale() > 0 && b.scale() > 0 },
        DECIMAL_DIV_INFERENCE to { item, answer ->
            val (n, d, q, x, d2) = nums(item.latexQuiz!!)
            // The five numbers n, d, q, x, d2 must satisfy n = d × q and d = d2, and x must be n's
            // digits with a decimal point, such as 4.8 for 48; the answer is x ÷ d.
            assertTrue(item.quiz, n == d * q && d == d2 && x.unscaledValue() == n.toBigInteger() && x.scale() > 0)
            same(answer["DEFAULT"], x.divide(d))
        },
        DECIMAL_DIV_BASIC to bin("÷") { a, b, q ->
            b.scale() == 0 && q > ONE && q.scale() == a.scale() && '0' !in "$q"
        },
        DECIMAL_DIV_QUOTIENT_FIRST_ZERO to bin("÷") { a, b, q ->
            b.scale() == 0 && q < ONE && q.scale() == a.scale() && "$q".lastIndexOf('0') == 0
        },
        DECIMAL_DIV_DIVIDEND_ADD_ZERO to bin("÷") { a, b, q -> b.scale() == 0 && a.scale() in 1 until q.scale() },
        DECIMAL_DIV_QUOTIENT_MID_ZERO to bin("÷") { a, b, q ->
            b.scale() == 0 && a.scale() > 0 && Regex("[1-9]\\.0").containsMatchIn("$q")
        },
        NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL to bin("÷") { a, b, q ->
            a.scale() == 0 && b.scale() == 0 && q.scale() > 0
        },
        DECIMAL_DIV_DECIMAL_RESULT_NATRUAL_NUM to bin("÷") { a, b, q ->
            a.scale() > 0 && b.scale() > 0 && places(q) == 0
        },
        DECIMAL_DIV_DECIMAL_RESULT_DECIMAL to bin("÷") { a, b, q -> a.scale() > 0 && b.scale() > 0 && q.scale() > 0 },
        NATURAL_NUM_DIV_DECIMAL to bin("÷") { a, b, _ -> a.scale() == 0 && b.scale() > 0 },
        DECIMAL_DIV_NATURAL_NUM_ROUND_UP to { item, answer ->
            val (a, d) = nums(item.latexQuiz!!)
            // p is the index of the first of the three listed words found in the LaTeX question,
            // and it is used as the number of decimal places; q is a ÷ d rounded half up to p
            // places.
            val p = listOf("일의", "첫째", "둘째").indexOfFirst { it in item.latexQuiz!! }
            val q = a.divide(d, p, RoundingMode.HALF_UP)
            // The division must not be exact at that precision, and q must keep exactly p places:
            // 2.5 ÷ 3 at one place gives 0.8, and 0.8 × 3 = 2.4 differs from 2.5.
            assertTrue(item.quiz, "반올림" in item.quiz && p >= 0 && (q * d).compareTo(a) != 0 && places(q) == p)
            same(answer["DEFAULT"], q)
        },
        TWO_DIGIT_ADD_SUB_PARENTHESIS to paren("+-"),
        TWO_DIGIT_MUL_DIV_PARENTHESIS to paren("×÷"),
        TWO_DIGIT_ADD_SUB_MUL_PARENTHESIS to paren("+-×"),
        TWO_DIGIT_ADD_SUB_DIV_PARENTHESIS to paren("+-÷"),
        TWO_DIGIT_ADD_SUB_MUL_DIV_PARENTHESIS to paren("+-×÷"),
        DIVISOR_MULTIPLE to def { q -> ints(q).let { if ("약수" in q) commonDivisors(it).size else it[0] * it[1] } },
        DIVISOR_GCD to def { q -> commonDivisors(ints(q)).let { if ("모두" in q) it.size else it.last() } },
        FIND_GCD to def { q -> commonDivisors(ints(q)).last() },
        MULTIPLE_LCM to def { q -> multiples(ints(q)).elementAt(listOf("가장", "두", "세").indexOfFirst { it in q }) },
        FIND_LCM to def { q -> multiples(ints(q)).first() },
    )

    @Test
    fun everySetMakesRightQuestions() {
        // Pins the number of sets covered at 32.
        assertEquals(32, checks.size)
        // Each set is generated five times per form, giving 100 items per form to check.
        for ((id, check) in checks) for (keypad in listOf(true, false)) repeat(5) {
            val latexAnswer = id in QuizDb.ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS
            // return@repeat skips only this round: the plain form is not generated for sets that
            // accept only LaTeX questions or answers.
            if (!keypad && (latexAnswer || id in QuizDb.ONLY_LATEX_QUIZ_ACCEPTED_QUIZ_SET_IDS)) return@repeat
            val dup = id in QuizDb.DUPLICATION_ALLOWED_QUIZ_SET_IDS
            val items = Generator.generateQuizItemList(id, 20, dup, keypad, RuntimeEnvironment.getApplication())
            assertEquals(20, items.size)
            if (!dup) assertEquals(id.name, 20, items.map { it.quiz }.distinct().size)
            for (item in items) {
                val answer = item.latexAnswer ?: item.answer
                if (keypad) {
                    // In keypad form the input ids in the LaTeX question must be exactly the
                    // answer's keys, such as CM and MM.
                    val ids = Regex("<input id=\"(\\w+)\">").findAll(item.latexQuiz!!).map { it.groupValues[1] }.toSet()
                    assertEquals(item.latexQuiz, ids, answer.keys)
                } else {
                    // In plain form there is one DEFAULT answer, and the question contains no
                    // backslash or $.
                    assertTrue(item.quiz, answer.keys == setOf("DEFAULT") && item.quiz.none { it in "\\$" })
                }
                // Unless the set accepts only LaTeX answers, each answer value is read with toInt
                // and must not be negative.
                if (!latexAnswer) answer.values.forEach { assertTrue(it.toInt() >= 0) }
                // The set's own check then runs on the same answer map.
                check(item, answer)
            }
        }
    }
}
