/*
 * Generates twenty quizzes for each fraction quiz set through Generator and checks them by reading
 * their LaTeX back. terms and one turn an operand into an exact, unreduced T with its written
 * kind, same and g compare values, and show renders an expected answer in lowest terms. The
 * arithmetic test recomputes each result and checks it against the set's Rule in rules. The other
 * tests check the sets whose questions have their own shapes, each by its own pattern.
 */
package com.galtenia.mathe.generator

import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FractionQuizzesTest {

    /** A number as shown: value n/d, not reduced; kind N natural, P proper, I improper, M mixed. */
    private data class T(val n: Long, val d: Long, val kind: Char = ' ') {
        val rest get() = n % d
    }

    /** op, operand kinds and a rule on operands x, y and the exact result r of an "x op y =" set. */
    private class Rule(val op: String, val xs: String, val ys: String, val ok: (T, T, T) -> Boolean = { _, _, _ -> true })

    /**
     * Greatest common divisor by Euclid, e.g. g(12, 18) → g(18, 12) → g(12, 6) → g(6, 0) = 6; g(0,
     * d) gives d.
     */
    private tailrec fun g(a: Long, b: Long): Long = if (b == 0L) a else g(b, a % b)

    /**
     * Matches an optional whole part with \frac{a}{b}, or a bare integer. A group that took no
     * part gives an empty string and so -1, which tells the form: "2\frac{1}{3}" gives T(7, 3,
     * 'M'), "\frac{5}{3}" gives T(5, 3, 'I') and "4" gives T(4, 1, 'N'). Dollar signs and other
     * text between matches are skipped.
     */
    private fun terms(s: String) = Regex("(\\d+)?\\\\frac\\{(\\d+)\\}\\{(\\d+)\\}|(\\d+)").findAll(s).map {
        val (w, a, b, k) = it.destructured.toList().map { v -> v.toLongOrNull() ?: -1 }
        when {
            k >= 0 -> T(k, 1, 'N')
            w >= 0 -> T(w * b + a, b, 'M')
            else -> T(a, b, if (a < b) 'P' else 'I')
        }
    }.toList()

    /**
     * single throws unless the text holds exactly one number, which fails the test on a malformed
     * operand.
     */
    private fun one(s: String) = terms(s).single()

    private fun same(x: T, y: T) = x.n * y.d == y.n * x.d

    /** n/d in lowest terms as the keypad writes it, above 1 mixed. */
    private fun show(n: Long, d: Long): String {
        val p = n / g(n, d)
        val q = d / g(n, d)
        // Both parts are divided by their gcd, then a whole part is prefixed above 1, e.g.
        // show(14, 4) gives 7/2 and then "3\frac{1}{2}"; a whole result has no \frac.
        return if (q == 1L) "$p" else (if (p > q) "${p / q}" else "") + "\\frac{${p % q}}{$q}"
    }

    /**
     * The fourth argument is true, because the tests below read latexQuiz and latexAnswer.
     */
    private fun items(id: QuizSetId) = Generator.generateQuizItemList(
        id, 20, id in QuizDb.DUPLICATION_ALLOWED_QUIZ_SET_IDS, true, RuntimeEnvironment.getApplication()
    )

    /** Grade 4: one denominator and a result that needs no reducing. */
    private val oneD = { x: T, y: T, r: T -> (x.d == y.d || x.kind == 'N') && r.d / g(r.n, r.d) in setOf(1L, y.d) }
    private val diffD = { x: T, y: T, _: T -> x.d != y.d }
    /**
     * True when x's fractional part is smaller than y's, e.g. for 2 1/3 − 1 1/2, 1 × 2 < 1 × 3;
     * for a whole x it is always true.
     */
    private val borrow = { x: T, y: T, _: T -> x.rest * y.d < y.rest * x.d }

    /**
     * Each set gets its operator, the kind letters allowed for each operand and an extra check.
     * ADD_NO_ROUND_UP needs a sum below 1 and ADD_ROUND_UP a sum above 1, so a sum of exactly 1
     * passes neither. RESULT_NATRUAL_NUM needs a whole unreduced quotient, e.g. 4/5 ÷ 2/5 gives
     * 20/10.
     */
    private val rules = mapOf(
        FRACTION_ADD_FRACTION to Rule("+", "P", "P", oneD),
        FRACTION_OR_ONE_SUB_FRACTION to Rule("-", "PN", "P") { x, y, r -> oneD(x, y, r) && (x.kind == 'P' || x.n == 1L) },
        MIXED_FRACTION_ADD_MIXED_OR_IMPROPER_FRACTION to Rule("+", "M", "MI", oneD),
        MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_NO_ROUND_DOWN to Rule("-", "M", "MI") { x, y, r -> oneD(x, y, r) && !borrow(x, y, r) },
        NATURAL_NUMBER_SUB_MIXED_OR_IMPROPER_FRACTION to Rule("-", "N", "MI", oneD),
        MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_ROUND_DOWN to Rule("-", "M", "MI") { x, y, r -> oneD(x, y, r) && borrow(x, y, r) },
        FRACTION_ADD_NO_ROUND_UP to Rule("+", "P", "P") { x, y, r -> diffD(x, y, r) && r.n < r.d },
        FRACTION_ADD_ROUND_UP to Rule("+", "P", "P") { x, y, r -> diffD(x, y, r) && r.n > r.d },
        MIXED_FRACTION_ADD to Rule("+", "M", "MP", diffD),
        FRACTION_SUB to Rule("-", "P", "P"),
        MIXED_FRACTION_SUB_NO_ROUND_DOWN to Rule("-", "M", "M") { x, y, r -> !borrow(x, y, r) },
        MIXED_FRACTION_SUB_ROUND_DOWN to Rule("-", "M", "M", borrow),
        FRACTION_MUL_NATURAL_NUM to Rule("\\times", "PM", "N"),
        NATURAL_NUM_MUL_FRACTION to Rule("\\times", "N", "PM"),
        FRACTION_MUL to Rule("\\times", "P", "P"),
        VARIOUS_FRACTION_MUL to Rule("\\times", "NPM", "NPM") { x, y, _ -> x.d * y.d > 1 },
        FRACTION_DIV_NATURAL_NUM to Rule("\\div", "PI", "N"),
        MIXED_FRACTION_DIV_NATURAL_NUM to Rule("\\div", "M", "N"),
        FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_NATRUAL_NUM to Rule("\\div", "P", "P") { x, y, r -> x.d == y.d && r.rest == 0L },
        FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_MIXED_FRACTION to Rule("\\div", "P", "P") { x, y, r -> x.d == y.d && r.n > r.d && r.rest > 0 },
        FRACTION_DIV_FRACTION_DIFF_DENOMINATOR to Rule("\\div", "P", "PI", diffD),
        NATURAL_NUM_DIV_FRACTION to Rule("\\div", "N", "P"),
        IMPROPER_OR_MIXED_FRACTION_DIV_FRACTION to Rule("\\div", "IM", "P"),
    )

    private val others = listOf(
        TWO_DIGIT_MUL_FRACTION_NUMBER, TWO_DIGIT_MUL_FRACTION_LENGTH, IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION,
        SAME_SIZE_FRACTION, REDUCTION_FRACTION, COMMON_DENOMINATOR
    )

    @Test
    fun everySetGivesTwentyDistinctQuizzesWithFieldsOfItsInputsAndPlainText() {
        for (id in rules.keys + others) {
            val list = items(id)
            // Questions must differ by latexQuiz even where duplication is allowed.
            assertEquals(id.name, 20, list.map { it.latexQuiz }.toSet().size)
            for (q in list) {
                val ids = Regex("<input id=\"(\\w+)\">").findAll(q.latexQuiz!!).map { it.groupValues[1] }.toSet()
                // The input fields in each question must match its answer keys one to one.
                assertEquals(q.latexQuiz, ids, q.latexAnswer!!.keys)
                // The plain quiz must be non-empty and hold no backslash, dollar sign, brace or
                // '<'.
                assertTrue(q.quiz, Regex("^[^\\\\\${}<]+$").matches(q.quiz))
                // Outside the LaTeX-only answer sets, toInt throws on any answer that isn't a
                // plain integer, which fails the test.
                if (id !in QuizDb.ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS) q.latexAnswer!!.values.forEach { it.toInt() }
            }
        }
    }

    @Test
    fun arithmeticSetsAnswerTheExactResultInLowestTermsAndKeepTheirRules() {
        for ((id, rule) in rules) for (q in items(id)) {
            val m = Regex("^\\$ (\\S+) (\\S+) (\\S+) = \\$ <input id=\"DEFAULT\">$").find(q.latexQuiz!!)
            assertNotNull(q.latexQuiz, m)
            val (a, op, b) = m!!.destructured
            val x = one(a)
            val y = one(b)
            // The exact result, left unreduced: 1\frac{1}{2} ÷ \frac{3}{4} gives (3 × 4)/(2 × 3) =
            // 12/6. Any other operator text takes the division branch, but the rule's operator
            // check below then fails.
            val r = when (op) {
                "+" -> T(x.n * y.d + y.n * x.d, x.d * y.d)
                "-" -> T(x.n * y.d - y.n * x.d, x.d * y.d)
                "\\times" -> T(x.n * y.n, x.d * y.d)
                else -> T(x.n * y.d, x.d * y.n)
            }
            assertTrue(q.latexQuiz, op == rule.op && x.kind in rule.xs && y.kind in rule.ys && r.n > 0 && rule.ok(x, y, r))
            // The answer must be the reduced result as show writes it, so 12/6 must read "2".
            assertEquals(q.latexQuiz, show(r.n, r.d), q.latexAnswer!!["DEFAULT"])
        }
    }

    @Test
    fun partOfATwoDigitNumberOrLengthIsWholeWithTheRightParticleAndUnit() {
        for (id in listOf(TWO_DIGIT_MUL_FRACTION_NUMBER, TWO_DIGIT_MUL_FRACTION_LENGTH)) for (q in items(id)) {
            val m = Regex("^\\$ (\\d+) \\$( c?m)?의 \\$ (\\S+) \\$([은는]) <input id=\"DEFAULT\">( c?m)?$").find(q.latexQuiz!!)
            assertNotNull(q.latexQuiz, m)
            val (n, unit, f, particle, unit2) = m!!.destructured
            val x = one(f)
            // The number must have two digits, the fraction must be proper and the part must be
            // whole, e.g. 12 of 3/4 is 9.
            assertTrue(q.latexQuiz, n.length == 2 && x.kind == 'P' && n.toLong() * x.n % x.d == 0L)
            assertTrue(q.latexQuiz, unit == unit2 && unit.isEmpty() == (id == TWO_DIGIT_MUL_FRACTION_NUMBER))
            // The particle follows the last digit of the numerator: 2, 4, 5 or 9 take 는, others
            // take 은. So 3/4 takes 는 and 2/3 takes 은.
            assertEquals(q.latexQuiz, if (x.n % 10 in listOf(2L, 4L, 5L, 9L)) "는" else "은", particle)
            assertEquals(q.latexQuiz, "${n.toLong() * x.n / x.d}", q.latexAnswer!!["DEFAULT"])
        }
    }

    @Test
    fun conversionsGiveTheSameValueInTheAskedForm() {
        for (q in items(IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION)) {
            val x = one(q.latexQuiz!!.removeSuffix(" $ → <input id=\"DEFAULT\">"))
            val a = one(q.latexAnswer!!["DEFAULT"]!!)
            // The answer must be in the other form, equal in value and in lowest terms, e.g. 7/3
            // is answered 2\frac{1}{3}.
            assertTrue(q.latexQuiz, x.kind in "MI" && a.kind == (if (x.kind == 'M') 'I' else 'M') && same(x, a) && g(a.n, a.d) == 1L)
        }
        for (q in items(REDUCTION_FRACTION)) {
            val x = one(q.latexQuiz!!.substringBefore(" $"))
            assertEquals(q.latexQuiz, show(x.n, x.d), q.latexAnswer!!["DEFAULT"])
            assertTrue(q.latexQuiz, x.kind == 'P' && g(x.n, x.d) > 1)
        }
    }

    @Test
    fun sameSizeBlanksAndCommonDenominatorsMakeEqualFractions() {
        for (q in items(SAME_SIZE_FRACTION)) {
            val parts = q.latexQuiz!!.substringAfter("$ ").substringBefore(" $").split(" = ")
            val base = one(parts[0])
            assertEquals(q.latexQuiz, 4, parts.size)
            // Each blank, filled with its answer from FIRST to THIRD in order, must give the base
            // value, e.g. \frac{\square}{4} with 2 for 1/2.
            parts.drop(1).zip(listOf("FIRST", "SECOND", "THIRD")) { p, id ->
                assertTrue(q.latexQuiz, same(base, one(p.replace("\\square", q.latexAnswer!![id]!!))))
            }
        }
        for (q in items(COMMON_DENOMINATOR)) {
            // Each given fraction is paired with the answer of the input after its arrow; only the
            // first two pairs are used, and fewer than two throws.
            val (x, y) = Regex("\\$ (\\S+) \\$ → <input id=\"(\\w+)\">").findAll(q.latexQuiz!!).map {
                one(it.groupValues[1]) to one(q.latexAnswer!![it.groupValues[2]]!!)
            }.toList()
            // Least common multiple, e.g. 4 and 6 give 24 / 2 = 12; each answer must be written
            // over exactly that.
            val lcm = x.first.d * y.first.d / g(x.first.d, y.first.d)
            for ((f, a) in listOf(x, y)) assertTrue(q.latexQuiz, same(f, a) && a.d == lcm && f.kind == 'P')
        }
    }
}
