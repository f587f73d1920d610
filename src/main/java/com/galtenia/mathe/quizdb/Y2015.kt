/*
 * Builds a fixed three-level quiz catalog out of plain Kotlin values. Each QuizDb.Chapter ties a
 * string id to one QuizSetId and a title resource, and most chapters also carry a description
 * resource. Each QuizDb.Part groups chapters under its own id and title resource, and each
 * QuizDb.Semester groups parts under two numbers. Only the twelve Semester values are public;
 * chapters and parts are private and can be reached only through them. Every value is a val
 * created once when Y2015 is first used, and nothing here rebuilds or changes the lists
 * afterwards.
 */
package com.galtenia.mathe.quizdb

import com.galtenia.mathe.R
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId

/**
 * Kotlin runs this object's property initializers from top to bottom the first time Y2015 is
 * touched. A Part can only list Chapter vals declared above it, and a Semester can only list Part
 * vals declared above it. Keep that order when adding or moving entries.
 */
object Y2015 {

    /**
     * Chapter ids are the part id "MW15113" plus one character for the chapter number, so chapter
     * 6 becomes "MW151136". The title resource reuses the id in lower case (mw151136), and its
     * description adds _desc. Because R is generated from the app's resources, a missing name
     * stops the build.
     */
    private val CHAPTER_1_1_3_6 = QuizDb.Chapter(
        "MW151136",
        QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_NO_ZERO,
        R.string.mw151136,
        R.string.mw151136_desc
    )
    /**
     * Same pattern as the chapter above. Chapter 8 gives "MW151138", whose title and description
     * resources are mw151138 and mw151138_desc.
     */
    private val CHAPTER_1_1_3_8 = QuizDb.Chapter(
        "MW151138",
        QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_NO_ZERO,
        R.string.mw151138,
        R.string.mw151138_desc
    )
    /**
     * Chapter 12 does not fit in one decimal digit, so it is written the way hexadecimal writes
     * 12: "C", giving "MW15113C" and resource mw15113c. This chapter uses the three-argument form
     * and passes no description resource.
     */
    private val CHAPTER_1_1_3_12 = QuizDb.Chapter(
        "MW15113C",
        QuizSetId.ONE_DIGIT_ADDSUB_ZERO_OR_LEFT,
        R.string.mw15113c
    )
    /**
     * By the same one-character rule, 13 is written "D". Every chapter id in this object therefore
     * stays eight characters long, one more than its part id.
     */
    private val CHAPTER_1_1_3_13 = QuizDb.Chapter(
        "MW15113D",
        QuizSetId.ONE_DIGIT_ADDSUB_ONE_DIGIT_NO_ROUND_UP_DOWN,
        R.string.mw15113d,
        R.string.mw15113d_desc
    )

    /**
     * The last number in the val names skips values (2, 3, 4, 7, 8, 9 in this group), and each id
     * follows its name rather than a running count. Renumbering a val would mean changing its id
     * string and both resource names along with it.
     */
    private val CHAPTER_1_2_2_2 = QuizDb.Chapter(
        "MW151222",
        QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_2,
        R.string.mw151222,
        R.string.mw151222_desc
    )
    /**
     * Ids here share the prefix "MW15122", which is the id of PART_1_2_2 further down. Every
     * chapter in a part has that part's id as its first seven characters.
     */
    private val CHAPTER_1_2_2_3 = QuizDb.Chapter(
        "MW151223",
        QuizSetId.TWO_DIGIT_TENTH_ADD_TWO_DIGIT_TENTH_NO_ROUND_UP,
        R.string.mw151223,
        R.string.mw151223_desc
    )
    /**
     * Fourth member of this group, with both a title and a description resource.
     */
    private val CHAPTER_1_2_2_4 = QuizDb.Chapter(
        "MW151224",
        QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_NO_ROUND_UP,
        R.string.mw151224,
        R.string.mw151224_desc
    )
    /**
     * Chapter 7 follows chapter 4 directly. Chapters 5 and 6 do not exist in this group, so there
     * are no ids "MW151225" or "MW151226".
     */
    private val CHAPTER_1_2_2_7 = QuizDb.Chapter(
        "MW151227",
        QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_2,
        R.string.mw151227,
        R.string.mw151227_desc
    )
    /**
     * Id "MW151228", resources mw151228 and mw151228_desc, following the pattern of its
     * neighbours.
     */
    private val CHAPTER_1_2_2_8 = QuizDb.Chapter(
        "MW151228",
        QuizSetId.TWO_DIGIT_TENTH_SUB_TWO_DIGIT_TENTH_NO_ROUND_DOWN,
        R.string.mw151228,
        R.string.mw151228_desc
    )
    /**
     * Last chapter of the 1_2_2 group. It appears last in PART_1_2_2's list as well.
     */
    private val CHAPTER_1_2_2_9 = QuizDb.Chapter(
        "MW151229",
        QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_NO_ROUND_DOWN,
        R.string.mw151229,
        R.string.mw151229_desc
    )

    /**
     * Start of the 1_2_4 group, whose ids begin "MW15124". Only chapters 2, 3 and 8 exist in this
     * group.
     */
    private val CHAPTER_1_2_4_2 = QuizDb.Chapter(
        "MW151242",
        QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP,
        R.string.mw151242,
        R.string.mw151242_desc
    )
    /**
     * Id "MW151243" and both resources, mirroring chapter 2 above.
     */
    private val CHAPTER_1_2_4_3 = QuizDb.Chapter(
        "MW151243",
        QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN,
        R.string.mw151243,
        R.string.mw151243_desc
    )
    /**
     * Three-argument form, so unlike the other two chapters of this group it carries no
     * description resource.
     */
    private val CHAPTER_1_2_4_8 = QuizDb.Chapter(
        "MW151248",
        QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ADD_ONE_DIGIT_MAKING_TEN_WITH_ONE_DIGIT,
        R.string.mw151248
    )

    /**
     * Start of the 1_2_6 group, which holds six chapters numbered 3 to 8 with no gaps. All six
     * pass a description resource.
     */
    private val CHAPTER_1_2_6_3 = QuizDb.Chapter(
        "MW151263",
        QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_BIGGER,
        R.string.mw151263,
        R.string.mw151263_desc
    )
    /**
     * The QuizSetId differs from chapter 3 above only in the final word of its name, while id and
     * resources follow the usual numbering.
     */
    private val CHAPTER_1_2_6_4 = QuizDb.Chapter(
        "MW151264",
        QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_ROUND_UP_LEFT_SMALLER,
        R.string.mw151264,
        R.string.mw151264_desc
    )
    /**
     * Chapter 5 of the 1_2_6 group, with the usual id and both resources.
     */
    private val CHAPTER_1_2_6_5 = QuizDb.Chapter(
        "MW151265",
        QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT,
        R.string.mw151265,
        R.string.mw151265_desc
    )
    /**
     * Chapters 6, 7 and 8 of this group all pass the same QuizSetId. They differ only in id and
     * resources, so a search by QuizSetId over SEMESTER_1_2 would match three chapters and cannot
     * single one out.
     */
    private val CHAPTER_1_2_6_6 = QuizDb.Chapter(
        "MW151266",
        QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN,
        R.string.mw151266,
        R.string.mw151266_desc
    )
    /**
     * Second of the three chapters sharing the quiz set above. Only "MW151267" and its resources
     * tell it apart.
     */
    private val CHAPTER_1_2_6_7 = QuizDb.Chapter(
        "MW151267",
        QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN,
        R.string.mw151267,
        R.string.mw151267_desc
    )
    /**
     * Third chapter sharing that quiz set, ending the 1_2_6 group.
     */
    private val CHAPTER_1_2_6_8 = QuizDb.Chapter(
        "MW151268",
        QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN_LEFT_MAX_EIGHTEEN,
        R.string.mw151268,
        R.string.mw151268_desc
    )

