package com.galtenia.mathe.generator

import com.galtenia.mathe.generator.Generator.AnswerId.*
import com.galtenia.mathe.generator.Generator.QuizItem
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId.*
import kotlin.random.Random
import kotlin.random.nextInt

private const val TIMES = "\\times"
private const val DIV = "\\div"
private val ANY = { _: Int, _: Int -> true }

/**
 * The fraction quiz sets. Answers are in lowest terms, above 1 as mixed numbers,
 * unless the question asks for a form. The same-denominator sets (grade 4, before reducing is
 * taught) only give results that need no reducing.
 */
internal val FRACTION_MAKERS: Map<QuizSetId, (Random) -> QuizItem> = mapOf(
    TWO_DIGIT_MUL_FRACTION_NUMBER to pick { r -> partOf(r, "") },
    TWO_DIGIT_MUL_FRACTION_LENGTH to pick { r -> partOf(r, if (r.nextBoolean()) " m" else " cm") },
    IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION to pick { r ->
        val mixed = r.nextBoolean()
        val x = randomFraction(r, 1..5, r.nextInt(2..9), mixed)
        item("$ $x $ → ${input(DEFAULT)}", DEFAULT to "${Fraction(x.n, x.d, !mixed)}")
    },
    FRACTION_ADD_FRACTION to pick { r ->
        val d = r.nextInt(3..12)
        operationQuiz(randomFraction(r, 0..0, d), "+", randomFraction(r, 0..0, d), keepsDenominator(d))
    },
    FRACTION_OR_ONE_SUB_FRACTION to pick { r ->
        val d = r.nextInt(3..12)
        val x = if (r.nextBoolean()) Fraction(1, 1) else randomFraction(r, 0..0, d)
        operationQuiz(x, "-", randomFraction(r, 0..0, d), keepsDenominator(d))
    },
    MIXED_FRACTION_ADD_MIXED_OR_IMPROPER_FRACTION to pick { r ->
        val d = r.nextInt(3..12)
        operationQuiz(randomFraction(r, 1..5, d), "+", randomFraction(r, 1..5, d, r.nextBoolean()), keepsDenominator(d))
    },
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_NO_ROUND_DOWN to mixedSub(false, true),
    NATURAL_NUMBER_SUB_MIXED_OR_IMPROPER_FRACTION to pick { r ->
        val d = r.nextInt(3..12)
        operationQuiz(
            Fraction(r.nextInt(2..9), 1), "-", randomFraction(r, 1..5, d, r.nextBoolean()), keepsDenominator(d)
        )
    },
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_ROUND_DOWN to mixedSub(true, true),
    SAME_SIZE_FRACTION to pick { r ->
        val x = randomFraction(r, 0..0, r.nextInt(2..9))
        val ids = listOf(FIRST, SECOND, THIRD)
        val blanks = (2..12).shuffled(r).take(3).sorted().map { k ->
            if (r.nextBoolean()) "\\frac{${x.n * k}}{\\square}" to x.d * k else "\\frac{\\square}{${x.d * k}}" to x.n * k
        }
        item(
            "$ $x = ${blanks.joinToString(" = ") { it.first }} $ → ${ids.joinToString(", ") { input(it) }}",
            *ids.zip(blanks) { id, b -> id to "${b.second}" }.toTypedArray()
        )
    },
    REDUCTION_FRACTION to pick { r ->
        val x = randomFraction(r, 0..0)
        val k = r.nextInt(2..9)
        item(
            "$ ${Fraction(x.n * k, x.d * k)} $${josa(x.n * k, "을", "를")} 기약분수로 나타내면 ${input(DEFAULT)}",
            DEFAULT to "$x"
        )
    },
    COMMON_DENOMINATOR to pick { r ->
        val x = randomFraction(r, 0..0)
        val y = randomFraction(r, 0..0)
        val l = lcm(x.d, y.d)
        if (x.d == y.d) null else item(
            "분모의 최소공배수로 통분하면 $ $x $ → ${input(FIRST)}, $ $y $ → ${input(SECOND)}",
            FIRST to "${Fraction(x.n * l / x.d, l)}", SECOND to "${Fraction(y.n * l / y.d, l)}"
        )
    },
    FRACTION_ADD_NO_ROUND_UP to pick { r ->
        unlikeOperationQuiz(randomFraction(r, 0..0), "+", randomFraction(r, 0..0)) { n, d -> n < d }
    },
    FRACTION_ADD_ROUND_UP to pick { r ->
        unlikeOperationQuiz(randomFraction(r, 0..0), "+", randomFraction(r, 0..0)) { n, d -> n > d }
    },
    MIXED_FRACTION_ADD to pick { r -> unlikeOperationQuiz(randomFraction(r, 1..5), "+", randomFraction(r, 0..5)) },
    FRACTION_SUB to pick { r -> operationQuiz(randomFraction(r, 0..0), "-", randomFraction(r, 0..0)) },
    MIXED_FRACTION_SUB_NO_ROUND_DOWN to mixedSub(false, false),
    MIXED_FRACTION_SUB_ROUND_DOWN to mixedSub(true, false),
    FRACTION_MUL_NATURAL_NUM to pick { r ->
        operationQuiz(randomFraction(r, 0..2), TIMES, Fraction(r.nextInt(2..12), 1))
    },
    NATURAL_NUM_MUL_FRACTION to pick { r ->
        operationQuiz(Fraction(r.nextInt(2..12), 1), TIMES, randomFraction(r, 0..2))
    },
    FRACTION_MUL to pick { r ->
        operationQuiz(randomFraction(r, 0..0, r.nextInt(2..16)), TIMES, randomFraction(r, 0..0, r.nextInt(2..16)))
    },
    VARIOUS_FRACTION_MUL to pick { r ->
        val (x, y) = List(2) {
            when (r.nextInt(3)) {
                0 -> Fraction(r.nextInt(2..16), 1)
                1 -> randomFraction(r, 0..0, r.nextInt(2..16))
                else -> randomFraction(r, 1..3)
            }
        }
        if (x.d == 1 && y.d == 1) null else operationQuiz(x, TIMES, y)
    },
    FRACTION_DIV_NATURAL_NUM to pick { r ->
        operationQuiz(randomFraction(r, 0..1, mixed = false), DIV, Fraction(r.nextInt(2..9), 1))
    },
    MIXED_FRACTION_DIV_NATURAL_NUM to pick { r ->
        operationQuiz(randomFraction(r, 1..4), DIV, Fraction(r.nextInt(2..9), 1))
    },
    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_NATRUAL_NUM to sameDenominatorDiv(true),
    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_MIXED_FRACTION to sameDenominatorDiv(false),
    FRACTION_DIV_FRACTION_DIFF_DENOMINATOR to pick { r ->
        unlikeOperationQuiz(randomFraction(r, 0..0), DIV, randomFraction(r, 0..1, mixed = false))
    },
    NATURAL_NUM_DIV_FRACTION to pick { r -> operationQuiz(Fraction(r.nextInt(2..9), 1), DIV, randomFraction(r, 0..0)) },
    IMPROPER_OR_MIXED_FRACTION_DIV_FRACTION to pick { r ->
        operationQuiz(randomFraction(r, 1..3, mixed = r.nextBoolean()), DIV, randomFraction(r, 0..0))
    },
)

