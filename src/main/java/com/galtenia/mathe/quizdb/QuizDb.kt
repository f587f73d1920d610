/*
 * Lists every quiz set kind as QuizSetId constants, then sorts some of them into three read-only
 * sets named for duplication allowed, LaTeX-only quiz and LaTeX-only answer. It also models a
 * curriculum as a Semester holding Parts, each Part holding Chapters, and each Chapter pointing at
 * exactly one QuizSetId. The sets are simple membership lookups, and nothing in this object reads
 * them itself. A constant can sit in several sets or in none, so each set has to be tested on its
 * own. Chapter is the only Parcelable type here, and it carries its QuizSetId across a Parcel by
 * constant name, which ties parceled data to the exact spelling of each constant.
 */
package com.galtenia.mathe.quizdb

import android.os.Parcel
import android.os.Parcelable
import com.galtenia.mathe.R
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId.*

/**
 * Quiz DB for single quiz
 */
object QuizDb {

  // The grouping comments inside this enum only sort the constants by operation; nothing in this
  // file depends on their order or ordinal. Chapter parcels a constant by its name, so renaming
  // one makes QuizSetId.valueOf throw IllegalArgumentException when a Parcel that still holds the
  // old name is read back.
  enum class QuizSetId {
    // Addition - Start
    ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_NO_ZERO,
    /**
     * This constant and the NO_ZERO constant above it are in none of the three sets below, like
     * every constant up to ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER.
     */
    ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP,
    // Addition - End

    // Subtraction - Start
    ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_NO_ZERO,
    ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN,
    // Subtraction - End

    // Addition, Subtraction - Start
    ONE_DIGIT_ADDSUB_ZERO_OR_LEFT,
    ONE_DIGIT_ADDSUB_ONE_DIGIT_NO_ROUND_UP_DOWN,
    // Addition, Subtraction - End

    // Addition - Start
    TWO_DIGIT_TENTH_ADD_ONE_DIGIT,
    TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP,
    TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_2,
    TWO_DIGIT_TENTH_ADD_TWO_DIGIT_TENTH_NO_ROUND_UP,
    TWO_DIGIT_ADD_TWO_DIGIT_NO_ROUND_UP,
    // Addition - End

    // Subtraction - Start
    TWO_DIGIT_TENTH_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN,
    TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN,
    TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_2,
    TWO_DIGIT_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN,
    TWO_DIGIT_SUB_TWO_DIGIT_NO_ROUND_DOWN,
    // Subtraction - End

    // Addition, Subtraction - Start
    ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP,
    ONE_DIGIT_SUB_ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN,
    /**
     * Like the next constant, this one is in none of the three sets, so none of their flags apply
     * to it.
     */
    ONE_DIGIT_ADD_ONE_DIGIT_SUB_ONE_DIGIT, // Allow zero quiz/ 0-11 are accepted in quiz / answer is larger than -1 : 0 or natural number
    ONE_DIGIT_SUB_ONE_DIGIT_ADD_ONE_DIGIT, // Allow zero quiz/ 0-11 are accepted in quiz / answer is larger than -1 : 0 or natural number
    ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_MAKING_TEN_WITH_ONE_DIGIT,
    /**
     * The first constant listed in DUPLICATION_ALLOWED_QUIZ_SET_IDS; the LEFT_SMALLER constant on
     * the next line is the second.
     */
    ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER,
    ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_SMALLER,
    /**
     * ONE_DIGIT_ADD_ONE_DIGIT and the remaining addition and subtraction constants down to
     * TWO_DIGIT_ADDSUB_TWO_DIGIT_ADDSUB_TWO_DIGIT are in none of the three sets.
     */
    ONE_DIGIT_ADD_ONE_DIGIT,
    TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN,
    TWO_DIGIT_ADD_ONE_DIGIT_ROUND_UP,
    TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN,
    TWO_DIGIT_ADD_TWO_DIGIT_ROUND_UP,
    TWO_DIGIT_ADD_TWO_DIGIT_MAKING_THREE_DIGIT,
    TWO_DIGIT_TENTH_SUB_TWO_DIGIT_ROUND_DOWN,
    TWO_DIGIT_SUB_TWO_DIGIT_ROUND_DOWN,
    TWO_DIGIT_ADDSUB_ONE_DIGIT_ADDSUB_ONE_DIGIT,
    TWO_DIGIT_ADDSUB_TWO_DIGIT_ADDSUB_TWO_DIGIT,
    // Addition, Subtraction - End

