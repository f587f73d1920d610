package com.galtenia.mathe.generator

import com.galtenia.mathe.generator.Generator.AnswerId.CM
import com.galtenia.mathe.generator.Generator.AnswerId.DEFAULT
import com.galtenia.mathe.generator.Generator.AnswerId.MM
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import com.galtenia.mathe.util.divisors
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.random.Random

private val PLACES = listOf("일의 자리", "소수 첫째 자리", "소수 둘째 자리")

private val ORDINALS = listOf("가장 작은", "두 번째로 작은", "세 번째로 작은")

private val NATURAL: (Random) -> BigDecimal = { it.randomNatural(2, 10) }

private val DECIMAL: (Random) -> BigDecimal = { it.randomDecimal(0, 10) }

private val SAME_PLACES_NO_ZERO: (BigDecimal, BigDecimal) -> Boolean =
    { q, a -> a.scale() == q.scale() && '0' !in q.toPlainString().drop(1) }

/**
 * The quiz sets of decimals, measures, parentheses and divisors.
 */
internal val DECIMAL_MAKERS: Map<QuizSetId, (Random) -> Generator.QuizItem> = mapOf(
    // Tenths both ways; a reducible one shows the tenths step before the answer in lowest terms.
    QuizSetId.FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION to { r ->
        val k = r.nextInt(1, 10)
        val tenths = "\\frac{$k}{10}"
        val f = fraction(k, 10)
        if (r.nextBoolean()) {
            quiz("$ ${if (r.nextBoolean()) tenths else f} = $ ${input(DEFAULT)}", DEFAULT to "0.$k")
        } else {
            quiz("$ 0.$k ${if (f != tenths) "= $tenths " else ""}= $ ${input(DEFAULT)}", DEFAULT to f)
        }
    },
    QuizSetId.MM_TO_CM to { r ->
        val cm = r.randomDecimal(1, 0, 10)
        val head = "$ ${cm.unscaledValue()} \$mm = "
        if (cm < BigDecimal.ONE || r.nextBoolean()) {
            quiz("$head${input(DEFAULT)} cm", DEFAULT to decimal(cm))
        } else {
            quiz("$head${input(CM)} cm ${input(MM)} mm", CM to cm.toInt(), MM to cm.unscaledValue().toInt() % 10)
        }
    },
    QuizSetId.FIRST_PLACE_DECIMAL_ADD_FIRST_PLACE_DECIMAL to addSub(1, false),
    QuizSetId.FIRST_PLACE_DECIMAL_SUB_FIRST_PLACE_DECIMAL to addSub(1, true),
    QuizSetId.SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL to addSub(2, false),
    QuizSetId.SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL to addSub(2, true),

    // BELOW_ONE and ABOVE_ONE tell whether the decimals are below or above 1.
    QuizSetId.DECIMAL_MUL_NATURAL_NUM_BELOW_ONE to { r -> mul(r.randomDecimal(0, 1), r.randomNatural(2, 10)) },
    QuizSetId.DECIMAL_MUL_NATURAL_NUM_ABOVE_ONE to { r -> mul(r.randomDecimal(1, 10), r.randomNatural(2, 10)) },
    QuizSetId.NATURAL_NUM_MUL_DECIMAL_BELOW_ONE to { r -> mul(r.randomNatural(2, 10), r.randomDecimal(0, 1)) },
    QuizSetId.NATURAL_NUM_MUL_DECIMAL_ABOVE_ONE to { r -> mul(r.randomNatural(2, 30), r.randomDecimal(1, 10)) },
    QuizSetId.DECIMAL_MUL_BELOW_ONE to { r -> mul(r.randomDecimal(0, 1), r.randomDecimal(0, 1)) },
    QuizSetId.DECIMAL_MUL_ABOVE_ONE to { r -> mul(r.randomDecimal(1, 20), r.randomDecimal(1, 10)) },

    // A whole-number division and the same digits as a decimal: 486 ÷ 2 = 243, 4.86 ÷ 2.
    QuizSetId.DECIMAL_DIV_INFERENCE to { r ->
        val (q, d) = generateSequence { r.nextInt(2, 100) to r.nextInt(2, 10) }
            .first { (q, d) -> q * d % 10 != 0 }
        val p = r.nextInt(1, 3)
        val x = decimal(BigDecimal.valueOf(q * d.toLong(), p))
        quiz(
            "$ ${q * d} \\div $d = $q $ 이면 $ $x \\div $d = $ ${input(DEFAULT)}",
            DEFAULT to decimal(BigDecimal.valueOf(q.toLong(), p))
        )
    },
    QuizSetId.DECIMAL_DIV_BASIC to div({ it.randomDecimal(1, 10) }, NATURAL, SAME_PLACES_NO_ZERO),
    QuizSetId.DECIMAL_DIV_QUOTIENT_FIRST_ZERO to div({ it.randomDecimal(0, 1) }, NATURAL, SAME_PLACES_NO_ZERO),
    QuizSetId.DECIMAL_DIV_DIVIDEND_ADD_ZERO to div({ it.randomDecimal(0, 20) }, NATURAL) { q, a ->
        a.scale() in 1 until q.scale()
    },
    QuizSetId.DECIMAL_DIV_QUOTIENT_MID_ZERO to div({ it.randomDecimal(1, 10) }, NATURAL) { q, _ ->
        ".0" in q.toPlainString()
    },
    QuizSetId.NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL to div({ it.randomDecimal(0, 25) }, NATURAL) { _, a -> a.scale() <= 0 },
    QuizSetId.DECIMAL_DIV_DECIMAL_RESULT_NATRUAL_NUM to div({ it.randomNatural(2, 30) }, DECIMAL) { _, a -> a.scale() > 0 },
    QuizSetId.DECIMAL_DIV_DECIMAL_RESULT_DECIMAL to div({ it.randomDecimal(1, 10) }, DECIMAL) { _, a -> a.scale() in 1..2 },
    QuizSetId.NATURAL_NUM_DIV_DECIMAL to div({ it.randomNatural(2, 40) }, DECIMAL) { _, a -> a.scale() <= 0 },
    // The quotient does not end at the stated place, and its rounded last place is not zero.
    QuizSetId.DECIMAL_DIV_NATURAL_NUM_ROUND_UP to { r ->
        val p = r.nextInt(0, 3)
        val (a, d) = generateSequence { r.randomDecimal(0, 100) to r.randomNatural(3, 10) }.first { (a, d) ->
            a.movePointRight(p).remainder(d).signum() != 0 &&
                a.divide(d, p, RoundingMode.HALF_UP).unscaledValue().toInt() % 10 != 0
        }
        quiz(
            "$ ${decimal(a)} \\div $d \$의 몫을 반올림하여 ${PLACES[p]}까지 나타내면 ${input(DEFAULT)}",
            DEFAULT to decimal(a.divide(d, p, RoundingMode.HALF_UP))
        )
    },

    // In the templates a is a two-digit number and b one from 2 to 9; each uses all the operations of its set.
    QuizSetId.TWO_DIGIT_ADD_SUB_PARENTHESIS to mixed("a - (a + a)", "a + (a - a)", "a - (a - a) + a"),
    QuizSetId.TWO_DIGIT_MUL_DIV_PARENTHESIS to mixed("a ÷ (b × b)", "b × (a ÷ b)", "a ÷ (a ÷ b) × b"),
    QuizSetId.TWO_DIGIT_ADD_SUB_MUL_PARENTHESIS to
        mixed("(a + b) × b - a", "a + (a - a) × b", "a - b × (a - a) + b", "(a - a) × (b + b)"),
    QuizSetId.TWO_DIGIT_ADD_SUB_DIV_PARENTHESIS to
        mixed("(a + a) ÷ b - b", "a - (a + a) ÷ b", "a - a ÷ (b + b)", "(a - a) ÷ b + b"),
    QuizSetId.TWO_DIGIT_ADD_SUB_MUL_DIV_PARENTHESIS to
        mixed("a + (a - a) ÷ b × b", "(a + a) ÷ b - b × b", "a + b × (a - a) ÷ b", "a ÷ (b + b) × b - b"),

    // The number of divisors of a number, or its n-th multiple.
    QuizSetId.DIVISOR_MULTIPLE to { r ->
        val n = r.nextInt(6, 61)
        if (r.nextBoolean()) {
            numbersQuiz(listOf(n), "약수는 모두", n.divisors.size, " 개")
        } else {
            val k = r.nextInt(2, 11)
            numbersQuiz(listOf(n / 4 + 1), "배수 중 $ $k \$번째 수는", (n / 4 + 1) * k)
        }
    },
    QuizSetId.DIVISOR_GCD to { r ->
        val (a, b) = r.multiples(2, r.nextInt(2, 12))
        val common = a.divisors.filter { b % it == 0 }
        if (r.nextBoolean()) {
            numbersQuiz(listOf(a, b), "공약수는 모두", common.size, " 개")
        } else {
            numbersQuiz(listOf(a, b), "최대공약수는", common.last())
        }
    },
    QuizSetId.FIND_GCD to { r ->
        val ns = r.multiples(r.nextInt(2, 4), r.nextInt(2, 12))
        numbersQuiz(ns, "최대공약수는", ns.reduce(::gcd))
    },
    QuizSetId.MULTIPLE_LCM to { r ->
        val ns = r.multiples(2, r.nextInt(1, 7))
        val k = r.nextInt(3)
        numbersQuiz(ns, "공배수 중 ${ORDINALS[k]} 수는", ns.reduce(::lcm) * (k + 1))
    },
    QuizSetId.FIND_LCM to { r ->
        val ns = r.multiples(r.nextInt(2, 4), r.nextInt(2, 10))
        numbersQuiz(ns, "최소공배수는", ns.reduce(::lcm))
    },
)

