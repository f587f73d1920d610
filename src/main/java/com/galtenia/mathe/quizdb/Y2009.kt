/*
 * Builds a fixed catalog for one set of quizzes as a three-level tree: each Chapter pairs an id
 * string with a QuizDb.QuizSetId and a string resource, each Part groups chapters under its own id
 * and string, and each Semester groups parts under two integers. Everything is built once, when
 * the object is first accessed, and only the four semesters are public, so callers reach chapters
 * and parts through them. Kotlin runs an object's property initializers from top to bottom, so
 * chapters must be declared before the parts that list them, and parts before the semesters that
 * hold them.
 */
package com.galtenia.mathe.quizdb

import com.galtenia.mathe.R

/**
 * Each id is the prefix "MW" plus the digits in the property name, and each string resource is the
 * lower-case form of that id. For example, CHAPTER_1_1_3_4 has id "MW1134" and uses
 * R.string.mw1134. A new entry should follow the same pattern so the id, the name and the resource
 * stay in step.
 */
object Y2009 {
    /**
     * A chapter's id is its part's id plus one more character. Here "MW1134" extends "MW113", the
     * id of PART_1_1_3.
     */
    private val CHAPTER_1_1_3_4 = QuizDb.Chapter("MW1134", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_NO_ZERO, R.string.mw1134)
    private val CHAPTER_1_1_3_5 = QuizDb.Chapter("MW1135", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP, R.string.mw1135)
    private val CHAPTER_1_1_3_7 = QuizDb.Chapter("MW1137", QuizDb.QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_NO_ZERO, R.string.mw1137)
    private val CHAPTER_1_1_3_8 = QuizDb.Chapter("MW1138", QuizDb.QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN, R.string.mw1138)
    private val CHAPTER_1_2_3_1 = QuizDb.Chapter("MW1231", QuizDb.QuizSetId.TWO_DIGIT_TENTH_ADD_ONE_DIGIT, R.string.mw1231)
    private val CHAPTER_1_2_3_2 = QuizDb.Chapter("MW1232", QuizDb.QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP, R.string.mw1232)
    private val CHAPTER_1_2_3_3 = QuizDb.Chapter("MW1233", QuizDb.QuizSetId.TWO_DIGIT_TENTH_ADD_TWO_DIGIT_TENTH_NO_ROUND_UP, R.string.mw1233)
    private val CHAPTER_1_2_3_4 = QuizDb.Chapter("MW1234", QuizDb.QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_NO_ROUND_UP, R.string.mw1234)
    private val CHAPTER_1_2_3_5 = QuizDb.Chapter("MW1235", QuizDb.QuizSetId.TWO_DIGIT_TENTH_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN, R.string.mw1235)
    private val CHAPTER_1_2_3_6 = QuizDb.Chapter("MW1236", QuizDb.QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN, R.string.mw1236)
    private val CHAPTER_1_2_3_7 = QuizDb.Chapter("MW1237", QuizDb.QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN, R.string.mw1237)
    private val CHAPTER_1_2_3_8 = QuizDb.Chapter("MW1238", QuizDb.QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_NO_ROUND_DOWN, R.string.mw1238)
    private val CHAPTER_1_2_3_9 = QuizDb.Chapter("MW1239", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP, R.string.mw1239)
    /**
     * The last number has two digits but the id keeps one character, so 10 becomes "A", 11 becomes
     * "B" and 12 becomes "C". For example, CHAPTER_1_2_3_10 has id "MW123A" and uses
     * R.string.mw123a.
     */
    private val CHAPTER_1_2_3_10 = QuizDb.Chapter("MW123A", QuizDb.QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN, R.string.mw123a)
    private val CHAPTER_1_2_3_11 = QuizDb.Chapter("MW123B", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_SUB_ONE_DIGIT, R.string.mw123b)
    private val CHAPTER_1_2_3_12 = QuizDb.Chapter("MW123C", QuizDb.QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_ADD_ONE_DIGIT, R.string.mw123c)
    private val CHAPTER_1_2_5_5 = QuizDb.Chapter("MW1255", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_MAKING_TEN_WITH_ONE_DIGIT, R.string.mw1255)
    private val CHAPTER_1_2_5_6 = QuizDb.Chapter("MW1256", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER, R.string.mw1256)
    private val CHAPTER_1_2_5_7 = QuizDb.Chapter("MW1257", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_SMALLER, R.string.mw1257)
    private val CHAPTER_1_2_5_8 = QuizDb.Chapter("MW1258", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT, R.string.mw1258)
    /**
     * MW1259, MW125A and MW125B all use the same quiz set,
     * TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN. The three chapters differ only in
     * their id and string resource.
     */
    private val CHAPTER_1_2_5_9 = QuizDb.Chapter("MW1259", QuizDb.QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN, R.string.mw1259)
    private val CHAPTER_1_2_5_10 = QuizDb.Chapter("MW125A", QuizDb.QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN, R.string.mw125a)
    private val CHAPTER_1_2_5_11 = QuizDb.Chapter("MW125B", QuizDb.QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN, R.string.mw125b)
    private val CHAPTER_2_1_3_1 = QuizDb.Chapter("MW2131", QuizDb.QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_ROUND_UP, R.string.mw2131)
    private val CHAPTER_2_1_3_2 = QuizDb.Chapter("MW2132", QuizDb.QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN, R.string.mw2132)
    private val CHAPTER_2_1_3_3 = QuizDb.Chapter("MW2133", QuizDb.QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_ROUND_UP, R.string.mw2133)
    private val CHAPTER_2_1_3_4 = QuizDb.Chapter("MW2134", QuizDb.QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_MAKING_THREE_DIGIT, R.string.mw2134)
    private val CHAPTER_2_1_3_5 = QuizDb.Chapter("MW2135", QuizDb.QuizSetId.TWO_DIGIT_TENTH_SUB_TWO_DIGIT_ROUND_DOWN, R.string.mw2135)
    private val CHAPTER_2_1_3_6 = QuizDb.Chapter("MW2136", QuizDb.QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_ROUND_DOWN, R.string.mw2136)
    private val CHAPTER_2_1_3_11 = QuizDb.Chapter("MW213B", QuizDb.QuizSetId.TWO_DIGIT_ADDSUB_ONE_DIGIT_ADDSUB_ONE_DIGIT, R.string.mw213b)
    /**
     * The chapters in part 2_2_2 use the DAN quiz sets rather than the add and subtract sets used
     * in the other parts.
     */
    private val CHAPTER_2_2_2_1 = QuizDb.Chapter("MW2221", QuizDb.QuizSetId.TWO_DAN_OR_FIVE_DAN, R.string.mw2221)
    private val CHAPTER_2_2_2_2 = QuizDb.Chapter("MW2222", QuizDb.QuizSetId.THREE_DAN_OR_FOUR_DAN, R.string.mw2222)
    private val CHAPTER_2_2_2_4 = QuizDb.Chapter("MW2224", QuizDb.QuizSetId.SIX_DAN_OR_SEVEN_DAN, R.string.mw2224)
    private val CHAPTER_2_2_2_5 = QuizDb.Chapter("MW2225", QuizDb.QuizSetId.EIGHT_DAN_OR_NINE_DAN, R.string.mw2225)
    private val CHAPTER_2_2_2_6 = QuizDb.Chapter("MW2226", QuizDb.QuizSetId.ONE_DAN_OR_ZERO_DAN, R.string.mw2226)