    // Multiplication - Start (infrequent)
    TWO_DAN_OR_FIVE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    /**
     * Every constant of this block, from TWO_DAN_OR_FIVE_DAN through NINE_DAN, is in
     * DUPLICATION_ALLOWED_QUIZ_SET_IDS and in neither LaTeX set. Together they make up eleven of
     * the seventeen members of that set.
     */
    THREE_DAN_OR_FOUR_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    SIX_DAN_OR_SEVEN_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    EIGHT_DAN_OR_NINE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    ONE_DAN_OR_ZERO_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    TWO_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    FIVE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    THREE_DAN_OR_SIX_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    FOUR_DAN_OR_EIGHT_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    SEVEN_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    NINE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    // Multiplication - End (infrequent)

    // Addition, Subtraction - Start (ready)
    THREE_DIGIT_ADD_THREE_DIGIT_NO_ROUND_UP, // 네 자릿수가 되지 않는 문제
    /**
     * The three-digit addition and subtraction constants of this block are in none of the three
     * sets.
     */
    THREE_DIGIT_ADD_THREE_DIGIT_ONE_ROUND_UP,
    THREE_DIGIT_ADD_THREE_DIGIT_TWO_MORE_ROUND_UP,
    THREE_DIGIT_SUB_THREE_DIGIT_NO_ROUND_DOWN,
    THREE_DIGIT_SUB_THREE_DIGIT_ONE_ROUND_DOWN,
    THREE_DIGIT_SUB_THREE_DIGIT_TWO_ROUND_DOWN,
    // Addition, Subtraction - End (ready)

    // Multiplication - Start
    TWO_DIGIT_DIV_ONE_DIGIT, // Factor of 2단 - 9단
    /**
     * In DUPLICATION_ALLOWED_QUIZ_SET_IDS only. The FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION
     * constant below is the one constant that belongs to all three sets.
     */
    TWO_DIGIT_TENTH_MUL_ONE_DIGIT, // 50 * 7 / 7 * 30
    TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP, // 13 * 2 / 12 * 4 / 15 * 5 / 12 * 5 /  33 * 3 etc
    TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT, // 87 * 5 / 20 * 7 / 80 * 6
    TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT, // 17 * 4 / 39 * 5 / 68 * 7
    TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_ONE_DIGIT, // 17 * 6 / 39 * 8 / 70 * 5

    // Multiplication - Start (ready)
    FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION, // 0.4 => 4/10 => 2/5

    /**
     * In ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS but not in ONLY_LATEX_QUIZ_ACCEPTED_QUIZ_SET_IDS,
     * so a check against the quiz set alone misses it.
     */
    MM_TO_CM, // 1mm => 0.1cm / 5mm => 0.5cm / 15mm => 1cm 5mm / 25mm => 2cm 5mm

    THREE_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP, // 123 * 2, 140 * 3, 141 * 5, 200 * 4
    THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT, // 137 * 7, 143 * 8 / 176 * 5 / 183 * 7 / 258 * 6
    THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT, // 171 * 4 / 279 * 3 / 275 * 7 /
    // Multiplication - End (ready)

    TWO_DIGIT_MUL_TWO_DIGIT_TENTH, // 13 * 30
    ONE_DIGIT_MUL_TWO_DIGIT, // 6 * 99 / 7 * 82 / etc