    /**
     * A Part takes its id, a title resource named after that id, and an ordered chapter list. Here
     * the id "MW15113" is the common prefix of "MW151136" through "MW15113D". In every part in
     * this object, the chapters are listed in ascending chapter number.
     */
    private val PART_1_1_3 = QuizDb.Part(
        "MW15113",
        R.string.mw15113,
        listOf(
            CHAPTER_1_1_3_6,
            CHAPTER_1_1_3_8,
            CHAPTER_1_1_3_12,
            CHAPTER_1_1_3_13
        )
    )

    /**
     * Six chapters. The list order 2, 3, 4, 7, 8, 9 matches the declaration order above.
     */
    private val PART_1_2_2 = QuizDb.Part(
        "MW15122",
        R.string.mw15122,
        listOf(
            CHAPTER_1_2_2_2,
            CHAPTER_1_2_2_3,
            CHAPTER_1_2_2_4,
            CHAPTER_1_2_2_7,
            CHAPTER_1_2_2_8,
            CHAPTER_1_2_2_9
        )
    )

    /**
     * Three chapters, including the one built without a description resource.
     */
    private val PART_1_2_4 = QuizDb.Part(
        "MW15124",
        R.string.mw15124,
        listOf(
            CHAPTER_1_2_4_2,
            CHAPTER_1_2_4_3,
            CHAPTER_1_2_4_8
        )
    )

    /**
     * Six chapters, three of which share one QuizSetId. The list still holds six distinct Chapter
     * vals, each with its own id.
     */
    private val PART_1_2_6 = QuizDb.Part(
        "MW15126",
        R.string.mw15126,
        listOf(
            CHAPTER_1_2_6_3,
            CHAPTER_1_2_6_4,
            CHAPTER_1_2_6_5,
            CHAPTER_1_2_6_6,
            CHAPTER_1_2_6_7,
            CHAPTER_1_2_6_8
        )
    )

    /**
     * Chapters named 2_x_x use ids starting "MW152". The first digit after "MW15" matches the
     * first number later passed to the Semester that holds them, here 2.
     */
    private val CHAPTER_2_1_3_2 = QuizDb.Chapter(
        "MW152132",
        QuizSetId.TWO_DIGIT_ADD_ONE_DIGIT_ROUND_UP,
        R.string.mw152132,
        R.string.mw152132_desc
    )
    /**
     * Same group as the chapter above, with id "MW152133".
     */
    private val CHAPTER_2_1_3_3 = QuizDb.Chapter(
        "MW152133",
        QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_ROUND_UP,
        R.string.mw152133,
        R.string.mw152133_desc
    )
    /**
     * Id "MW152134" and both resources, in the same group.
     */
    private val CHAPTER_2_1_3_4 = QuizDb.Chapter(
        "MW152134",
        QuizSetId.TWO_DIGIT_ADD_TWO_DIGIT_MAKING_THREE_DIGIT,
        R.string.mw152134,
        R.string.mw152134_desc
    )
    /**
     * Chapter 5 is skipped in this group, so the list jumps from 4 to 6.
     */
    private val CHAPTER_2_1_3_6 = QuizDb.Chapter(
        "MW152136",
        QuizSetId.TWO_DIGIT_SUB_ONE_DIGIT_ROUND_DOWN,
        R.string.mw152136,
        R.string.mw152136_desc
    )
    /**
     * Id "MW152137", with title and description resources named after it.
     */
    private val CHAPTER_2_1_3_7 = QuizDb.Chapter(
        "MW152137",
        QuizSetId.TWO_DIGIT_TENTH_SUB_TWO_DIGIT_ROUND_DOWN,
        R.string.mw152137,
        R.string.mw152137_desc
    )
    /**
     * Id "MW152138". Chapters 9 to 12 do not exist in this group.
     */
    private val CHAPTER_2_1_3_8 = QuizDb.Chapter(
        "MW152138",
        QuizSetId.TWO_DIGIT_SUB_TWO_DIGIT_ROUND_DOWN,
        R.string.mw152138,
        R.string.mw152138_desc
    )
    /**
     * Chapter 13 uses the one-character rule again and becomes "D" in "MW15213D" and in resource
     * names mw15213d and mw15213d_desc.
     */
    private val CHAPTER_2_1_3_13 = QuizDb.Chapter(
        "MW15213D",
        QuizSetId.TWO_DIGIT_ADDSUB_TWO_DIGIT_ADDSUB_TWO_DIGIT,
        R.string.mw15213d,
        R.string.mw15213d_desc
    )
    /**
     * Seven chapters, so this part, alone in its semester, is the whole of SEMESTER_2_1.
     */
    private val PART_2_1_3 = QuizDb.Part(
        "MW15213",
        R.string.mw15213,
        listOf(
            CHAPTER_2_1_3_2,
            CHAPTER_2_1_3_3,
            CHAPTER_2_1_3_4,
            CHAPTER_2_1_3_6,
            CHAPTER_2_1_3_7,
            CHAPTER_2_1_3_8,
            CHAPTER_2_1_3_13
        )
    )

    /**
     * Every chapter in the 2_2_2 group uses the three-argument form, so none of the seven passes a
     * description resource.
     */
    private val CHAPTER_2_2_2_2 = QuizDb.Chapter(
        "MW152222",
        QuizSetId.TWO_DAN,
        R.string.mw152222
    )
    /**
     * Id "MW152223", title resource only.
     */
    private val CHAPTER_2_2_2_3 = QuizDb.Chapter(
        "MW152223",
        QuizSetId.FIVE_DAN,
        R.string.mw152223
    )
    /**
     * Id "MW152224", title resource only.
     */
    private val CHAPTER_2_2_2_4 = QuizDb.Chapter(
        "MW152224",
        QuizSetId.THREE_DAN_OR_SIX_DAN,
        R.string.mw152224
    )
    /**
     * Id "MW152225", title resource only.
     */
    private val CHAPTER_2_2_2_5 = QuizDb.Chapter(
        "MW152225",
        QuizSetId.FOUR_DAN_OR_EIGHT_DAN,
        R.string.mw152225
    )
    /**
     * Id "MW152226", title resource only.
     */
    private val CHAPTER_2_2_2_6 = QuizDb.Chapter(
        "MW152226",
        QuizSetId.SEVEN_DAN,
        R.string.mw152226
    )
    /**
     * Id "MW152227", title resource only.
     */
    private val CHAPTER_2_2_2_7 = QuizDb.Chapter(
        "MW152227",
        QuizSetId.NINE_DAN,
        R.string.mw152227
    )
    /**
     * Chapter 8 is absent, so this group goes from 7 to 9, and the list below ends with
     * "MW152229".
     */
    private val CHAPTER_2_2_2_9 = QuizDb.Chapter(
        "MW152229",
        QuizSetId.ONE_DAN_OR_ZERO_DAN,
        R.string.mw152229
    )
    /**
     * Seven chapters, with ids running from "MW152222" to "MW152229".
     */
    private val PART_2_2_2 = QuizDb.Part(
        "MW15222",
        R.string.mw15222,
        listOf(
            CHAPTER_2_2_2_2,
            CHAPTER_2_2_2_3,
            CHAPTER_2_2_2_4,
            CHAPTER_2_2_2_5,
            CHAPTER_2_2_2_6,
            CHAPTER_2_2_2_7,
            CHAPTER_2_2_2_9
        )
    )

