package com.galtenia.mathe.generator

import com.galtenia.mathe.generator.Generator.AnswerId
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId.*
import kotlin.random.Random

/**
 * The multiplication and division quiz sets.
 */
internal val MUL_DIV_MAKERS: Map<QuizSetId, (Random) -> Generator.QuizItem> = mapOf(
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
    TWO_DIGIT_DIV_ONE_DIGIT to div(10..81, 2..9) { a, b -> a / b < 10 },
    // A multiple of ten times one digit, either way round: 50 × 7, 7 × 30
    TWO_DIGIT_TENTH_MUL_ONE_DIGIT to mul(2..90, 2..90) { a, b ->
        a % 10 == 0 && b < 10 || b % 10 == 0 && a < 10
    },
    TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP to mul(11..99, 2..9) { a, b -> carries(a, b) == 0 },
    TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT to mul(11..99, 2..9) { a, b -> carries(a, b) == 2 },
    TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT to mul(11..99, 2..9) { a, b -> carries(a, b) == 1 },
    TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_ONE_DIGIT to mul(11..99, 2..9) { a, b -> carries(a, b) == 3 },
    THREE_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP to mul(100..999, 2..9) { a, b -> carries(a, b) == 0 },
    THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT to mul(100..999, 2..9) { a, b -> carries(a, b) == 1 },
    THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT to mul(100..999, 2..9) { a, b -> carries(a, b) == 2 },
    TWO_DIGIT_MUL_TWO_DIGIT_TENTH to mul(11..99, 20..90) { _, b -> b % 10 == 0 },
    ONE_DIGIT_MUL_TWO_DIGIT to mul(2..9, 11..99),
    TWO_DIGIT_MUL_TWO_DIGIT_MAKING_THREE_DIGIT to mul(11..99, 11..99) { a, b -> a * b < 1000 },
    TWO_DIGIT_MUL_TWO_DIGIT_MAKING_FOUR_DIGIT to mul(11..99, 11..99) { a, b -> a * b >= 1000 },
    // (몇십)÷(몇): 60 ÷ 3 without, 70 ÷ 5 with a tens remainder carried down
    TWO_DIGIT_TENTH_DIV_ONE_DIGIT_NO_ROUND_DOWN to div(10..90, 2..9) { a, b -> a % 10 == 0 && a / 10 % b == 0 },
    TWO_DIGIT_TENTH_DIV_ONE_DIGIT_ROUND_DOWN to div(10..90, 2..9) { a, b -> a % 10 == 0 && tensDown(a, b) },
    TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN to div(11..99, 2..9) { a, b -> a % 10 != 0 && a / 10 % b == 0 },
    TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN to div(11..99, 2..9) { a, b -> a % 10 != 0 && tensDown(a, b) },
    TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN_HAS_REMAINDER to rem(11..99, 2..9) { a, b -> a / 10 % b == 0 },
    TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER to rem(11..99, 2..9, ::tensDown),
    THREE_DIGIT_DIV_ONE_DIGIT_NO_REMAINDER to div(100..999, 2..9),
    THREE_DIGIT_DIV_ONE_DIGIT_HAS_REMAINDER to rem(100..999, 2..9),
    THREE_DIGIT_MUL_TWO_DIGIT_TENTH to mul(100..999, 20..90) { _, b -> b % 10 == 0 },
    THREE_DIGIT_MUL_TWO_DIGIT to mul(100..999, 11..99),
    THREE_DIGIT_DIV_TWO_DIGIT_TENTH to rem(100..999, 20..90) { _, b -> b % 10 == 0 },
    TWO_OR_THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_ONE_DIGIT to rem(11..999, 11..99) { a, b -> a / b in 1..9 },
    THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_NO_REMAINDER to div(100..999, 11..99) { a, b -> a / b >= 10 },
    THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_HAS_REMAINDER to rem(100..999, 11..99) { a, b -> a / b >= 10 }
)

/**
 * Draws a from left and b from right until ok(a, b) holds, then makes the question of them.
 */
private fun quiz(
    left: IntRange,
    right: IntRange,
    ok: (Int, Int) -> Boolean,
    make: (Int, Int) -> Generator.QuizItem
): (Random) -> Generator.QuizItem = { random ->
    var a: Int
    var b: Int
    do {
        a = left.random(random)
        b = right.random(random)
    } while (!ok(a, b))
    make(a, b)
}

private fun mul(left: IntRange, right: IntRange, ok: (Int, Int) -> Boolean = { _, _ -> true }) =
    quiz(left, right, ok) { a, b -> simpleQuiz("$a × $b", a * b) }

/**
 * The n times tables: n × 1..9 for each given n.
 */
private fun dan(vararg n: Int) = mul(0..9, 1..9) { a, _ -> a in n }

/**
 * A division without remainder, one whole-number answer.
 */
private fun div(left: IntRange, right: IntRange, ok: (Int, Int) -> Boolean = { _, _ -> true }) =
    quiz(left, right, { a, b -> a % b == 0 && ok(a, b) }) { a, b -> simpleQuiz("$a ÷ $b", a / b) }

/**
 * A division with a remainder above zero, asking for the quotient and the remainder:
 * "$ 67 \div 3 = $ <input id="QUOTIENT"> $ \cdots $ <input id="REMAINDER">".
 */
private fun rem(left: IntRange, right: IntRange, ok: (Int, Int) -> Boolean = { _, _ -> true }) =
    quiz(left, right, { a, b -> a % b > 0 && ok(a, b) }) { a, b ->
        val answer = hashMapOf(AnswerId.QUOTIENT.name to "${a / b}", AnswerId.REMAINDER.name to "${a % b}")
        Generator.QuizItem(
            "$a ÷ $b =",
            answer,
            "$ $a \\div $b = $ ${input(AnswerId.QUOTIENT)} $ \\cdots $ ${input(AnswerId.REMAINDER)}",
            HashMap(answer)
        )
    }

/**
 * Whether the tens digit of a leaves a remainder to carry down while the quotient keeps two digits.
 */
private fun tensDown(a: Int, b: Int) = a / 10 >= b && a / 10 % b != 0

/**
 * The places of a that carry when a is multiplied by the one-digit b: bit 0 the ones, bit 1 the
 * tens, bit 2 the hundreds. 87 × 5 gives 3, 20 × 7 gives 2.
 */
private fun carries(a: Int, b: Int): Int {
    var mask = 0
    var carry = 0
    var rest = a
    var bit = 1
    while (rest > 0) {
        carry = (rest % 10 * b + carry) / 10
        if (carry > 0) mask = mask or bit
        rest /= 10
        bit *= 2
    }
    return mask
}
