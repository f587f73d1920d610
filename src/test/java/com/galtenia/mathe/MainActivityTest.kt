/*
 * Robolectric tests of the main menu and the options screen. Analytics events are read back from
 * the log lines captured under the FirebaseAnalytics tag, so the event checks depend on each
 * event's name and parameters being logged there. Preferences persist across activity setups
 * within one test, which the best-time test uses to start the main screen twice.
 */
package com.galtenia.mathe

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.Button
import android.widget.CheckBox
import android.widget.Spinner
import com.galtenia.mathe.dto.PadType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun analyticsEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun eachButtonOpensItsScreenAndSendsItsEvent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each triple pairs a button with the screen it must start and the item name expected in
        // its view_item_list event.
        for ((id, screen, item) in listOf(
            Triple(R.id.number_and_operation, QuizActivity::class.java, "NUMBER_AND_OPERATION"),
            Triple(R.id.option, OptionActivity::class.java, "OPTION"),
            Triple(R.id.record, RecordActivity::class.java, "RECORD")
        )) {
            activity.findViewById<Button>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the click just made.
            assertEquals(screen.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(analyticsEvents().any { it.startsWith("event view_item_list") && it.contains(item) })
        }
    }

    @Test
    fun recordsOfflineShowsTheInternetDialogInstead() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the record button is expected to show the internet dialog and
        // start no screen or event.
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<Button>(R.id.record).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(context.getString(R.string.error_internet_connection),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertFalse(analyticsEvents().any { it.contains("RECORD") })
    }

    @Test
    fun startMovesOldBestTimesOnce() {
        val history = PreferenceManager.getPreferenceManager(context)
        // Version 1 makes the first setup move the best time kept under MW1134 to MW151136 and
        // drop the old key.
        history.preferenceVersion = 1
        history.setBestTime("MW1134", 1234L)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1234L, history.getBestTime("MW151136"))
        assertFalse(history.containsBestTime("MW1134"))
        // A new value under the old key must not be moved again: after the second setup MW151136
        // still holds 1234.
        history.setBestTime("MW1134", 99L)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(1234L, history.getBestTime("MW151136"))
    }

    @Test
    fun optionsAreKeptForTheQuizScreens() {
        val history = PreferenceManager.getPreferenceManager(context)
        history.answerInputType = PadType.KEYPAD
        history.vibration = true
        val activity = Robolectric.buildActivity(OptionActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.answerInputTypeSpinner)
        assertEquals(PadType.KEYPAD.ordinal, spinner.selectedItemPosition)
        // Spinner positions follow PadType ordinals; idling delivers the selection callback that
        // saves the choice.
        spinner.setSelection(PadType.DRAWPAD.ordinal)
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<CheckBox>(R.id.vibration).performClick()
        assertEquals(PadType.DRAWPAD, history.answerInputType)
        // vibration started true, so one click flips it to false and must log exactly one
        // select_item event.
        assertFalse(history.vibration)
        val events = analyticsEvents().filter { it.startsWith("event select_item") }
        assertTrue(events.any { it.contains("DRAWPAD") })
        assertEquals(1, events.count { it.contains("VIBRATION") })
    }
}