    /**
     * The 3_1_1 group has six chapters numbered 2 to 7. Each has both a title and a description
     * resource.
     */
    private val CHAPTER_3_1_1_2 = QuizDb.Chapter(
        "MW153112",
        QuizSetId.THREE_DIGIT_ADD_THREE_DIGIT_NO_ROUND_UP,
        R.string.mw153112,
        R.string.mw153112_desc
    )
    /**
     * Id "MW153113", in the 3_1_1 group.
     */
    private val CHAPTER_3_1_1_3 = QuizDb.Chapter(
        "MW153113",
        QuizSetId.THREE_DIGIT_ADD_THREE_DIGIT_ONE_ROUND_UP,
        R.string.mw153113,
        R.string.mw153113_desc
    )
    /**
     * Id "MW153114", in the 3_1_1 group.
     */
    private val CHAPTER_3_1_1_4 = QuizDb.Chapter(
        "MW153114",
        QuizSetId.THREE_DIGIT_ADD_THREE_DIGIT_TWO_MORE_ROUND_UP,
        R.string.mw153114,
        R.string.mw153114_desc
    )
    /**
     * Id "MW153115", in the 3_1_1 group.
     */
    private val CHAPTER_3_1_1_5 = QuizDb.Chapter(
        "MW153115",
        QuizSetId.THREE_DIGIT_SUB_THREE_DIGIT_NO_ROUND_DOWN,
        R.string.mw153115,
        R.string.mw153115_desc
    )
    /**
     * Id "MW153116", in the 3_1_1 group.
     */
    private val CHAPTER_3_1_1_6 = QuizDb.Chapter(
        "MW153116",
        QuizSetId.THREE_DIGIT_SUB_THREE_DIGIT_ONE_ROUND_DOWN,
        R.string.mw153116,
        R.string.mw153116_desc
    )
    /**
     * Last of the six chapters in the 3_1_1 group.
     */
    private val CHAPTER_3_1_1_7 = QuizDb.Chapter(
        "MW153117",
        QuizSetId.THREE_DIGIT_SUB_THREE_DIGIT_TWO_ROUND_DOWN,
        R.string.mw153117,
        R.string.mw153117_desc
    )
    /**
     * First of four parts in SEMESTER_3_1.
     */
    private val PART_3_1_1 = QuizDb.Part(
        "MW15311",
        R.string.mw15311,
        listOf(
            CHAPTER_3_1_1_2,
            CHAPTER_3_1_1_3,
            CHAPTER_3_1_1_4,
            CHAPTER_3_1_1_5,
            CHAPTER_3_1_1_6,
            CHAPTER_3_1_1_7
        )
    )

    /**
     * The only chapter of the 3_1_3 group. Its id "MW153132" still follows the part-prefix rule.
     */
    private val CHAPTER_3_1_3_2 = QuizDb.Chapter(
        "MW153132",
        QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT,
        R.string.mw153132,
        R.string.mw153132_desc
    )
    /**
     * A part may hold a single chapter, but the constructor still takes it as a list.
     */
    private val PART_3_1_3 = QuizDb.Part(
        "MW15313",
        R.string.mw15313,
        listOf(
            CHAPTER_3_1_3_2
        )
    )

    /**
     * Three-argument form with no description resource. It is the only chapter in the 3_1_4 group
     * without one.
     */
    private val CHAPTER_3_1_4_2 = QuizDb.Chapter(
        "MW153142",
        QuizSetId.TWO_DIGIT_TENTH_MUL_ONE_DIGIT,
        R.string.mw153142
    )
    /**
     * Id "MW153143", in the 3_1_4 group.
     */
    private val CHAPTER_3_1_4_3 = QuizDb.Chapter(
        "MW153143",
        QuizSetId.TWO_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP,
        R.string.mw153143,
        R.string.mw153143_desc
    )
    /**
     * Id "MW153144", in the 3_1_4 group.
     */
    private val CHAPTER_3_1_4_4 = QuizDb.Chapter(
        "MW153144",
        QuizSetId.TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT,
        R.string.mw153144,
        R.string.mw153144_desc
    )
    /**
     * Id "MW153145", in the 3_1_4 group.
     */
    private val CHAPTER_3_1_4_5 = QuizDb.Chapter(
        "MW153145",
        QuizSetId.TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT,
        R.string.mw153145,
        R.string.mw153145_desc
    )
    /**
     * Id "MW153146", ending the 3_1_4 group.
     */
    private val CHAPTER_3_1_4_6 = QuizDb.Chapter(
        "MW153146",
        QuizSetId.TWO_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_ONE_DIGIT,
        R.string.mw153146,
        R.string.mw153146_desc
    )
    /**
     * Five chapters numbered 2 to 6, with no gaps.
     */
    private val PART_3_1_4 = QuizDb.Part(
        "MW15314",
        R.string.mw15314,
        listOf(
            CHAPTER_3_1_4_2,
            CHAPTER_3_1_4_3,
            CHAPTER_3_1_4_4,
            CHAPTER_3_1_4_5,
            CHAPTER_3_1_4_6
        )
    )

    /**
     * The 3_1_6 group has only chapters 7 and 8.
     */
    private val CHAPTER_3_1_6_7 = QuizDb.Chapter(
        "MW153167",
        QuizSetId.FRACTION_TO_DECIMAL_OR_DECIMAL_TO_FRACTION,
        R.string.mw153167,
        R.string.mw153167_desc
    )
    /**
     * Second and last chapter of the 3_1_6 group.
     */
    private val CHAPTER_3_1_6_8 = QuizDb.Chapter(
        "MW153168",
        QuizSetId.MM_TO_CM,
        R.string.mw153168,
        R.string.mw153168_desc
    )
    /**
     * Two chapters, the last part listed in SEMESTER_3_1.
     */
    private val PART_3_1_6 = QuizDb.Part(
        "MW15316",
        R.string.mw15316,
        listOf(
            CHAPTER_3_1_6_7,
            CHAPTER_3_1_6_8
        )
    )

