/*
 * Maps each addition and subtraction quiz set to a maker that draws one random question from the
 * Random it is given. Most makers come from twoTerms, which redraws two operands until the result
 * is not negative, the carry or borrow count from carries lies in the wanted range and an extra
 * predicate holds. threeTerms does the same for chains of three numbers, with bounds on both
 * partial results. either picks one of several makers for each call. Every maker returns its
 * question through simpleQuiz, so each answer is a whole number in the DEFAULT field.
 */
package com.galtenia.mathe.generator

import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import kotlin.random.Random

/**
 * Three-digit operands for the hundreds sets; in the no-round-up addition set the default places
 * of 0..0 allow no carry, so every sum stays below 1000.
 */
private val D3 = 100..999

/**
 * The addition and subtraction quiz sets. The "_2" sets of the 2015 chapters widen
 * their plain sets to tenths (30 + 4, 27 - 7 = 20), and in addition the one-digit number may
 * also come first (3 + 25).
 */
internal val ADD_SUB_MAKERS: Map<QuizSetId, (Random) -> Generator.QuizItem> = mapOf(
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_NO_ZERO to twoTerms(1..9, '+', 1..9),
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP to twoTerms(0..9, '+', 0..9),
    QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_NO_ZERO to
        twoTerms(1..9, '-', 1..9) { a, b -> a > b },
    QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN to twoTerms(0..9, '-', 0..9),
    QuizSetId.ONE_DIGIT_ADDSUB_ZERO_OR_LEFT to { r ->
        val n = r.nextInt(1, 10)
        // n runs from 1 to 9 because the upper bound is exclusive, and one of the four forms is
        // picked with the same Random; n - n always answers 0.
        listOf("$n + 0" to n, "0 + $n" to n, "$n - 0" to n, "$n - $n" to 0).random(r)
            .let { simpleQuiz(it.first, it.second) }
    },
    QuizSetId.ONE_DIGIT_ADDSUB_ONE_DIGIT_NO_ROUND_UP_DOWN to
        either(twoTerms(0..9, '+', 0..9), twoTerms(0..9, '-', 0..9)),
    QuizSetId.TWO_DIGIT_TENTH_ADD_ONE_DIGIT to twoTerms(10..90, '+', 1..9) { a, _ -> a % 10 == 0 },
    QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP to twoTerms(11..98, '+', 1..9) { a, _ -> a % 10 != 0 },
    QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_2 to
        either(twoTerms(10..98, '+', 1..9), twoTerms(1..9, '+', 10..98)),
    QuizSetId.TWO_DIGIT_TENTH_ADD_TWO_DIGIT_TENTH_NO_ROUND_UP to
        twoTerms(10..80, '+', 10..80) { a, b -> a % 10 == 0 && b % 10 == 0 },
    QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_NO_ROUND_UP to twoTerms(10..99, '+', 10..99),
    QuizSetId.TWO_DIGIT_TENTH_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN to
        twoTerms(20..90, '-', 10..80) { a, b -> a > b && a % 10 == 0 && b % 10 == 0 },
    QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN to
        twoTerms(11..99, '-', 1..9) { a, b -> a % 10 > b },
    QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_2 to twoTerms(11..99, '-', 1..9),
    QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN to
        twoTerms(11..99, '-', 10..90) { a, b -> a % 10 != 0 && b % 10 == 0 },
    QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_NO_ROUND_DOWN to twoTerms(11..99, '-', 10..99) { a, b -> a > b },
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP to threeTerms(1..9, 1..9, "+", "+", 9),
    QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN to threeTerms(1..9, 1..9, "-", "-", 9),
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_SUB_ONE_DIGIT to threeTerms(0..9, 0..9, "+", "-", 11),
    QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_ADD_ONE_DIGIT to threeTerms(0..9, 0..9, "-", "+", 11),
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_MAKING_TEN_WITH_ONE_DIGIT to { r ->
        val n = r.nextInt(1, 10)
        val c = r.nextInt(1, 10)
        // n and 10 - n make ten, and c goes in at index 0, 1 or 2 of that two-item list, so it can
        // come first, in the middle or last: n = 3, c = 6 and index 1 give "3 + 6 + 7 =" with
        // answer 16.
        simpleQuiz(mutableListOf(n, 10 - n).apply { add(r.nextInt(3), c) }.joinToString(" + "), 10 + c)
    },
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER to
        twoTerms(1..9, '+', 1..9, 1..1) { a, b -> a > b },
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_SMALLER to
        twoTerms(1..9, '+', 1..9, 1..1) { a, b -> a < b },
    QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT to twoTerms(1..9, '+', 1..9, 0..1),
    QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN to twoTerms(11..18, '-', 1..9, 1..1),
    QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_ROUND_UP to twoTerms(10..89, '+', 1..9, 1..1),
    QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN to twoTerms(20..99, '-', 1..9, 1..1),
    QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_ROUND_UP to
        twoTerms(10..99, '+', 10..99, 1..1) { a, b -> a + b < 100 },
    QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_MAKING_THREE_DIGIT to
        twoTerms(10..99, '+', 10..99, 1..2) { a, b -> a + b > 99 },
    QuizSetId.TWO_DIGIT_TENTH_SUB_TWO_DIGIT_ROUND_DOWN to
        twoTerms(20..90, '-', 11..89, 1..1) { a, _ -> a % 10 == 0 },
    QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_ROUND_DOWN to
        twoTerms(21..98, '-', 10..99, 1..1) { a, _ -> a % 10 != 0 },
    QuizSetId.TWO_DIGIT_ADDSUB_ONE_DIGIT_ADDSUB_ONE_DIGIT to threeTerms(10..99, 1..9, "+-", "+-", 99),
    QuizSetId.TWO_DIGIT_ADDSUB_TWO_DIGIT_ADDSUB_TWO_DIGIT to threeTerms(10..99, 10..99, "+-", "+-", 99),
    QuizSetId.THREE_DIGIT_ADD_THREE_DIGIT_NO_ROUND_UP to twoTerms(D3, '+', D3),
    QuizSetId.THREE_DIGIT_ADD_THREE_DIGIT_ONE_ROUND_UP to
        twoTerms(D3, '+', D3, 1..1) { a, b -> a + b < 1000 },
    QuizSetId.THREE_DIGIT_ADD_THREE_DIGIT_TWO_MORE_ROUND_UP to twoTerms(D3, '+', D3, 2..3),
    QuizSetId.THREE_DIGIT_SUB_THREE_DIGIT_NO_ROUND_DOWN to twoTerms(D3, '-', D3) { a, b -> a > b },
    QuizSetId.THREE_DIGIT_SUB_THREE_DIGIT_ONE_ROUND_DOWN to twoTerms(D3, '-', D3, 1..1),
    QuizSetId.THREE_DIGIT_SUB_THREE_DIGIT_TWO_ROUND_DOWN to twoTerms(D3, '-', D3, 2..2)
)