    /**
     * Each part's list holds its chapters in ascending order of their ids.
     */
    private val PART_1_1_3 = QuizDb.Part("MW113", R.string.mw113, listOf(
            CHAPTER_1_1_3_4, CHAPTER_1_1_3_5,
            CHAPTER_1_1_3_7, CHAPTER_1_1_3_8
    ))
    /**
     * This part holds twelve chapters, from MW1231 through MW123C, with the letter ids coming
     * after the digit ids.
     */
    private val PART_1_2_3 = QuizDb.Part("MW123", R.string.mw123, listOf(
            CHAPTER_1_2_3_1, CHAPTER_1_2_3_2,
            CHAPTER_1_2_3_3, CHAPTER_1_2_3_4,
            CHAPTER_1_2_3_5, CHAPTER_1_2_3_6,
            CHAPTER_1_2_3_7, CHAPTER_1_2_3_8,
            CHAPTER_1_2_3_9, CHAPTER_1_2_3_10,
            CHAPTER_1_2_3_11, CHAPTER_1_2_3_12
    ))
    /**
     * The last three chapters in this list share one quiz set, so a quiz picked from any of them
     * is drawn from the same QuizSetId.
     */
    private val PART_1_2_5 = QuizDb.Part("MW125", R.string.mw125, listOf(
            CHAPTER_1_2_5_5, CHAPTER_1_2_5_6,
            CHAPTER_1_2_5_7, CHAPTER_1_2_5_8,
            CHAPTER_1_2_5_9, CHAPTER_1_2_5_10,
            CHAPTER_1_2_5_11
    ))
    private val PART_2_1_3 = QuizDb.Part("MW213", R.string.mw213, listOf(
            CHAPTER_2_1_3_1, CHAPTER_2_1_3_2,
            CHAPTER_2_1_3_3, CHAPTER_2_1_3_4,
            CHAPTER_2_1_3_5, CHAPTER_2_1_3_6,
            CHAPTER_2_1_3_11
    ))
    /**
     * The ids in this list go MW2221, MW2222, MW2224, MW2225 and MW2226.
     */
    private val PART_2_2_2 = QuizDb.Part("MW222", R.string.mw222, listOf(
            CHAPTER_2_2_2_1, CHAPTER_2_2_2_2,
            CHAPTER_2_2_2_4, CHAPTER_2_2_2_5,
            CHAPTER_2_2_2_6
            ))
    /**
     * The two integers given to each semester match the first two digits of its parts' ids. For
     * example, Semester(1, 2) holds MW123 and MW125.
     */
    val SEMESTER_1_1 = QuizDb.Semester(1, 1, listOf(
            PART_1_1_3
    ))
    val SEMESTER_1_2 = QuizDb.Semester(1, 2, listOf(
            PART_1_2_3,
            PART_1_2_5
    ))
    val SEMESTER_2_1 = QuizDb.Semester(2, 1, listOf(
            PART_2_1_3
    ))
    /**
     * This is the last public value in the object. Like the other three, it is initialized after
     * all the parts above it.
     */
    val SEMESTER_2_2 = QuizDb.Semester(2, 2, listOf(
            PART_2_2_2
    ))
}