    // Multiplication - End
    TWO_DIGIT_MUL_TWO_DIGIT_MAKING_THREE_DIGIT,
    TWO_DIGIT_MUL_TWO_DIGIT_MAKING_FOUR_DIGIT,

    // Part 2 - Start Number in textbook

    // Division --
    TWO_DIGIT_TENTH_DIV_ONE_DIGIT_NO_ROUND_DOWN, // 67 / 3, 69 / 3, 89 / 3, 92 / 4, 93 / 3, 95 / 5 etc
    /**
     * Like TWO_DIGIT_TENTH_DIV_ONE_DIGIT_NO_ROUND_DOWN above it, this is in
     * DUPLICATION_ALLOWED_QUIZ_SET_IDS; these two are the last members of that set.
     */
    TWO_DIGIT_TENTH_DIV_ONE_DIGIT_ROUND_DOWN, // 77 / 3 ...
    TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN, // 82 / 4, 85 / 5, 87 / 3 etc
    TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN, // 91 / 4, 97 / 3, 98 / 4 etc
    /**
     * This constant and the ROUND_DOWN_HAS_REMAINDER constant below are in
     * ONLY_LATEX_QUIZ_ACCEPTED_QUIZ_SET_IDS only, while the two NO_REMAINDER-free division
     * constants just above are in no set.
     */
    TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN_HAS_REMAINDER, // 42 / 3 / 52 / 4 ..
    TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER, // 64 / 3 / 67 / 3 ..
    /**
     * Unlike the HAS_REMAINDER constant that follows, which is in the LaTeX quiz set, this
     * constant is in none of the three sets.
     */
    THREE_DIGIT_DIV_ONE_DIGIT_NO_REMAINDER, // 1bcd / 2 ...  / 한자리수 곱하면서 백의 자리가 한 일치해야함 합한 수와 피제수의 백의 자리가 같은게 한 줄? 필요
    THREE_DIGIT_DIV_ONE_DIGIT_HAS_REMAINDER, // 1bcd / 2
    // -- Division

    // Other part 5 of textbook - Start

    TWO_DIGIT_MUL_FRACTION_NUMBER, // 3 * 3/7, 6 * 3/25, 7 * 3/17
    /**
     * Like TWO_DIGIT_MUL_FRACTION_NUMBER above, this is in the LaTeX quiz set but not in the LaTeX
     * answer set.
     */
    TWO_DIGIT_MUL_FRACTION_LENGTH, // 16 * 3/7, 3 * 4/7

    /**
     * In both LaTeX sets, so the quiz and its answer both come from the LaTeX-only path.
     */
    IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION, // 13 / 7 => 5 3/7, 5 3/7 => 13/7

    /**
     * These two three-digit multiplication constants are in none of the three sets.
     */
    THREE_DIGIT_MUL_TWO_DIGIT_TENTH, // 327 * 30
    THREE_DIGIT_MUL_TWO_DIGIT, // 235 * 34

    // Other part 5 of textbook - end

    // Division -- Start
    THREE_DIGIT_DIV_TWO_DIGIT_TENTH, // 248 / 30, 836 / 40, 869 / 60, 929 / 80 / 947 / 60  etc /// 27 * n + r <= 99

    /**
     * In the LaTeX quiz set only, as is the HAS_REMAINDER constant two lines below.
     */
    TWO_OR_THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_ONE_DIGIT, // 7/23, 7/386, 8/452 .. 2 lines
    /**
     * The only constant of this division block that is in none of the three sets.
     */
    THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_NO_REMAINDER, // 516 / 43
    THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_HAS_REMAINDER, // 847/ 27 etc A bit harder
    // -- Division -- END

    // Addition, Subtraction of fraction
    FRACTION_ADD_FRACTION,
    FRACTION_OR_ONE_SUB_FRACTION,