    /**
     * The 3_2_1 group has seven chapters numbered 2 to 8.
     */
    private val CHAPTER_3_2_1_2 = QuizDb.Chapter(
        "MW153212",
        QuizSetId.THREE_DIGIT_MUL_ONE_DIGIT_NO_ROUND_UP,
        R.string.mw153212,
        R.string.mw153212_desc
    )
    /**
     * Id "MW153213", in the 3_2_1 group.
     */
    private val CHAPTER_3_2_1_3 = QuizDb.Chapter(
        "MW153213",
        QuizSetId.THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_ONE_DIGIT,
        R.string.mw153213,
        R.string.mw153213_desc
    )
    /**
     * Id "MW153214", in the 3_2_1 group.
     */
    private val CHAPTER_3_2_1_4 = QuizDb.Chapter(
        "MW153214",
        QuizSetId.THREE_DIGIT_MUL_ONE_DIGIT_ROUND_UP_TEN_DIGIT,
        R.string.mw153214,
        R.string.mw153214_desc
    )
    /**
     * Chapters 5 and 6 of this group use the three-argument form, so there are no mw153215_desc or
     * mw153216_desc references.
     */
    private val CHAPTER_3_2_1_5 = QuizDb.Chapter(
        "MW153215",
        QuizSetId.TWO_DIGIT_MUL_TWO_DIGIT_TENTH,
        R.string.mw153215
    )
    /**
     * Title resource only, like chapter 5 above.
     */
    private val CHAPTER_3_2_1_6 = QuizDb.Chapter(
        "MW153216",
        QuizSetId.ONE_DIGIT_MUL_TWO_DIGIT,
        R.string.mw153216
    )
    /**
     * Description resources return from chapter 7 onward.
     */
    private val CHAPTER_3_2_1_7 = QuizDb.Chapter(
        "MW153217",
        QuizSetId.TWO_DIGIT_MUL_TWO_DIGIT_MAKING_THREE_DIGIT,
        R.string.mw153217,
        R.string.mw153217_desc
    )
    /**
     * Id "MW153218", the last chapter of the 3_2_1 group.
     */
    private val CHAPTER_3_2_1_8 = QuizDb.Chapter(
        "MW153218",
        QuizSetId.TWO_DIGIT_MUL_TWO_DIGIT_MAKING_FOUR_DIGIT,
        R.string.mw153218,
        R.string.mw153218_desc
    )
    /**
     * Seven chapters, mixing chapters with and without a description resource.
     */
    private val PART_3_2_1 = QuizDb.Part(
        "MW15321",
        R.string.mw15321,
        listOf(
            CHAPTER_3_2_1_2,
            CHAPTER_3_2_1_3,
            CHAPTER_3_2_1_4,
            CHAPTER_3_2_1_5,
            CHAPTER_3_2_1_6,
            CHAPTER_3_2_1_7,
            CHAPTER_3_2_1_8
        )
    )

    /**
     * The 3_2_2 group has eight chapters numbered 2 to 9, the longest part list in this object.
     */
    private val CHAPTER_3_2_2_2 = QuizDb.Chapter(
        "MW153222",
        QuizSetId.TWO_DIGIT_TENTH_DIV_ONE_DIGIT_NO_ROUND_DOWN,
        R.string.mw153222,
        R.string.mw153222_desc
    )
    /**
     * Id "MW153223", in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_3 = QuizDb.Chapter(
        "MW153223",
        QuizSetId.TWO_DIGIT_TENTH_DIV_ONE_DIGIT_ROUND_DOWN,
        R.string.mw153223,
        R.string.mw153223_desc
    )
    /**
     * Id "MW153224", in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_4 = QuizDb.Chapter(
        "MW153224",
        QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN,
        R.string.mw153224,
        R.string.mw153224_desc
    )
    /**
     * Id "MW153225", in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_5 = QuizDb.Chapter(
        "MW153225",
        QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN,
        R.string.mw153225,
        R.string.mw153225_desc
    )
    /**
     * Id "MW153226", in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_6 = QuizDb.Chapter(
        "MW153226",
        QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT_NO_ROUND_DOWN_HAS_REMAINDER,
        R.string.mw153226,
        R.string.mw153226_desc
    )
    /**
     * Id "MW153227", in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_7 = QuizDb.Chapter(
        "MW153227",
        QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER,
        R.string.mw153227,
        R.string.mw153227_desc
    )
    /**
     * Id "MW153228", in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_8 = QuizDb.Chapter(
        "MW153228",
        QuizSetId.THREE_DIGIT_DIV_ONE_DIGIT_NO_REMAINDER,
        R.string.mw153228,
        R.string.mw153228_desc
    )
    /**
     * Last of the eight chapters in the 3_2_2 group.
     */
    private val CHAPTER_3_2_2_9 = QuizDb.Chapter(
        "MW153229",
        QuizSetId.THREE_DIGIT_DIV_ONE_DIGIT_HAS_REMAINDER,
        R.string.mw153229,
        R.string.mw153229_desc
    )
    /**
     * Eight chapters in ascending order, running from "MW153222" to "MW153229".
     */
    private val PART_3_2_2 = QuizDb.Part(
        "MW15322",
        R.string.mw15322,
        listOf(
            CHAPTER_3_2_2_2,
            CHAPTER_3_2_2_3,
            CHAPTER_3_2_2_4,
            CHAPTER_3_2_2_5,
            CHAPTER_3_2_2_6,
            CHAPTER_3_2_2_7,
            CHAPTER_3_2_2_8,
            CHAPTER_3_2_2_9
        )
    )

    /**
     * The 3_2_4 group has only chapters 3, 4 and 6.
     */
    private val CHAPTER_3_2_4_3 = QuizDb.Chapter(
        "MW153243",
        QuizSetId.TWO_DIGIT_MUL_FRACTION_NUMBER,
        R.string.mw153243,
        R.string.mw153243_desc
    )
    /**
     * Id "MW153244", in the 3_2_4 group.
     */
    private val CHAPTER_3_2_4_4 = QuizDb.Chapter(
        "MW153244",
        QuizSetId.TWO_DIGIT_MUL_FRACTION_LENGTH,
        R.string.mw153244,
        R.string.mw153244_desc
    )
    /**
     * Three-argument form, so it has no description resource, unlike chapters 3 and 4 of this
     * group.
     */
    private val CHAPTER_3_2_4_6 = QuizDb.Chapter(
        "MW153246",
        QuizSetId.IMPROPER_FRACTION_FROM_TO_MIXED_FRACTION,
        R.string.mw153246
    )
    /**
     * Three chapters, the last part of SEMESTER_3_2.
     */
    private val PART_3_2_4 = QuizDb.Part(
        "MW15324",
        R.string.mw15324,
        listOf(
            CHAPTER_3_2_4_3,
            CHAPTER_3_2_4_4,
            CHAPTER_3_2_4_6
        )
    )