/**
 * A question written in LaTeX with its answers; the plain form drops the "$ ... $" marks and
 * shows each blank as "□".
 */
private fun quiz(latex: String, vararg answers: Pair<Generator.AnswerId, Any>): Generator.QuizItem {
    val answer = HashMap(answers.associate { it.first.name to it.second.toString() })
    val plain = latex.replace(Regex("<input[^>]*>"), "□").replace(Regex("\\$ (.*?) \\$"), "$1")
        .replace("\\div", "÷").replace(Regex("\\\\frac\\{(\\d+)}\\{(\\d+)}"), "$1/$2")
    return Generator.QuizItem(plain, answer, latex, HashMap(answer))
}

/**
 * "$ 24, 32 $의 최대공약수는 <input>": the numbers, the question and the blank with its unit.
 */
private fun numbersQuiz(ns: List<Int>, question: String, answer: Int, unit: String = "") =
    quiz("$ ${ns.joinToString(", ")} \$의 $question ${input(DEFAULT)}$unit", DEFAULT to answer)

/**
 * count different multiples of g, each g times 2 to 9.
 */
private fun Random.multiples(count: Int, g: Int) =
    generateSequence { List(count) { g * nextInt(2, 10) } }.first { it.distinct().size == count }

/**
 * A decimal in [from, until) with the given places (1 or 2), its last place not zero.
 */