/**
 * The value n/d as the question shows it, not reduced: "\frac{9}{7}", "1\frac{2}{7}" when mixed,
 * plain digits when d is 1.
 */
private class Fraction(val n: Int, val d: Int, val mixed: Boolean = false) {
    override fun toString() = when {
        d == 1 -> "$n"
        mixed && n > d -> "${n / d}\\frac{${n % d}}{$d}"
        else -> "\\frac{$n}{$d}"
    }
}

/**
 * A maker that draws with make until it gives a question; make returns null for a draw that
 * breaks the set's rule.
 */
private fun pick(make: (Random) -> QuizItem?): (Random) -> QuizItem =
    { r -> generateSequence { r }.firstNotNullOf(make) }

/**
 * A number with its whole part from w and a fractional part a/d in lowest terms, shown as a mixed
 * number or as an improper fraction.
 */
private fun randomFraction(r: Random, w: IntRange, d: Int = r.nextInt(2..12), mixed: Boolean = true): Fraction {
    val a = generateSequence { r.nextInt(1, d) }.first { gcd(it, d) == 1 }
    return Fraction(r.nextInt(w) * d + a, d, mixed)
}

/**
 * "x op y = □" answered in lowest terms as a mixed number; null when the result is not positive
 * or ok(numerator, denominator) of the unreduced result fails.
 */