    /**
     * The first four chapters of the 4_1_3 group (2, 3, 5, 6) pass only a title resource.
     */
    private val CHAPTER_4_1_3_2 = QuizDb.Chapter(
        "MW154132",
        QuizSetId.THREE_DIGIT_MUL_TWO_DIGIT_TENTH,
        R.string.mw154132
    )
    /**
     * Id "MW154133", title resource only.
     */
    private val CHAPTER_4_1_3_3 = QuizDb.Chapter(
        "MW154133",
        QuizSetId.THREE_DIGIT_MUL_TWO_DIGIT,
        R.string.mw154133
    )
    /**
     * Chapter 4 is absent, so this id is "MW154135".
     */
    private val CHAPTER_4_1_3_5 = QuizDb.Chapter(
        "MW154135",
        QuizSetId.THREE_DIGIT_DIV_TWO_DIGIT_TENTH,
        R.string.mw154135
    )
    /**
     * Id "MW154136", title resource only.
     */
    private val CHAPTER_4_1_3_6 = QuizDb.Chapter(
        "MW154136",
        QuizSetId.TWO_OR_THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_ONE_DIGIT,
        R.string.mw154136
    )
    /**
     * Chapters 7 and 8 of this group go back to passing a description resource.
     */
    private val CHAPTER_4_1_3_7 = QuizDb.Chapter(
        "MW154137",
        QuizSetId.THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_NO_REMAINDER,
        R.string.mw154137,
        R.string.mw154137_desc
    )
    /**
     * Id "MW154138", the last chapter of the 4_1_3 group.
     */
    private val CHAPTER_4_1_3_8 = QuizDb.Chapter(
        "MW154138",
        QuizSetId.THREE_DIGIT_DIV_TWO_DIGIT_QUOTIENT_TWO_DIGIT_HAS_REMAINDER,
        R.string.mw154138,
        R.string.mw154138_desc
    )
    /**
     * Six chapters, the only part of SEMESTER_4_1.
     */
    private val PART_4_1_3 = QuizDb.Part(
        "MW15413",
        R.string.mw15413,
        listOf(
            CHAPTER_4_1_3_2,
            CHAPTER_4_1_3_3,
            CHAPTER_4_1_3_5,
            CHAPTER_4_1_3_6,
            CHAPTER_4_1_3_7,
            CHAPTER_4_1_3_8
        )
    )

    /**
     * The 4_2_1 group has six chapters numbered 2 to 7, each with a description resource.
     */
    private val CHAPTER_4_2_1_2 = QuizDb.Chapter(
        "MW154212",
        QuizSetId.FRACTION_ADD_FRACTION,
        R.string.mw154212,
        R.string.mw154212_desc
    )
    /**
     * Id "MW154213", in the 4_2_1 group.
     */
    private val CHAPTER_4_2_1_3 = QuizDb.Chapter(
        "MW154213",
        QuizSetId.FRACTION_OR_ONE_SUB_FRACTION,
        R.string.mw154213,
        R.string.mw154213_desc
    )
    /**
     * Id "MW154214", in the 4_2_1 group.
     */
    private val CHAPTER_4_2_1_4 = QuizDb.Chapter(
        "MW154214",
        QuizSetId.MIXED_FRACTION_ADD_MIXED_OR_IMPROPER_FRACTION,
        R.string.mw154214,
        R.string.mw154214_desc
    )
    /**
     * Id "MW154215", in the 4_2_1 group.
     */
    private val CHAPTER_4_2_1_5 = QuizDb.Chapter(
        "MW154215",
        QuizSetId.MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_NO_ROUND_DOWN,
        R.string.mw154215,
        R.string.mw154215_desc
    )
    /**
     * Id "MW154216", in the 4_2_1 group.
     */
    private val CHAPTER_4_2_1_6 = QuizDb.Chapter(
        "MW154216",
        QuizSetId.NATURAL_NUMBER_SUB_MIXED_OR_IMPROPER_FRACTION,
        R.string.mw154216,
        R.string.mw154216_desc
    )
    /**
     * Id "MW154217", the last chapter of the 4_2_1 group.
     */
    private val CHAPTER_4_2_1_7 = QuizDb.Chapter(
        "MW154217",
        QuizSetId.MIXED_FRACTION_SUB_MIXED_OR_IMPROPER_FRACTION_ROUND_DOWN,
        R.string.mw154217,
        R.string.mw154217_desc
    )
    /**
     * First of the two parts in SEMESTER_4_2.
     */
    private val PART_4_2_1 = QuizDb.Part(
        "MW15421",
        R.string.mw15421,
        listOf(
            CHAPTER_4_2_1_2,
            CHAPTER_4_2_1_3,
            CHAPTER_4_2_1_4,
            CHAPTER_4_2_1_5,
            CHAPTER_4_2_1_6,
            CHAPTER_4_2_1_7
        )
    )

    /**
     * The 4_2_3 group holds chapters 6 to 9, all built without a description resource.
     */
    private val CHAPTER_4_2_3_6 = QuizDb.Chapter(
        "MW154236",
        QuizSetId.FIRST_PLACE_DECIMAL_ADD_FIRST_PLACE_DECIMAL,
        R.string.mw154236
    )
    /**
     * Id "MW154237", title resource only.
     */
    private val CHAPTER_4_2_3_7 = QuizDb.Chapter(
        "MW154237",
        QuizSetId.FIRST_PLACE_DECIMAL_SUB_FIRST_PLACE_DECIMAL,
        R.string.mw154237
    )
    /**
     * Id "MW154238", title resource only.
     */
    private val CHAPTER_4_2_3_8 = QuizDb.Chapter(
        "MW154238",
        QuizSetId.SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL,
        R.string.mw154238
    )
    /**
     * Id "MW154239", title resource only.
     */
    private val CHAPTER_4_2_3_9 = QuizDb.Chapter(
        "MW154239",
        QuizSetId.SECOND_PLACE_DECIMAL_SUB_SECOND_PLACE_DECIMAL,
        R.string.mw154239
    )
    /**
     * Four chapters, the second and last part of SEMESTER_4_2.
     */
    private val PART_4_2_3 = QuizDb.Part(
        "MW15423",
        R.string.mw15423,
        listOf(
            CHAPTER_4_2_3_6,
            CHAPTER_4_2_3_7,
            CHAPTER_4_2_3_8,
            CHAPTER_4_2_3_9
        )
    )

    /**
     * All five chapters of the 5_1_1 group use the three-argument form.
     */
    private val CHAPTER_5_1_1_2 = QuizDb.Chapter(
        "MW155112",
        QuizSetId.TWO_DIGIT_ADD_SUB_PARENTHESIS,
        R.string.mw155112
    )
    /**
     * Id "MW155113", title resource only.
     */
    private val CHAPTER_5_1_1_3 = QuizDb.Chapter(
        "MW155113",
        QuizSetId.TWO_DIGIT_MUL_DIV_PARENTHESIS,
        R.string.mw155113
    )
    /**
     * Id "MW155114", title resource only.
     */
    private val CHAPTER_5_1_1_4 = QuizDb.Chapter(
        "MW155114",
        QuizSetId.TWO_DIGIT_ADD_SUB_MUL_PARENTHESIS,
        R.string.mw155114
    )
    /**
     * Id "MW155115", title resource only.
     */
    private val CHAPTER_5_1_1_5 = QuizDb.Chapter(
        "MW155115",
        QuizSetId.TWO_DIGIT_ADD_SUB_DIV_PARENTHESIS,
        R.string.mw155115
    )
    /**
     * Id "MW155116", title resource only.
     */
    private val CHAPTER_5_1_1_6 = QuizDb.Chapter(
        "MW155116",
        QuizSetId.TWO_DIGIT_ADD_SUB_MUL_DIV_PARENTHESIS,
        R.string.mw155116
    )
    /**
     * Five chapters, the first part of SEMESTER_5_1.
     */
    private val PART_5_1_1 = QuizDb.Part(
        "MW15511",
        R.string.mw15511,
        listOf(
            CHAPTER_5_1_1_2,
            CHAPTER_5_1_1_3,
            CHAPTER_5_1_1_4,
            CHAPTER_5_1_1_5,
            CHAPTER_5_1_1_6
        )
    )

