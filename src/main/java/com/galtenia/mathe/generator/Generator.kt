package com.galtenia.mathe.generator

import android.content.Context
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import java.math.BigDecimal
import kotlin.random.Random

/**
 * Makes the questions of a quiz run. Each quiz set has a maker in one of the files
 * (AddSubQuizzes, MulDivQuizzes, FractionQuizzes, DecimalQuizzes) that returns one random question
 * with both its plain form (draw pad) and its LaTeX form (keypad).
 */
object Generator {

    /**
     * quiz and answer are the plain forms for the draw pad, e.g. "7 + 5 =" and {DEFAULT=12}.
     * latexQuiz holds the keypad form with one <input id="..."> per answer field, and latexAnswer
     * the answers of those fields.
     */
    data class QuizItem(
        val quiz: String,
        val answer: HashMap<String, String>,
        val latexQuiz: String?,
        val latexAnswer: HashMap<String, String>?
    )

    /**
     * The names of the answer fields. A quiz with several blanks uses one id for each blank.
     */
    enum class AnswerId {
        DEFAULT,
        QUOTIENT,
        REMAINDER,
        FIRST,
        SECOND,
        THIRD,
        FOURTH,
        CM,
        MM,
    }

    /**
     * How many tries each question gets to differ from the ones already made before repeats are
     * allowed, for sets with fewer distinct questions than count.
     */
    private const val MAX_TRIES_PER_QUIZ = 200

    private val MAKERS: Map<QuizSetId, (Random) -> QuizItem> =
        ADD_SUB_MAKERS + MUL_DIV_MAKERS + FRACTION_MAKERS + DECIMAL_MAKERS

    fun generateQuizItemList(
        quizSetId: QuizSetId,
        count: Int,
        duplicationAllowed: Boolean,
        keypad: Boolean,
        context: Context
    ): List<QuizItem> {
        val make = MAKERS[quizSetId] ?: throw NotImplementedError("No generator for $quizSetId")
        val items = ArrayList<QuizItem>()
        var tries = 0
        while (items.size < count) {
            val item = make(Random.Default)
            tries++
            if (duplicationAllowed || tries > count * MAX_TRIES_PER_QUIZ ||
                items.none { it.quiz == item.quiz && it.latexQuiz == item.latexQuiz }
            ) {
                items.add(item)
            }
        }
        return if (keypad) items else items.map { it.copy(latexQuiz = null, latexAnswer = null) }
    }
}

/**
 * A question with one whole-number blank at its end: plain "7 + 5 =", LaTeX
 * "$ 7 + 5 = $ <input id="DEFAULT">". × and ÷ become \times and \div in LaTeX.
 */
internal fun simpleQuiz(expression: String, answer: Any): Generator.QuizItem {
    val answerMap = hashMapOf(Generator.AnswerId.DEFAULT.name to answer.toString())
    return Generator.QuizItem(
        "$expression =",
        answerMap,
        "$ ${toLatex(expression)} = $ ${input(Generator.AnswerId.DEFAULT)}",
        HashMap(answerMap)
    )
}

internal fun toLatex(plain: String): String = plain.replace("×", "\\times").replace("÷", "\\div")

internal fun input(id: Generator.AnswerId): String = "<input id=\"${id.name}\">"

internal tailrec fun gcd(a: Int, b: Int): Int = if (b == 0) Math.abs(a) else gcd(b, a % b)

internal fun lcm(a: Int, b: Int): Int = a / gcd(a, b) * b

/**
 * A fraction in lowest terms as the keypad writes it: "\frac{3}{7}", or plain digits when it is
 * whole.
 */
internal fun fraction(numerator: Int, denominator: Int): String {
    val g = gcd(numerator, denominator)
    val n = numerator / g
    val d = denominator / g
    return if (d == 1) "$n" else "\\frac{$n}{$d}"
}

/**
 * A fraction in lowest terms as a mixed number: "2\frac{1}{3}"; a proper fraction stays
 * "\frac{1}{3}" and a whole one plain digits.
 */
internal fun mixedFraction(numerator: Int, denominator: Int): String {
    val g = gcd(numerator, denominator)
    val n = numerator / g
    val d = denominator / g
    val whole = n / d
    val rest = n % d
    return when {
        rest == 0 -> "$whole"
        whole == 0 -> "\\frac{$rest}{$d}"
        else -> "$whole\\frac{$rest}{$d}"
    }
}

/**
 * A decimal as the keypad writes it: plain digits, a point, no trailing zeros ("3.25", "4").
 */
internal fun decimal(value: BigDecimal): String =
    if (value.signum() == 0) "0" else value.stripTrailingZeros().toPlainString()