    // Addition, Subtraction of mixed fraction
    MIXED_FRACTION_ADD_MIXED_OR_IMPROPER_FRACTION,
    /**
     * Every constant from FRACTION_ADD_FRACTION through
     * SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL is in both LaTeX sets.
     */
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_NO_ROUND_DOWN,
    NATURAL_NUMBER_SUB_MIXED_OR_IMPROPER_FRACTION,
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_ROUND_DOWN,

    FIRST_PLACE_DECIMAL_ADD_FIRST_PLACE_DECIMAL,
    FIRST_PLACE_DECIMAL_SUB_FIRST_PLACE_DECIMAL,
    SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL,
    SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL,

    // Four arithmetic operations with parenthesis
    TWO_DIGIT_ADD_SUB_PARENTHESIS,
    /**
     * The five PARENTHESIS constants are in none of the three sets, unlike the constants on either
     * side of them.
     */
    TWO_DIGIT_MUL_DIV_PARENTHESIS,
    TWO_DIGIT_ADD_SUB_MUL_PARENTHESIS,
    TWO_DIGIT_ADD_SUB_DIV_PARENTHESIS,
    TWO_DIGIT_ADD_SUB_MUL_DIV_PARENTHESIS,

    // 7th part of textbook
    DIVISOR_MULTIPLE,
    /**
     * From DIVISOR_MULTIPLE through NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL, every constant is
     * in both LaTeX sets.
     */
    DIVISOR_GCD,
    FIND_GCD, // 24, 32, 50 최대공약수
    MULTIPLE_LCM,
    FIND_LCM, // 24, 32, 50 최소공배수

    SAME_SIZE_FRACTION, //   1/3 = 6/[  ] = 17/[  ] = 25/[ ]
    REDUCTION_FRACTION,
    COMMON_DENOMINATOR,


    FRACTION_ADD_NO_ROUND_UP, // 1/3 + 4/3, 2/3 + 4/6
    FRACTION_ADD_ROUND_UP, // 1/7 + 2/5 / 3/7 + 2/3 / 4/19 + 9/14
    MIXED_FRACTION_ADD, // 2 1/7 + 3 2/5 / 1 3/7 + 5/8
    FRACTION_SUB, // 9/11 - 4/11 / 10/17 - 8/17 / 7/13 - 4/9 / 11/15 - 6/9
    MIXED_FRACTION_SUB_NO_ROUND_DOWN, // 6 5/9 - 4 3/9 / 7 5/6 - 2 3/6
    MIXED_FRACTION_SUB_ROUND_DOWN, // 4 2/7 - 3 2/5 / 6 3/8 - 2 4/5 / 8 2/3 - 2 7/9

    FRACTION_MUL_NATURAL_NUM, // 2 * 4/9 / 5 * 7/12
    NATURAL_NUM_MUL_FRACTION, // 3/8 * 4 / 9/14 * 2
    FRACTION_MUL, // 3/7 * 14/15 / 2/9 * 3/7 / 25/49 * 2/15 / 3/10 * 15/16
    VARIOUS_FRACTION_MUL, // 1/5 * 10/13 30/49 * 7/15 1/8 * 16

    DECIMAL_MUL_NATURAL_NUM_BELOW_ONE, // 0.45 * 8
    DECIMAL_MUL_NATURAL_NUM_ABOVE_ONE, // 3.6 * 4 / 6.5 * 9
    NATURAL_NUM_MUL_DECIMAL_BELOW_ONE, // 3 * 4.25 / 7 * 5.6

    NATURAL_NUM_MUL_DECIMAL_ABOVE_ONE, // 12 * 3.8 / 16 * 4.5
    DECIMAL_MUL_BELOW_ONE, // 0.73 * 25 / 7.26 * 3.2
    DECIMAL_MUL_ABOVE_ONE, // 40.28 * 5.2 / 12.22 * 5.35

    // Fraction Division 1
    FRACTION_DIV_NATURAL_NUM, // 2/3 / 5 / 5/12 / 3 / 12/14 / 4 / 7
    MIXED_FRACTION_DIV_NATURAL_NUM, // 3 1/7 / 3 / 4 2/5 / 5

