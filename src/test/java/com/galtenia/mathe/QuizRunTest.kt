/*
 * Drives the quiz screen end to end under Robolectric. Each test builds QuizSubActivity from a
 * chapter found in the Y2015 curriculum and reads the run's expected answers from the private
 * mAnswers field by reflection. It then feeds answers as the web page would, through the object
 * registered as "Android" on the WebView, and presses the enter button. After each step the main
 * looper is drained, so posted UI work and dialogs exist before the assertions run. The tests
 * cover the question counter and score marks, refusal of bad input, per-field scoring, the note
 * pad, and storage of finished and abandoned runs through the content provider.
 */
package com.galtenia.mathe

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import com.galtenia.mathe.canvas.PointCanvas
import com.galtenia.mathe.dto.PadType
import com.galtenia.mathe.provider.ScheduleContract
import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.quizdb.QuizDb.QuizSetId
import com.galtenia.mathe.quizdb.Y2015
import katex.hourglass.`in`.mathlib.MathView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class QuizRunTest {
    /**
     * The Robolectric application; preferences, system services and the content resolver used
     * below all come from it.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Runs every task that is due on the main looper, so work posted by clicks and page callbacks
     * has happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches the parts and chapters of all twelve Y2015 semesters for the chapter with this set
     * id; first() throws NoSuchElementException when none matches, which fails the test.
     */
    private fun chapterOf(quizSetId: QuizSetId): QuizDb.Chapter =
        listOf(Y2015.SEMESTER_1_1, Y2015.SEMESTER_1_2, Y2015.SEMESTER_2_1, Y2015.SEMESTER_2_2, Y2015.SEMESTER_3_1,
            Y2015.SEMESTER_3_2, Y2015.SEMESTER_4_1, Y2015.SEMESTER_4_2, Y2015.SEMESTER_5_1, Y2015.SEMESTER_5_2,
            Y2015.SEMESTER_6_1, Y2015.SEMESTER_6_2)
            .flatMap { it.parts }.flatMap { it.chapters }.first { it.quizSetId == quizSetId }

    /**
     * Preferences are written before the activity is built so that the run started by setup() has
     * keypad input and vibration on; the vibration check in the first test depends on the latter.
     */
    private fun start(chapter: QuizDb.Chapter): QuizSubActivity {
        PreferenceManager.getPreferenceManager(context).answerInputType = PadType.KEYPAD
        PreferenceManager.getPreferenceManager(context).vibration = true
        val intent = Intent(context, QuizSubActivity::class.java).putExtra(QuizSubActivity.EXTRA_CHAPTER, chapter)
        val activity = Robolectric.buildActivity(QuizSubActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * One map per question, from input id to expected text, in question order; the tests treat
     * index 0 as the answer to the question shown first.
     */
    @Suppress("UNCHECKED_CAST")
    private fun answers(activity: QuizSubActivity) = QuizSubActivity::class.java.getDeclaredField("mAnswers")
        .apply { isAccessible = true }.get(activity) as List<HashMap<String, String>>

    /** Cancels the 3-2-1 countdown, as a user may, and waits for the timer that this starts. */
    private fun skipCountdown(activity: QuizSubActivity) {
        // Cancelling the latest dialog dismisses the countdown; the loop then sleeps 10 ms and
        // drains the looper each round until the private timer thread is running.
        ShadowDialog.getLatestDialog().cancel()
        val timer = QuizSubActivity::class.java.getDeclaredField("timer").apply { isAccessible = true }.get(activity) as Thread
        while (!timer.isAlive) { Thread.sleep(10); idle() }
    }

    /**
     * Returns the object the activity added to the WebView under the JavaScript name "Android", so
     * tests can call the methods the page itself calls.
     */
    private fun page(activity: QuizSubActivity) =
        shadowOf(activity.findViewById<WebView>(R.id.webView)).getJavascriptInterface("Android") as AndroidJSInterface

    private fun text(activity: QuizSubActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Types the fields as the page reports them, then presses enter. */
    private fun enter(activity: QuizSubActivity, answer: Map<String, String>) {
        // One call per input id, such as "DEFAULT" or "REMAINDER"; fields missing from the map are
        // not reported.
        answer.forEach { (id, value) -> page(activity).onGetJsAnswerValue(id, value) }
        activity.findViewById<Button>(R.id.enterButton).performClick()
        // Lets the screen move on, show a toast or open the wrong-answer dialog before the caller
        // checks it.
        idle()
    }

    /**
     * Presses the positive button of the latest alert dialog, which is how tests leave the
     * wrong-answer dialog and the end-of-run dialog.
     */
    private fun next() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * Scores a right and then a wrong answer, so the counter goes from 1/20 to 3/20 and the score
     * line gains ● and then ○.
     */
    @Test
    fun keypadRunShowsQuestionsAndScoresRightAndWrong() {
        val activity = start(chapterOf(QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT_NO_ROUND_UP_NO_ZERO))
        // The digit detector loads for keypad runs too; without it the run would be closed.
        assertFalse(activity.isFinishing)
        val webView = activity.findViewById<WebView>(R.id.webView)
        // Keypad runs load the math-input page from the app's assets.
        assertEquals("file:///android_asset/math-input.html", shadowOf(webView).lastLoadedUrl)
        // The question the page requests carries one input with id DEFAULT, the key that every
        // single-answer map uses.
        assertTrue(page(activity).getNativeQuizValue().contains("<input id=\"DEFAULT\">"))
        assertEquals("1/20", text(activity, R.id.quizNum))
        val right = answers(activity)[0]
        enter(activity, right)
        assertEquals("2/20", text(activity, R.id.quizNum))
        assertTrue(text(activity, R.id.score).startsWith("●"))

        val expected = answers(activity)[1].getValue("DEFAULT")
        // The wrong answer is the expected one plus one (expected "7" gives "8"), so it is well
        // formed and only its value is wrong.
        val wrong = (expected.toInt() + 1).toString()
        enter(activity, mapOf("DEFAULT" to wrong))
        // A wrong answer vibrates for 300 ms; this holds because start() turned vibration on.
        assertEquals(300L, shadowOf(context.getSystemService(Vibrator::class.java)).milliseconds)
        val shown = shadowOf(ShadowDialog.getLatestDialog().findViewById<MathView>(R.id.inputAndCorrectAnswerView))
            .lastLoadDataWithBaseURL.data
        // The dialog's MathView must have been loaded with both the typed answer and the expected
        // answer.
        assertTrue(shown.contains(wrong) && shown.contains(expected))
        next()
        assertEquals("3/20", text(activity, R.id.quizNum))
        assertTrue(text(activity, R.id.score).startsWith("●○"))
    }

    @Test
    fun emptyOrNonNumberAnswersAreRefused() {
        val activity = start(chapterOf(QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT))
        // Pressing enter before any field is reported shows the input_answer toast.
        activity.findViewById<Button>(R.id.enterButton).performClick()
        assertEquals(context.getString(R.string.input_answer), ShadowToast.getTextOfLatestToast())
        // "1.5" is refused as wrong_format; neither refusal counts as an answer, so the counter
        // stays at 1/20.
        enter(activity, mapOf("DEFAULT" to "1.5"))
        assertEquals(context.getString(R.string.wrong_format), ShadowToast.getTextOfLatestToast())
        assertEquals("1/20", text(activity, R.id.quizNum))
    }

    @Test
    fun fieldAnswersAreScoredFieldByField() {
        // For each set, a full right answer comes first, then a copy of the next answer with one
        // field changed: the division set through REMAINDER, the others through DEFAULT.
        for (set in listOf(QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER,
                QuizSetId.FRACTION_ADD_ROUND_UP, QuizSetId.SECOND_PLACE_DECIMAL_ADD_SECOND_PLACE_DECIMAL)) {
            val activity = start(chapterOf(set))
            enter(activity, answers(activity)[0])
            assertEquals(set.name, "2/20", text(activity, R.id.quizNum))
            // The copy leaves the map inside mAnswers untouched, so the expected answer is not
            // altered.
            val wrong = HashMap(answers(activity)[1])
            val key = if (set == QuizSetId.TWO_DIGIT_DIV_ONE_DIGIT_ROUND_DOWN_HAS_REMAINDER) "REMAINDER" else "DEFAULT"
            // Always gives a value different from the expected one: "1" becomes "2", any other
            // value becomes "1".
            wrong[key] = if (wrong.getValue(key) == "1") "2" else "1"
            enter(activity, wrong)
            assertTrue(set.name, text(activity, R.id.score).startsWith("●○"))
        }
    }

    @Test
    fun notePadDrawsOverTheQuestionAndScrollsIt() {
        val activity = start(chapterOf(QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT))
        val note = activity.findViewById<PointCanvas>(R.id.noteCanvas)
        // The note canvas starts hidden; the toggle shows it, hides the enter border and asks the
        // page to run hideKeypad.
        assertEquals(View.GONE, note.visibility)
        activity.findViewById<View>(R.id.notepadVisibilityButton).performClick()
        idle()
        assertEquals(View.VISIBLE, note.visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.enterBorder).visibility)
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("hideKeypad"))
        // Checking the eraser leaves the pen unchecked.
        activity.findViewById<View>(R.id.eraserButton).performClick()
        assertTrue(activity.findViewById<android.widget.ToggleButton>(R.id.eraserButton).isChecked)
        assertTrue(!activity.findViewById<android.widget.ToggleButton>(R.id.penButton).isChecked)

        val t = SystemClock.uptimeMillis()
        // One finger goes down at (50, 300); the two-pointer move then puts both fingers at y 200,
        // with x 50 and 150.
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 300f, 0))
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 50f + 100 * it; y = 200f } }
        note.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        // The 100 px upward two-finger drag, from y 300 to 200, moves the WebView up as a top
        // margin of -100.
        assertEquals(-100, (webView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        activity.findViewById<View>(R.id.clearImageButton).performClick()
        // Clearing the drawing also resets the margin to 0.
        assertEquals(0, (webView.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
    }

    @Test
    fun finishedRunIsStoredAndScored() {
        val chapter = chapterOf(QuizSetId.ONE_DIGIT_SUB_ONE_DIGIT_NO_ROUND_DOWN_NO_ZERO)
        // Removing the best time first means containsBestTime can only pass if this run stored
        // one.
        PreferenceManager.getPreferenceManager(context).removeBestTime(chapter.id)
        val activity = start(chapter)
        skipCountdown(activity)
        // Entering every expected answer in order answers all 20 questions right and ends the run.
        answers(activity).forEach { enter(activity, it) }
        // The end dialog shows the right count, the wrong count padded to two digits, then the
        // percentage: 20 right and 0 wrong give "O - 20\nX - 00\n100%".
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.startsWith("O - 20\nX - 00\n100%"))
        assertTrue(PreferenceManager.getPreferenceManager(context).containsBestTime(chapter.id))
        // Analytics events are read back from the log under tag FirebaseAnalytics; a successful
        // level_end and a post_score must both be there.
        val events = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
        assertTrue(events.any { it.startsWith("event level_end") && it.contains("success=1") })
        assertTrue(events.any { it.startsWith("event post_score") })

        val resolver = context.contentResolver
        // The run is one Exercises row for this set with correct_num 20 and score 100, and its _id
        // is referenced by 20 Quizzes rows, one per question.
        resolver.query(ScheduleContract.Exercises.CONTENT_URI, null, "set_id = ?", arrayOf(chapter.id), null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(20, it.getInt(it.getColumnIndexOrThrow("correct_num")))
            assertEquals(100, it.getInt(it.getColumnIndexOrThrow("score")))
            val exerciseId = it.getString(it.getColumnIndexOrThrow("_id"))
            resolver.query(ScheduleContract.Quizzes.CONTENT_URI, null, "exercise_id = ?", arrayOf(exerciseId), null)!!
                .use { quizzes -> assertEquals(20, quizzes.count) }
        }
        // The end dialog's positive button starts the same chapter again at 1/20.
        next()
        assertEquals("1/20", text(activity, R.id.quizNum))
        // A replay left after one answer stores that answer alone, not the first run's too.
        skipCountdown(activity)
        enter(activity, answers(activity)[0])
        activity.onBackPressed()
        // Sorting by _id descending picks the replay's row, which is newer than the finished
        // run's.
        resolver.query(ScheduleContract.Exercises.CONTENT_URI, arrayOf("_id"), "set_id = ?", arrayOf(chapter.id), "_id DESC")!!.use {
            it.moveToFirst()
            resolver.query(ScheduleContract.Quizzes.CONTENT_URI, null, "exercise_id = ?", arrayOf(it.getString(0)), null)!!
                .use { quizzes -> assertEquals(1, quizzes.count) }
        }
    }
}