private fun operationQuiz(x: Fraction, op: String, y: Fraction, ok: (Int, Int) -> Boolean = ANY): QuizItem? {
    val (n, d) = when (op) {
        "+" -> x.n * y.d + y.n * x.d to x.d * y.d
        "-" -> x.n * y.d - y.n * x.d to x.d * y.d
        TIMES -> x.n * y.n to x.d * y.d
        else -> x.n * y.d to x.d * y.n
    }
    return if (n > 0 && ok(n, d)) item("$ $x $op $y = $ ${input(DEFAULT)}", DEFAULT to mixedFraction(n, d)) else null
}

/** operationQuiz for two operands of different denominators. */
private fun unlikeOperationQuiz(x: Fraction, op: String, y: Fraction, ok: (Int, Int) -> Boolean = ANY) =
    if (x.d == y.d) null else operationQuiz(x, op, y, ok)

/** A result that reduces to denominator d or to a whole number, so it needs no reducing. */
private fun keepsDenominator(d: Int) = { n: Int, m: Int -> m / gcd(n, m) in setOf(1, d) }

/**
 * Mixed minus mixed, with or without borrowing; on one denominator (grade 4) the second may be an
 * improper fraction.
 */
private fun mixedSub(borrow: Boolean, sameD: Boolean) = pick { r ->
    val d = r.nextInt(3..12)
    val x = randomFraction(r, 2..9, if (sameD) d else r.nextInt(2..12))
    val y = randomFraction(r, 1..8, if (sameD) d else r.nextInt(2..12), !sameD || r.nextBoolean())
    operationQuiz(x, "-", y, if (sameD) keepsDenominator(d) else ANY)
        ?.takeIf { (x.n % x.d * y.d < y.n % y.d * x.d) == borrow }
}

/** a/d ÷ c/d with a > c, whose result is whole or not. */
private fun sameDenominatorDiv(whole: Boolean) = pick { r ->
    val d = r.nextInt(3..16)
    val a = r.nextInt(2, d)
    val c = r.nextInt(1, a)
    operationQuiz(Fraction(a, d), DIV, Fraction(c, d))?.takeIf { (a % c == 0) == whole }
}

/** "N의 a/d는 □" of a two-digit N that d divides, a/d in lowest terms, with the unit after N and the blank. */
private fun partOf(r: Random, unit: String): QuizItem {
    val x = randomFraction(r, 0..0, r.nextInt(2..9))
    val k = r.nextInt((9 + x.d) / x.d..99 / x.d)
    return item("$ ${x.d * k} $${unit}의 $ $x $${josa(x.n, "은", "는")} ${input(DEFAULT)}$unit", DEFAULT to "${x.n * k}")
}

/** The particle after a number read in Korean: after on a final consonant (일, 삼, 육, 칠, 팔, 십), else vowel. */
private fun josa(n: Int, after: String, vowel: String) = if (n % 10 in setOf(2, 4, 5, 9)) vowel else after

/** A question from its LaTeX form and answers; the plain forms come from plain. */
private fun item(latex: String, vararg answers: Pair<Generator.AnswerId, String>): QuizItem {
    val map = HashMap(answers.associate { it.first.name to it.second })
    return QuizItem(plain(latex), HashMap(map.mapValues { plain(it.value) }), latex, map)
}

/** Readable text of a LaTeX form: "2 1/3" for 2\frac{1}{3}, × and ÷, □ for blanks and inputs. */
private fun plain(latex: String) = latex
    .replace(Regex("<input[^>]*>|\\\\square"), "□")
    .replace(Regex("(\\d?)\\\\frac\\{([^}]*)\\}\\{([^}]*)\\}")) {
        val (w, n, d) = it.destructured
        "$w ".trimStart() + "$n/$d"
    }
    .replace(TIMES, "×").replace(DIV, "÷")
    .replace(Regex(" \\$(?! )"), "").replace("$ ", "")