    DECIMAL_DIV_INFERENCE, // 유추 1.8 / 0.6 => 1.8 => 0.06
    DECIMAL_DIV_BASIC, // 0.36 / 12 / 0.56 / 14 ...
    DECIMAL_DIV_QUOTIENT_FIRST_ZERO, // 0.02 / 3
    DECIMAL_DIV_DIVIDEND_ADD_ZERO, // 28.5 / 6
    DECIMAL_DIV_QUOTIENT_MID_ZERO, // 13 / 26
    NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL, // 65 / 4
    /**
     * In the LaTeX quiz set only; the answer set leaves it out, while the MIXED_FRACTION variant
     * on the next line is in both.
     */
    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_NATRUAL_NUM, // 7/9 / 7/9 / 4/13 / 4/13
    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_MIXED_FRACTION, // 7/8 / 3/8 // 8/9 / 4/9
    FRACTION_DIV_FRACTION_DIFF_DENOMINATOR, // 2/3 / 5/4 // 6/7 / 3/14
    NATURAL_NUM_DIV_FRACTION, // 5 / 4/7 // 3 / 2/5
    IMPROPER_OR_MIXED_FRACTION_DIV_FRACTION, // 11/5 / 7/9 // 2 2/3 / 7/12
    /**
     * In the LaTeX quiz set only, and it is the last member of that set.
     */
    DECIMAL_DIV_DECIMAL_RESULT_NATRUAL_NUM, // 47.7 / 2.65 // 14.86 / 1.43

    /**
     * This constant, NATURAL_NUM_DIV_DECIMAL and DECIMAL_DIV_NATURAL_NUM_ROUND_UP are in the LaTeX
     * answer set but not in the LaTeX quiz set.
     */
    DECIMAL_DIV_DECIMAL_RESULT_DECIMAL, // 6.72 / 3.84 // 34.8 / 5.8
    NATURAL_NUM_DIV_DECIMAL, // 27 / 4.5
    DECIMAL_DIV_NATURAL_NUM_ROUND_UP,
  }

  // Holds seventeen constants. As a Kotlin setOf result it is read-only and iterates in the order
  // written here, and a lookup is a plain contains check.
  val DUPLICATION_ALLOWED_QUIZ_SET_IDS = setOf(
    ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER,
    ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_SMALLER,
    TWO_DAN_OR_FIVE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    THREE_DAN_OR_FOUR_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    SIX_DAN_OR_SEVEN_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    EIGHT_DAN_OR_NINE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    ONE_DAN_OR_ZERO_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    TWO_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    FIVE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    THREE_DAN_OR_SIX_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    FOUR_DAN_OR_EIGHT_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP
    SEVEN_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP

    NINE_DAN, // Element of TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP

    TWO_DIGIT_TENTH_MUL_ONE_DIGIT,
    FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION,

    TWO_DIGIT_TENTH_DIV_ONE_DIGIT_NO_ROUND_DOWN,
    TWO_DIGIT_TENTH_DIV_ONE_DIGIT_ROUND_DOWN
  )