private fun Random.randomDecimal(places: Int, from: Int, until: Int): BigDecimal {
    val ten = if (places == 1) 10 else 100
    val n = generateSequence { nextInt(from * ten, until * ten) }.first { it % 10 != 0 }
    return BigDecimal.valueOf(n.toLong(), places)
}

/**
 * A decimal in [from, until) with one or two places.
 */
private fun Random.randomDecimal(from: Int, until: Int) = randomDecimal(nextInt(1, 3), from, until)

private fun Random.randomNatural(from: Int, until: Int) = BigDecimal(nextInt(from, until))

/**
 * "a sign b =" with the numbers written as the keypad writes them.
 */
private fun op(a: BigDecimal, sign: String, b: BigDecimal, answer: BigDecimal) =
    simpleQuiz("${decimal(a)} $sign ${decimal(b)}", decimal(answer))

private fun mul(a: BigDecimal, b: BigDecimal) = op(a, "×", b, a * b)

/**
 * Two decimals with the given places below 10 added, or subtracted with the bigger one first.
 */
private fun addSub(places: Int, sub: Boolean): (Random) -> Generator.QuizItem = { r ->
    val (a, b) = generateSequence { List(2) { r.randomDecimal(places, 0, 10) } }.first { !sub || it[0] > it[1] }
    if (sub) op(a, "-", b, a - b) else op(a, "+", b, a + b)
}

/**
 * dividend ÷ divisor = quotient, made from a quotient and a divisor, drawn again until
 * ok(quotient, dividend) holds; the dividend comes without trailing zeros.
 */
private fun div(
    quotient: (Random) -> BigDecimal,
    divisor: (Random) -> BigDecimal,
    ok: (BigDecimal, BigDecimal) -> Boolean
): (Random) -> Generator.QuizItem = { r ->
    val (q, d) = generateSequence { quotient(r) to divisor(r) }
        .first { (q, d) -> ok(q, (q * d).stripTrailingZeros()) }
    op(q * d, "÷", d, q)
}

/**
 * A whole-number expression from one of the templates; drawn again until every step is whole and
 * positive.
 */
private fun mixed(vararg templates: String): (Random) -> Generator.QuizItem = { r ->
    val (expression, value) = generateSequence {
        templates.random(r).map {
            when (it) {
                'a' -> r.nextInt(10, 100)
                'b' -> r.nextInt(2, 10)
                else -> it
            }
        }.joinToString("")
    }.map { it to calc(it) }.first { it.second >= 0 }
    simpleQuiz(expression, value)
}

private val LEVELS = listOf("+-", "×÷")

/**
 * The value of a plain expression with +, -, ×, ÷ and parentheses, or -1 when a step is not
 * positive or a division is not exact.
 */
private fun calc(expression: String): Int {
    val t = expression.replace("(", "( ").replace(")", " )").split(" ")
    var i = 0
    var ok = true
    fun parse(level: Int): Int {
        if (level == 2) {
            val s = t[i++]
            if (s != "(") return s.toInt()
            return parse(0).also { i++ }
        }
        var v = parse(level + 1)
        while (i < t.size && t[i] in LEVELS[level]) {
            val op = t[i++]
            val w = parse(level + 1)
            v = when (op) {
                "+" -> v + w
                "-" -> v - w
                "×" -> v * w
                else -> if (w > 0 && v % w == 0) v / w else -1
            }
            ok = ok && v > 0
        }
        return v
    }
    return parse(0).takeIf { ok } ?: -1
}
