/*
 * Robolectric tests of the handwritten-answer pad. Strokes from a digit table are replayed as
 * touch events on the quiz screen's input canvas, and the checks cover the recognized caption,
 * stroke merging, clearing and scoring. One test feeds the same shapes straight to the detector
 * model, and one checks that a missing model asset fails on creation. Each screen test begins with
 * start, which stores the draw-pad choice before building the activity and idles the main looper.
 */
package com.galtenia.mathe

import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.widget.TextView
import com.galtenia.mathe.dto.PadType
import com.galtenia.mathe.dto.PointD
import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.tflite.TFLiteObjectDetectionAPIModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/**
 * Digits are written as strokes of "x,y" points on a 10 x 16 grid, y growing downward.
 */
@RunWith(RobolectricTestRunner::class)
class DrawpadTest {
    /**
     * Each entry pairs a label with one or two strokes; the entries at index 4 and 5, the digits 4
     * and 5, are the two-stroke forms that the merge test draws side by side.
     */
    private val digits = listOf(
        "0" to listOf("5,0 8,1 10,5 10,11 8,15 5,16 2,15 0,11 0,5 2,1 6,0"),
        "1" to listOf("5,0 5,16"),
        "2" to listOf("0,4 1,1 4,0 7,0 9,2 9,5 7,8 0,16 10,16"),
        "3" to listOf("0,2 3,0 7,0 9,2 9,5 7,7 4,8 7,9 9,11 9,14 7,16 3,16 0,14"),
        "4" to listOf("2,0 0,10 10,10", "7,3 7,16"),
        "5" to listOf("1,0 0,7 4,6 8,7 10,10 9,14 6,16 2,16 0,14", "1,0 9,0"),
        "6" to listOf("8,0 4,1 1,5 0,10 1,14 5,16 9,14 10,11 8,8 5,7 2,8 0,11"),
        "7" to listOf("0,0 10,0 3,16"),
        "8" to listOf("5,0 8,1 9,2 8,5 5,8 2,11 1,14 2,15 5,16 8,15 9,14 8,11 5,8 2,5 1,2 2,1 6,0"),
        "9" to listOf("9,2 7,0 3,0 0,3 1,7 4,8 7,7 9,4 9,1 9,16")
    )
    /**
     * A 7 split into a bar and a slanted stroke, so the screen sees a lone bar first and must then
     * merge the second stroke into it.
     */
    private val seven = listOf("0,0 10,0", "10,0 3,16")
    private val ctx = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): QuizSubActivity {
        PreferenceManager.getPreferenceManager(ctx).answerInputType = PadType.DRAWPAD
        val chapter = QuizDb.Chapter("MW151265", QuizDb.QuizSetId.ONE_DIGIT_ADD_ONE_DIGIT)
        val intent = Intent(ctx, QuizSubActivity::class.java).putExtra(QuizSubActivity.EXTRA_CHAPTER, chapter)
        val activity = Robolectric.buildActivity(QuizSubActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    private fun points(stroke: String) = stroke.split(" ").map { it.split(",").map(String::toFloat) }

    /**
     * Touches each stroke onto the input canvas at 6 px a grid unit, left px from its edge.
     */
    private fun QuizSubActivity.draw(strokes: List<String>, left: Int = 0) {
        for (stroke in strokes) {
            // The 20 px offset keeps strokes off the canvas edge. A digit spans 10 units × 6 px =
            // 60 px, so with 80 px per position the second digit's x runs from 100 to 160, a 20 px
            // gap after the first.
            val pts = points(stroke).map { (x, y) -> Pair(left + 20 + x * 6, 20 + y * 6) }
            pts.forEachIndexed { i, (x, y) ->
                val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
                inputCanvas!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
            }
            inputCanvas!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, pts.last().first, pts.last().second, 0))
            // Idling after each stroke runs the work that stroke queued on the main looper before
            // the next stroke or assertion.
            idle()
        }
    }

    private val QuizSubActivity.caption get() = recognizedAnswerView!!.text.toString()

    @Test
    fun drawnAnswerIsRecognizedAndScored() {
        val activity = start()
        @Suppress("UNCHECKED_CAST")
        val answers = QuizSubActivity::class.java.getDeclaredField("mAnswers")
            .apply { isAccessible = true }.get(activity) as List<Map<String, String>>
        val answer = answers[0].getValue("DEFAULT")
        answer.forEachIndexed { i, d -> activity.draw(digits.first { it.first == d.toString() }.second, 80 * i) }
        assertEquals(answer, activity.caption)

        activity.findViewById<TextView>(R.id.enterButton).performClick()
        idle()
        assertTrue(activity.findViewById<TextView>(R.id.score).text.startsWith("●"))
        // After one enter the counter is expected at 2/20, the second of twenty quizzes.
        assertEquals("2/20", activity.findViewById<TextView>(R.id.quizNum).text.toString())
    }

    @Test
    fun shortBarAndLongStrokeMergeIntoSeven() {
        val activity = start()
        activity.draw(seven.take(1))
        // The bar alone reads as a 1; after the slanted stroke the caption becomes 7 rather than
        // gaining a second digit.
        assertEquals("1", activity.caption)
        activity.draw(seven.drop(1))
        assertEquals("7", activity.caption)
        assertEquals(1, activity.inputCanvas!!.strokeResultList.size)
    }

    @Test
    fun twoStrokeDigitsMergeAndClearEmptiesAll() {
        val activity = start()
        activity.draw(digits[4].second)
        activity.draw(digits[5].second, 80)
        assertEquals("45", activity.caption)
        activity.findViewById<TextView>(R.id.clearButton).performClick()
        assertEquals("", activity.caption)
        assertEquals("[]", activity.inputCanvas!!.allGesture)
        assertTrue(activity.inputCanvas!!.strokeResultList.isEmpty())
    }

    @Test
    fun eachDigitDrawnPlainlyIsRecognized() {
        val detector = TFLiteObjectDetectionAPIModel.create(
            ctx.assets, "detect_digit.tflite", "file:///android_asset/labelmap_digit.txt", 192, false
        )
        // Besides the plain forms: 4 and 5 in one stroke, a closed 4, and a 7 as bar plus stroke.
        val forms = digits + listOf(
            "4" to listOf("1,0 0,10 10,10 7,10 7,3 7,16"),
            "4" to listOf("7,0 0,10 10,10", "7,0 7,16"),
            "5" to listOf("9,0 1,0 0,7 4,6 8,7 10,10 9,14 6,16 2,16 0,14"),
            "7" to seven
        )
        for ((digit, strokes) in forms) {
            val gesture = ArrayList<PointD>()
            // Each stroke's index becomes the point id, which rasterize uses to join only points
            // of the same stroke. rasterize refits the points to the image, so the factor 9 does
            // not change the drawn shape.
            strokes.forEachIndexed { id, s -> points(s).forEach { (x, y) -> gesture.add(PointD(x * 9.0, y * 9.0, id)) } }
            // The guess with the highest confidence is taken; if the detector returns nothing,
            // best is null and the assertion fails with the strokes as its message.
            val best = detector.recognizeImage(gesture).maxByOrNull { it.confidence!! }
            assertEquals("$strokes", digit, best?.title)
        }
    }

    @Test
    fun missingModelThrowsIOException() {
        assertThrows(IOException::class.java) {
            // create opens the model with openFd before it reads any labels, so the absent model
            // file raises the IOException.
            TFLiteObjectDetectionAPIModel.create(ctx.assets, "none.tflite", "file:///android_asset/labelmap_digit.txt", 192, false)
        }
    }
}