/**
 * The number of places where a + b carries (sign 1) or a - b borrows (sign -1): 155 + 145 gives 2.
 */
private fun carries(a: Int, b: Int, sign: Int): Int {
    var count = 0
    var c = 0
    var x = a
    var y = b
    // The loop runs over the digits of the longer operand, so 0 and 0 give a count of 0.
    while (x > 0 || y > 0) {
        // For addition, d is the digit sum plus the carry in, and it carries when d is above 9;
        // for subtraction, d is the top digit minus the bottom digit and the borrow, and it
        // borrows when d is below 0. For 52 - 17, 2 - 7 = -5 borrows and then 5 - (1 + 1) = 3 does
        // not, which gives 1.
        val d = x % 10 + sign * (y % 10 + c)
        c = if (d in 0..9) 0 else 1
        count += c
        x /= 10
        y /= 10
    }
    return count
}

/**
 * Any op other than '+' subtracts.
 */
private fun calc(a: Int, op: Char, b: Int) = if (op == '+') a + b else a - b

/**
 * "a op b =" with a and b drawn from their ranges until the result is not negative, the number
 * of carries (or borrows) lies in places and ok holds.
 */
private fun twoTerms(
    ra: IntRange,
    op: Char,
    rb: IntRange,
    places: IntRange = 0..0,
    ok: (Int, Int) -> Boolean = { _, _ -> true }
) = { r: Random ->
    var a: Int
    var b: Int
    do {
        // calc is checked first, so carries only sees results that are not negative. With places
        // 1..1, 7 + 8 carries once and is kept, while 3 + 4 is drawn again.
        a = ra.random(r)
        b = rb.random(r)
    } while (calc(a, op, b) < 0 || carries(a, b, if (op == '+') 1 else -1) !in places || !ok(a, b))
    simpleQuiz("$a $op $b", calc(a, op, b))
}

/**
 * "a op b op c =" with the operators drawn from ops1 and ops2, b and c from rb, and the middle
 * result and the answer within 0..max.
 */
private fun threeTerms(ra: IntRange, rb: IntRange, ops1: String, ops2: String, max: Int) = { r: Random ->
    var quiz: String
    var middle: Int
    var answer: Int
    do {
        // b and c share rb, and each operator is a random character of its string, so "+-" allows
        // either. With max 9 and all three terms from 1..9, 4 + 3 + 2 is kept and 4 + 3 + 5 is
        // drawn again.
        val a = ra.random(r)
        val b = rb.random(r)
        val c = rb.random(r)
        val op1 = ops1.random(r)
        val op2 = ops2.random(r)
        middle = calc(a, op1, b)
        answer = calc(middle, op2, c)
        quiz = "$a $op1 $b $op2 $c"
    } while (middle !in 0..max || answer !in 0..max)
    simpleQuiz(quiz, answer)
}

/**
 * Picks one of the makers uniformly for each question and calls it with the same Random.
 */
private fun either(vararg makers: (Random) -> Generator.QuizItem) = { r: Random -> makers.random(r)(r) }