    /**
     * The 5_1_2 group skips chapter 3. Its ids are "MW155122" and then "MW155124" through
     * "MW155127".
     */
    private val CHAPTER_5_1_2_2 = QuizDb.Chapter(
        "MW155122",
        QuizSetId.DIVISOR_MULTIPLE,
        R.string.mw155122
    )
    /**
     * Id "MW155124", title resource only.
     */
    private val CHAPTER_5_1_2_4 = QuizDb.Chapter(
        "MW155124",
        QuizSetId.DIVISOR_GCD,
        R.string.mw155124
    )
    /**
     * Id "MW155125", title resource only.
     */
    private val CHAPTER_5_1_2_5 = QuizDb.Chapter(
        "MW155125",
        QuizSetId.FIND_GCD,
        R.string.mw155125
    )
    /**
     * Id "MW155126", title resource only.
     */
    private val CHAPTER_5_1_2_6 = QuizDb.Chapter(
        "MW155126",
        QuizSetId.MULTIPLE_LCM,
        R.string.mw155126
    )
    /**
     * Id "MW155127", title resource only.
     */
    private val CHAPTER_5_1_2_7 = QuizDb.Chapter(
        "MW155127",
        QuizSetId.FIND_LCM,
        R.string.mw155127
    )
    /**
     * Five chapters, none with a description resource.
     */
    private val PART_5_1_2 = QuizDb.Part(
        "MW15512",
        R.string.mw15512,
        listOf(
            CHAPTER_5_1_2_2,
            CHAPTER_5_1_2_4,
            CHAPTER_5_1_2_5,
            CHAPTER_5_1_2_6,
            CHAPTER_5_1_2_7
        )
    )

    /**
     * The 5_1_4 group starts at chapter 3 and has three chapters, all with a title resource only.
     */
    private val CHAPTER_5_1_4_3 = QuizDb.Chapter(
        "MW155143",
        QuizSetId.SAME_SIZE_FRACTION,
        R.string.mw155143
    )
    /**
     * Id "MW155144", title resource only.
     */
    private val CHAPTER_5_1_4_4 = QuizDb.Chapter(
        "MW155144",
        QuizSetId.REDUCTION_FRACTION,
        R.string.mw155144
    )
    /**
     * Id "MW155145", title resource only.
     */
    private val CHAPTER_5_1_4_5 = QuizDb.Chapter(
        "MW155145",
        QuizSetId.COMMON_DENOMINATOR,
        R.string.mw155145
    )
    /**
     * Three chapters in ascending order.
     */
    private val PART_5_1_4 = QuizDb.Part(
        "MW15514",
        R.string.mw15514,
        listOf(
            CHAPTER_5_1_4_3,
            CHAPTER_5_1_4_4,
            CHAPTER_5_1_4_5
        )
    )

    /**
     * The 5_1_5 group has six chapters numbered 2 to 7, each with a description resource.
     */
    private val CHAPTER_5_1_5_2 = QuizDb.Chapter(
        "MW155152",
        QuizSetId.FRACTION_ADD_NO_ROUND_UP,
        R.string.mw155152,
        R.string.mw155152_desc
    )
    /**
     * Id "MW155153", in the 5_1_5 group.
     */
    private val CHAPTER_5_1_5_3 = QuizDb.Chapter(
        "MW155153",
        QuizSetId.FRACTION_ADD_ROUND_UP,
        R.string.mw155153,
        R.string.mw155153_desc
    )
    /**
     * Id "MW155154", in the 5_1_5 group.
     */
    private val CHAPTER_5_1_5_4 = QuizDb.Chapter(
        "MW155154",
        QuizSetId.MIXED_FRACTION_ADD,
        R.string.mw155154,
        R.string.mw155154_desc
    )
    /**
     * Id "MW155155", in the 5_1_5 group.
     */
    private val CHAPTER_5_1_5_5 = QuizDb.Chapter(
        "MW155155",
        QuizSetId.FRACTION_SUB,
        R.string.mw155155,
        R.string.mw155155_desc
    )
    /**
     * Id "MW155156", in the 5_1_5 group.
     */
    private val CHAPTER_5_1_5_6 = QuizDb.Chapter(
        "MW155156",
        QuizSetId.MIXED_FRACTION_SUB_NO_ROUND_DOWN,
        R.string.mw155156,
        R.string.mw155156_desc
    )
    /**
     * Id "MW155157", the last chapter of the 5_1_5 group.
     */
    private val CHAPTER_5_1_5_7 = QuizDb.Chapter(
        "MW155157",
        QuizSetId.MIXED_FRACTION_SUB_ROUND_DOWN,
        R.string.mw155157,
        R.string.mw155157_desc
    )
    /**
     * Six chapters, the fourth and last part of SEMESTER_5_1.
     */
    private val PART_5_1_5 = QuizDb.Part(
        "MW15515",
        R.string.mw15515,
        listOf(
            CHAPTER_5_1_5_2,
            CHAPTER_5_1_5_3,
            CHAPTER_5_1_5_4,
            CHAPTER_5_1_5_5,
            CHAPTER_5_1_5_6,
            CHAPTER_5_1_5_7
        )
    )

    /**
     * The 5_2_2 group uses only even chapter numbers: 2, 4, 6 and 8.
     */
    private val CHAPTER_5_2_2_2 = QuizDb.Chapter(
        "MW155222",
        QuizSetId.FRACTION_MUL_NATURAL_NUM,
        R.string.mw155222
    )
    /**
     * Id "MW155224", title resource only.
     */
    private val CHAPTER_5_2_2_4 = QuizDb.Chapter(
        "MW155224",
        QuizSetId.NATURAL_NUM_MUL_FRACTION,
        R.string.mw155224
    )
    /**
     * Id "MW155226", title resource only.
     */
    private val CHAPTER_5_2_2_6 = QuizDb.Chapter(
        "MW155226",
        QuizSetId.FRACTION_MUL,
        R.string.mw155226
    )
    /**
     * The only chapter in this group that passes a description resource.
     */
    private val CHAPTER_5_2_2_8 = QuizDb.Chapter(
        "MW155228",
        QuizSetId.VARIOUS_FRACTION_MUL,
        R.string.mw155228,
        R.string.mw155228_desc
    )
    /**
     * Four chapters, with ids "MW155222" to "MW155228".
     */
    private val PART_5_2_2 = QuizDb.Part(
        "MW15522",
        R.string.mw15522,
        listOf(
            CHAPTER_5_2_2_2,
            CHAPTER_5_2_2_4,
            CHAPTER_5_2_2_6,
            CHAPTER_5_2_2_8
        )
    )

