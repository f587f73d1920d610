/*
 * Robolectric tests of the grade and chapter picker. controller stores the pad type and last grade
 * in preferences before building the activity, so each test opens on a chosen page. chapterButtons
 * finds the fragment whose grade matches the pager's page and collects the buttons of both
 * semester lists on it. The tests cover tab and pager syncing, the best-time crown on chapter
 * buttons, the chapter passed to the quiz screen, and the draw pad's refusal of quiz sets that
 * accept only LaTeX answers.
 */
package com.galtenia.mathe

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.galtenia.mathe.dto.PadType
import com.galtenia.mathe.quizdb.QuizDb
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class QuizActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun start(padType: PadType, grade: Int) = controller(padType, grade).get()

    private fun controller(padType: PadType, grade: Int): ActivityController<QuizActivity> {
        val history = PreferenceManager.getPreferenceManager(context)
        history.answerInputType = padType
        history.lastSelectedGrade = grade
        val controller = Robolectric.buildActivity(QuizActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private fun chapterButtons(activity: QuizActivity): List<Button> {
        val page = activity.supportFragmentManager.fragments
            .first { (it as QuizActivity.SectionFragment).grade == activity.mViewPager!!.currentItem + 1 }.view!!
        return listOf(R.id.semester1, R.id.semester2).flatMap { id ->
            val layout = page.findViewById<LinearLayout>(id)
            (0 until layout.childCount).map { layout.getChildAt(it) }.filterIsInstance<Button>()
        }
    }

    @Test
    fun gradeTabsFollowThePagerAndTheLastGradeIsRestored() {
        val controller = controller(PadType.KEYPAD, 2)
        val activity = controller.get()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        assertEquals(QuizActivity.MAX_GRADE, tabs.tabCount)
        assertEquals("3학년", tabs.getTabAt(2)!!.text)
        // lastSelectedGrade holds a zero-based page index: storing 2 opens page 2, whose tab is
        // the one labelled for grade 3.
        assertEquals(2, pager.currentItem)
        tabs.getTabAt(4)!!.select()
        assertEquals(4, pager.currentItem)
        pager.currentItem = 1
        assertEquals(1, tabs.selectedTabPosition)
        // The current page is expected to be saved on pause, so the value read afterwards is the
        // page 1 chosen above.
        controller.pause()
        assertEquals(1, PreferenceManager.getPreferenceManager(context).lastSelectedGrade)
    }

    @Test
    fun chapterOpensTheQuizRunWithCrownByBestTime() {
        PreferenceManager.getPreferenceManager(context).setBestTime("MW151136", 2000L)
        // The first chapter has a stored best time and must show the gold crown; the second has
        // none and must show the plain crown.
        PreferenceManager.getPreferenceManager(context).removeBestTime("MW151138")
        val activity = start(PadType.KEYPAD, 0)
        val (first, second) = chapterButtons(activity)
        assertEquals(R.drawable.crown_gold, shadowOf(first.compoundDrawables[0]).createdFromResId)
        assertEquals(R.drawable.crown, shadowOf(second.compoundDrawables[0]).createdFromResId)
        first.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(QuizSubActivity::class.java.name, intent.component!!.className)
        // The chapter travels as a Parcelable extra, so its id is read back from the started
        // intent.
        assertEquals("MW151136", intent.getParcelableExtra<QuizDb.Chapter>(QuizSubActivity.EXTRA_CHAPTER)!!.id)
    }

    @Test
    fun drawPadRefusesLatexOnlyQuizSets() {
        val activity = start(PadType.DRAWPAD, 4)
        // Grade page 4 must hold at least one such chapter, or first throws NoSuchElementException
        // before the click.
        val latexOnly = chapterButtons(activity).first {
            (it.tag as QuizDb.Chapter).quizSetId in QuizDb.ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS
        }
        latexOnly.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(context.getString(R.string.error_unavailable_quiz_set),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