  /**
   * This chapter has only quiz copied from textbook. No duplication allowed.
   */
  val ONLY_LATEX_QUIZ_ACCEPTED_QUIZ_SET_IDS = setOf(
    FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION,
    TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN_HAS_REMAINDER,
    TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER,
    THREE_DIGIT_DIV_ONE_DIGIT_HAS_REMAINDER,
    TWO_DIGIT_MUL_FRACTION_NUMBER,
    TWO_DIGIT_MUL_FRACTION_LENGTH,
    IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION,
    THREE_DIGIT_DIV_TWO_DIGIT_TENTH,
    TWO_OR_THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_ONE_DIGIT,
    THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_HAS_REMAINDER,

    FRACTION_ADD_FRACTION,
    FRACTION_OR_ONE_SUB_FRACTION,
    MIXED_FRACTION_ADD_MIXED_OR_IMPROPER_FRACTION,
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_NO_ROUND_DOWN,
    NATURAL_NUMBER_SUB_MIXED_OR_IMPROPER_FRACTION,
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_ROUND_DOWN,
    FIRST_PLACE_DECIMAL_ADD_FIRST_PLACE_DECIMAL,
    FIRST_PLACE_DECIMAL_SUB_FIRST_PLACE_DECIMAL,
    SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL,
    SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL,

    DIVISOR_MULTIPLE,
    DIVISOR_GCD,
    FIND_GCD, // 52, 36, 60
    MULTIPLE_LCM,
    FIND_LCM, // 54, 42, 27

    SAME_SIZE_FRACTION, // 2/4 = 5/8 = 7/12 = 20/48
    REDUCTION_FRACTION,
    COMMON_DENOMINATOR,

    FRACTION_ADD_NO_ROUND_UP, // 1/3 + 4/3, 2/3 + 4/6
    FRACTION_ADD_ROUND_UP, // 1/7 + 2/5 / 3/7 + 2/3 / 4/19 + 9/14
    MIXED_FRACTION_ADD, // 2 1/7 + 3 2/5 / 1 3/7 + 5/8
    FRACTION_SUB, // 9/11 - 4/11 / 10/17 - 8/17 / 7/13 - 4/9 / 11/15 - 6/9
    MIXED_FRACTION_SUB_NO_ROUND_DOWN, // 6 5/9 - 4 3/9 / 7 5/6 - 2 3/6
    MIXED_FRACTION_SUB_ROUND_DOWN, // 4 2/7 - 3 2/5 / 6 3/8 - 2 4/5 / 8 2/3 - 2 7/9

    FRACTION_MUL_NATURAL_NUM, // 2 * 4/9 / 5 * 7/12
    NATURAL_NUM_MUL_FRACTION, // 3/8 * 4 / 9/14 * 2
    FRACTION_MUL, // 3/7 * 14/15 / 2/9 * 3/7 / 15/28 * 3/5 / 2/11 * 4/5
    VARIOUS_FRACTION_MUL, // 1/5 * 10/13 30/49 * 7/15 1/8 * 16

    DECIMAL_MUL_NATURAL_NUM_BELOW_ONE, // 0.45 * 8 / 0.48 * 4
    DECIMAL_MUL_NATURAL_NUM_ABOVE_ONE, // 3.6 * 4 / 6.5 * 9
    NATURAL_NUM_MUL_DECIMAL_BELOW_ONE, // 3 * 4.25 / 7 * 5.6

    NATURAL_NUM_MUL_DECIMAL_ABOVE_ONE, // 12 * 3.8 / 16 * 4.5
    DECIMAL_MUL_BELOW_ONE, // 0.73 * 25 / 7.26 * 3.2
    DECIMAL_MUL_ABOVE_ONE, // 40.28 * 5.2 / 12.22 * 5.35

    // Fraction Division 1
    FRACTION_DIV_NATURAL_NUM, // 2/3 / 5 / 5/12 / 3 / 12/14 / 4 / 7
    MIXED_FRACTION_DIV_NATURAL_NUM, // 3 1/7 / 3 / 4 2/5 / 5

    DECIMAL_DIV_INFERENCE, // 유추 1.8 / 0.6 => 1.8 => 0.06
    DECIMAL_DIV_BASIC, // 0.36 / 12 / 0.56 / 14 ...
    DECIMAL_DIV_QUOTIENT_FIRST_ZERO, // 0.02 / 3
    DECIMAL_DIV_DIVIDEND_ADD_ZERO, // 28.5 / 6
    DECIMAL_DIV_QUOTIENT_MID_ZERO, // 13 / 26
    NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL, // 65 / 4
    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_NATRUAL_NUM, // 7/9 / 7/9 / 4/13 / 4/13
    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_MIXED_FRACTION, // 7/8 / 3/8 // 8/9 / 4/9
    FRACTION_DIV_FRACTION_DIFF_DENOMINATOR, // 2/3 / 5/4 // 6/7 / 3/14
    NATURAL_NUM_DIV_FRACTION, // 5 / 4/7 // 3 / 2/5
    IMPROPER_OR_MIXED_FRACTION_DIV_FRACTION, // 11/5 / 7/9 // 2 2/3 / 7/12
    DECIMAL_DIV_DECIMAL_RESULT_NATRUAL_NUM // 47.7 / 2.65 // 14.86 / 1.43
  )