    /**
     * The 5_2_4 group has six chapters numbered 2 to 7, each with a description resource.
     */
    private val CHAPTER_5_2_4_2 = QuizDb.Chapter(
        "MW155242",
        QuizSetId.DECIMAL_MUL_NATURAL_NUM_BELOW_ONE,
        R.string.mw155242,
        R.string.mw155242_desc
    )
    /**
     * Id "MW155243", in the 5_2_4 group.
     */
    private val CHAPTER_5_2_4_3 = QuizDb.Chapter(
        "MW155243",
        QuizSetId.DECIMAL_MUL_NATURAL_NUM_ABOVE_ONE,
        R.string.mw155243,
        R.string.mw155243_desc
    )
    /**
     * Id "MW155244", in the 5_2_4 group.
     */
    private val CHAPTER_5_2_4_4 = QuizDb.Chapter(
        "MW155244",
        QuizSetId.NATURAL_NUM_MUL_DECIMAL_BELOW_ONE,
        R.string.mw155244,
        R.string.mw155244_desc
    )
    /**
     * Id "MW155245", in the 5_2_4 group.
     */
    private val CHAPTER_5_2_4_5 = QuizDb.Chapter(
        "MW155245",
        QuizSetId.NATURAL_NUM_MUL_DECIMAL_ABOVE_ONE,
        R.string.mw155245,
        R.string.mw155245_desc
    )
    /**
     * Id "MW155246", in the 5_2_4 group.
     */
    private val CHAPTER_5_2_4_6 = QuizDb.Chapter(
        "MW155246",
        QuizSetId.DECIMAL_MUL_BELOW_ONE,
        R.string.mw155246,
        R.string.mw155246_desc
    )
    /**
     * Id "MW155247", the last chapter of the 5_2_4 group.
     */
    private val CHAPTER_5_2_4_7 = QuizDb.Chapter(
        "MW155247",
        QuizSetId.DECIMAL_MUL_ABOVE_ONE,
        R.string.mw155247,
        R.string.mw155247_desc
    )
    /**
     * Six chapters, the second and last part of SEMESTER_5_2.
     */
    private val PART_5_2_4 = QuizDb.Part(
        "MW15524",
        R.string.mw15524,
        listOf(
            CHAPTER_5_2_4_2,
            CHAPTER_5_2_4_3,
            CHAPTER_5_2_4_4,
            CHAPTER_5_2_4_5,
            CHAPTER_5_2_4_6,
            CHAPTER_5_2_4_7
        )
    )

    /**
     * Chapters 4 and 5 of the 6_1_1 group pass the same QuizSetId. Only the ids "MW156114" and
     * "MW156115" and their title resources tell them apart.
     */
    private val CHAPTER_6_1_1_4 = QuizDb.Chapter(
        "MW156114",
        QuizSetId.FRACTION_DIV_NATURAL_NUM,
        R.string.mw156114
    )
    /**
     * Second chapter sharing the quiz set above.
     */
    private val CHAPTER_6_1_1_5 = QuizDb.Chapter(
        "MW156115",
        QuizSetId.FRACTION_DIV_NATURAL_NUM,
        R.string.mw156115
    )
    /**
     * Id "MW156116", title resource only, ending the 6_1_1 group.
     */
    private val CHAPTER_6_1_1_6 = QuizDb.Chapter(
        "MW156116",
        QuizSetId.MIXED_FRACTION_DIV_NATURAL_NUM,
        R.string.mw156116
    )
    /**
     * Three chapters, two of which share one quiz set.
     */
    private val PART_6_1_1 = QuizDb.Part(
        "MW15611",
        R.string.mw15611,
        listOf(
            CHAPTER_6_1_1_4,
            CHAPTER_6_1_1_5,
            CHAPTER_6_1_1_6
        )
    )

    /**
     * The 6_1_3 group skips chapter 3 and runs 2, 4, 5, 6, 7, 8.
     */
    private val CHAPTER_6_1_3_2 = QuizDb.Chapter(
        "MW156132",
        QuizSetId.DECIMAL_DIV_INFERENCE,
        R.string.mw156132,
        R.string.mw156132_desc
    )
    /**
     * Id "MW156134", in the 6_1_3 group.
     */
    private val CHAPTER_6_1_3_4 = QuizDb.Chapter(
        "MW156134",
        QuizSetId.DECIMAL_DIV_BASIC,
        R.string.mw156134,
        R.string.mw156134_desc
    )
    /**
     * Id "MW156135", in the 6_1_3 group.
     */
    private val CHAPTER_6_1_3_5 = QuizDb.Chapter(
        "MW156135",
        QuizSetId.DECIMAL_DIV_QUOTIENT_FIRST_ZERO,
        R.string.mw156135,
        R.string.mw156135_desc
    )
    /**
     * Id "MW156136", in the 6_1_3 group.
     */
    private val CHAPTER_6_1_3_6 = QuizDb.Chapter(
        "MW156136",
        QuizSetId.DECIMAL_DIV_DIVIDEND_ADD_ZERO,
        R.string.mw156136,
        R.string.mw156136_desc
    )
    /**
     * Id "MW156137", in the 6_1_3 group.
     */
    private val CHAPTER_6_1_3_7 = QuizDb.Chapter(
        "MW156137",
        QuizSetId.DECIMAL_DIV_QUOTIENT_MID_ZERO,
        R.string.mw156137,
        R.string.mw156137_desc
    )
    /**
     * The only chapter in the 6_1_3 group built without a description resource.
     */
    private val CHAPTER_6_1_3_8 = QuizDb.Chapter(
        "MW156138",
        QuizSetId.NATURAL_NUM_DIV_NATURAL_NUM_RESULT_DECIMAL,
        R.string.mw156138
    )
    /**
     * Six chapters, the last part of SEMESTER_6_1.
     */
    private val PART_6_1_3 = QuizDb.Part(
        "MW15613",
        R.string.mw15613,
        listOf(
            CHAPTER_6_1_3_2,
            CHAPTER_6_1_3_4,
            CHAPTER_6_1_3_5,
            CHAPTER_6_1_3_6,
            CHAPTER_6_1_3_7,
            CHAPTER_6_1_3_8
        )
    )

    /**
     * The 6_2_1 group has six chapters numbered 2 to 7. QuizSetId names are used exactly as the
     * enum spells them.
     */
    private val CHAPTER_6_2_1_2 = QuizDb.Chapter(
        "MW156212",
        QuizSetId.FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_NATRUAL_NUM,
        R.string.mw156212,
        R.string.mw156212_desc
    )
    /**
     * Id "MW156213", in the 6_2_1 group.
     */
    private val CHAPTER_6_2_1_3 = QuizDb.Chapter(
        "MW156213",
        QuizSetId.FRACTION_DIV_FRACTION_SAME_DENOMINATOR_RESULT_MIXED_FRACTION,
        R.string.mw156213,
        R.string.mw156213_desc
    )
    /**
     * Chapters 4 and 6 of this group pass the same QuizSetId, so that quiz set appears twice in
     * PART_6_2_1.
     */
    private val CHAPTER_6_2_1_4 = QuizDb.Chapter(
        "MW156214",
        QuizSetId.FRACTION_DIV_FRACTION_DIFF_DENOMINATOR,
        R.string.mw156214,
        R.string.mw156214_desc
    )
    /**
     * Three-argument form, the only chapter of this group without a description resource.
     */
    private val CHAPTER_6_2_1_5 = QuizDb.Chapter(
        "MW156215",
        QuizSetId.NATURAL_NUM_DIV_FRACTION,
        R.string.mw156215
    )
    /**
     * Same QuizSetId as chapter 4 above. Only id "MW156216" and its resources differ.
     */
    private val CHAPTER_6_2_1_6 = QuizDb.Chapter(
        "MW156216",
        QuizSetId.FRACTION_DIV_FRACTION_DIFF_DENOMINATOR,
        R.string.mw156216,
        R.string.mw156216_desc
    )
    /**
     * Id "MW156217", the last chapter of the 6_2_1 group.
     */
    private val CHAPTER_6_2_1_7 = QuizDb.Chapter(
        "MW156217",
        QuizSetId.IMPROPER_OR_MIXED_FRACTION_DIV_FRACTION,
        R.string.mw156217,
        R.string.mw156217_desc
    )
    /**
     * Six chapters, the first part of SEMESTER_6_2.
     */
    private val PART_6_2_1 = QuizDb.Part(
        "MW15621",
        R.string.mw15621,
        listOf(
            CHAPTER_6_2_1_2,
            CHAPTER_6_2_1_3,
            CHAPTER_6_2_1_4,
            CHAPTER_6_2_1_5,
            CHAPTER_6_2_1_6,
            CHAPTER_6_2_1_7
        )
    )

    /**
     * Chapters 2 and 4 of the 6_2_2 group pass the same QuizSetId. Chapter 3 does not exist in
     * this group.
     */
    private val CHAPTER_6_2_2_2 = QuizDb.Chapter(
        "MW156222",
        QuizSetId.DECIMAL_DIV_DECIMAL_RESULT_NATRUAL_NUM,
        R.string.mw156222,
        R.string.mw156222_desc
    )
    /**
     * Second chapter with the quiz set above, told apart by id "MW156224" and its resources.
     */
    private val CHAPTER_6_2_2_4 = QuizDb.Chapter(
        "MW156224",
        QuizSetId.DECIMAL_DIV_DECIMAL_RESULT_NATRUAL_NUM,
        R.string.mw156224,
        R.string.mw156224_desc
    )
    /**
     * Id "MW156225", in the 6_2_2 group.
     */
    private val CHAPTER_6_2_2_5 = QuizDb.Chapter(
        "MW156225",
        QuizSetId.DECIMAL_DIV_DECIMAL_RESULT_DECIMAL,
        R.string.mw156225,
        R.string.mw156225_desc
    )
    /**
     * Chapters 6 and 7 of this group pass only a title resource.
     */
    private val CHAPTER_6_2_2_6 = QuizDb.Chapter(
        "MW156226",
        QuizSetId.NATURAL_NUM_DIV_DECIMAL,
        R.string.mw156226
    )
    /**
     * Id "MW156227", the last chapter of the catalog.
     */
    private val CHAPTER_6_2_2_7 = QuizDb.Chapter(
        "MW156227",
        QuizSetId.DECIMAL_DIV_NATURAL_NUM_ROUND_UP,
        R.string.mw156227
    )
    /**
     * Five chapters, the second and last part of SEMESTER_6_2.
     */
    private val PART_6_2_2 = QuizDb.Part(
        "MW15622",
        R.string.mw15622,
        listOf(
            CHAPTER_6_2_2_2,
            CHAPTER_6_2_2_4,
            CHAPTER_6_2_2_5,
            CHAPTER_6_2_2_6,
            CHAPTER_6_2_2_7
        )
    )

    /**
     * A Semester takes two numbers, which here repeat the val name's suffix (1 and 1), followed by
     * its ordered parts. This one holds a single part.
     */
    val SEMESTER_1_1 = QuizDb.Semester(
        1, 1,
        listOf(
            PART_1_1_3
        )
    )
    /**
     * Three parts. In the fourth character of their ids (the 2 in "MW15122"), the parts match the
     * second number passed here.
     */
    val SEMESTER_1_2 = QuizDb.Semester(
        1, 2,
        listOf(
            PART_1_2_2,
            PART_1_2_4,
            PART_1_2_6
        )
    )
    /**
     * A single part, PART_2_1_3.
     */
    val SEMESTER_2_1 = QuizDb.Semester(
        2, 1,
        listOf(
            PART_2_1_3
        )
    )
    /**
     * A single part, whose seven chapters all lack a description resource.
     */
    val SEMESTER_2_2 = QuizDb.Semester(
        2, 2,
        listOf(
            PART_2_2_2
        )
    )
    /**
     * Four parts, listed in ascending part number: 1, 3, 4, 6.
     */
    val SEMESTER_3_1 = QuizDb.Semester(
        3, 1,
        listOf(
            PART_3_1_1,
            PART_3_1_3,
            PART_3_1_4,
            PART_3_1_6
        )
    )
    /**
     * Three parts, listed in ascending part number: 1, 2, 4.
     */
    val SEMESTER_3_2 = QuizDb.Semester(
        3, 2,
        listOf(
            PART_3_2_1,
            PART_3_2_2,
            PART_3_2_4
        )
    )
    /**
     * A single part of six chapters.
     */
    val SEMESTER_4_1 = QuizDb.Semester(
        4, 1,
        listOf(
            PART_4_1_3
        )
    )
    /**
     * Two parts, numbered 1 and 3.
     */
    val SEMESTER_4_2 = QuizDb.Semester(
        4, 2,
        listOf(
            PART_4_2_1,
            PART_4_2_3
        )
    )
    /**
     * Four parts numbered 1, 2, 4 and 5, holding 19 chapters in total.
     */
    val SEMESTER_5_1 = QuizDb.Semester(
        5, 1,
        listOf(
            PART_5_1_1,
            PART_5_1_2,
            PART_5_1_4,
            PART_5_1_5
        )
    )
    /**
     * Two parts numbered 2 and 4.
     */
    val SEMESTER_5_2 = QuizDb.Semester(
        5, 2,
        listOf(
            PART_5_2_2,
            PART_5_2_4
        )
    )
    /**
     * Two parts numbered 1 and 3.
     */
    val SEMESTER_6_1 = QuizDb.Semester(
        6, 1,
        listOf(
            PART_6_1_1,
            PART_6_1_3
        )
    )
    /**
     * The last semester: two parts that each contain chapters sharing a QuizSetId.
     */
    val SEMESTER_6_2 = QuizDb.Semester(
        6, 2,
        listOf(
            PART_6_2_1,
            PART_6_2_2
        )
    )
}