  /**
   * This chapter has only quiz answer copied from textbook. No duplication allowed.
   */
  val ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS = setOf(
    FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION,
    MM_TO_CM,
    IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION,

    FRACTION_ADD_FRACTION,
    FRACTION_OR_ONE_SUB_FRACTION,
    MIXED_FRACTION_ADD_MIXED_OR_IMPROPER_FRACTION,
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_NO_ROUND_DOWN,
    NATURAL_NUMBER_SUB_MIXED_OR_IMPROPER_FRACTION,
    MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_ROUND_DOWN,
    FIRST_PLACE_DECIMAL_ADD_FIRST_PLACE_DECIMAL,
    FIRST_PLACE_DECIMAL_SUB_FIRST_PLACE_DECIMAL,
    SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL,
    SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL,

    // 7th part of textbook
    DIVISOR_MULTIPLE,
    DIVISOR_GCD,
    FIND_GCD, // 24, 32, 50 최대공약수
    MULTIPLE_LCM,
    FIND_LCM, // 24, 32, 50 최소공배수

    SAME_SIZE_FRACTION, //   1/3 = 6/[  ] = 17/[  ] = 25/[ ]
    REDUCTION_FRACTION,
    COMMON_DENOMINATOR,


    FRACTION_ADD_NO_ROUND_UP, // 1/3 + 4/3, 2/3 + 4/6
    FRACTION_ADD_ROUND_UP, // 1/7 + 2/5 / 3/7 + 2/3 / 4/19 + 9/14
    MIXED_FRACTION_ADD, // 2 1/7 + 3 2/5 / 1 3/7 + 5/8
    FRACTION_SUB, // 9/11 - 4/11 / 10/17 - 8/17 / 7/13 - 4/9 / 11/15 - 6/9
    MIXED_FRACTION_SUB_NO_ROUND_DOWN, // 6 5/9 - 4 3/9 / 7 5/6 - 2 3/6
    MIXED_FRACTION_SUB_ROUND_DOWN, // 4 2/7 - 3 2/5 / 6 3/8 - 2 4/5 / 8 2/3 - 2 7/9

    FRACTION_MUL_NATURAL_NUM, // 2 * 4/9 / 5 * 7/12
    NATURAL_NUM_MUL_FRACTION, // 3/8 * 4 / 9/14 * 2
    FRACTION_MUL, // 3/7 * 14/15 / 2/9 * 3/7 / 3/10 * 15/16
    VARIOUS_FRACTION_MUL, // 1/5 * 10/13 30/49 * 7/15 1/8 * 16

    DECIMAL_MUL_NATURAL_NUM_BELOW_ONE, // 0.45 * 8
    DECIMAL_MUL_NATURAL_NUM_ABOVE_ONE, // 3.6 * 4 / 6.5 * 9
    NATURAL_NUM_MUL_DECIMAL_BELOW_ONE, // 3 * 4.25 / 7 * 5.6

    NATURAL_NUM_MUL_DECIMAL_ABOVE_ONE, // 12 * 3.8 / 16 * 4.5
    DECIMAL_MUL_BELOW_ONE, // 0.73 * 25 / 7.26 * 3.2
    DECIMAL_MUL_ABOVE_ONE, // 40.28 * 5.2 / 12.22 * 5.35

    // Fraction Division 1
    FRACTION_DIV_NATURAL_NUM, // 2/3 / 5 / 5/12 / 3 / 12/14 / 4 / 7
    MIXED_FRACTION_DIV_NATURAL_NUM, // 3 1/7 / 3 / 4 2/5 / 5

    DECIMAL_DIV_INFERENCE, // 유추 1.8 / 0.6 => 1.8 => 0.06
    DECIMAL_DIV_BASIC, // 0.36 / 12 / 0.56 / 14 ...
    DECIMAL_DIV_QUOTIENT_FIRST_ZERO, // 0.02 / 3
    DECIMAL_DIV_DIVIDEND_ADD_ZERO, // 28.5 / 6
    DECIMAL_DIV_QUOTIENT_MID_ZERO, // 13 / 26
    NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL, // 65 / 4 :: 16.25 ...

    FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_MIXED_FRACTION, // 7/8 / 3/8 // 8/9 / 4/9
    FRACTION_DIV_FRACTION_DIFF_DENOMINATOR, // 2/3 / 5/4 // 6/7 / 3/14
    NATURAL_NUM_DIV_FRACTION, // 5 / 4/7 // 3 / 2/5
    IMPROPER_OR_MIXED_FRACTION_DIV_FRACTION, // 11/5 / 7/9 // 2 2/3 / 7/12
    DECIMAL_DIV_DECIMAL_RESULT_DECIMAL, // 6.72 / 3.84 // 34.8 / 5.8
    NATURAL_NUM_DIV_DECIMAL, // 27 / 4.5
    DECIMAL_DIV_NATURAL_NUM_ROUND_UP
  )


  // The top of the curriculum tree. With no parts given, it holds an empty list, so a caller
  // walking it simply finds no chapters.
  data class Semester(
    val year: Int,
    val semester: Int,
    val parts: List<Part> = listOf()
  )

  // The chapters field is a var, so it can be replaced after construction, unlike every other
  // field in these data classes. Note that equals and hashCode include it.
  data class Part(
    val id: String,
    val nameRes: Int = R.string.empty,
    var chapters: List<Chapter> = listOf()
  )

  // nameRes and descriptionRes both default to R.string.empty, so a Chapter built from id and
  // quizSetId alone still has valid resource ids. Equality, as a data class, covers all four
  // fields.
  data class Chapter(
    val id: String,
    val quizSetId: QuizSetId,
    val nameRes: Int = R.string.empty,
    val descriptionRes: Int = R.string.empty
  ) : Parcelable {
    // descriptionRes is not parceled and falls back to its default
    constructor(parcel: Parcel) : this(
      parcel.readString() ?: "",
      QuizSetId.valueOf(parcel.readString() ?: ""),
      parcel.readInt()
    )

    // Writes id, then the constant name, then nameRes. This order must match the reads in the
    // Parcel constructor. For example, Chapter("c1", MM_TO_CM, n, d) comes back as Chapter("c1",
    // MM_TO_CM, n, R.string.empty), which is not equal to the original unless d was already the
    // default.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
      parcel.writeString(id)
      parcel.writeString(quizSetId.name)
      parcel.writeInt(nameRes)
    }

    // Returns 0 because the parceled content holds only a string, an enum name and an int, and no
    // file descriptors.
    override fun describeContents(): Int {
      return 0
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that the Android
    // Parcelable contract looks up when unparceling a Chapter.
    companion object CREATOR : Parcelable.Creator<Chapter> {
      /**
       * Delegates to the Parcel constructor. A null id is read back as "", but a null or unknown
       * constant name makes valueOf throw.
       */
      override fun createFromParcel(parcel: Parcel): Chapter {
        return Chapter(parcel)
      }

      /**
       * Returns an array of the requested size filled with nulls, which the caller then populates.
       * A size of zero yields an empty array.
       */
      override fun newArray(size: Int): Array<Chapter?> {
        return arrayOfNulls(size)
      }
    }
  }


}
