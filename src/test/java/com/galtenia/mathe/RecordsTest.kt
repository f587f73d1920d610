/*
 * Tests the record screen, exercise sync and the network check against a real HTTP endpoint on the
 * port taken from BuildConfig.SERVER_URL. A MatheServer is started on that port before each test.
 * Tests that need fixed replies stop it and bind a JDK HttpServer there instead, and @After stops
 * whichever one is running so the port is free again. Rows go straight into the Exercises table
 * with a synced flag, and the tests check which flags turn to 1. Work done off the main thread is
 * awaited by polling while the main looper is drained.
 */
package com.galtenia.mathe

import android.content.ContentValues
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.webkit.WebView
import com.galtenia.mathe.provider.ScheduleContract.Exercises
import com.galtenia.mathe.util.AccountUtils
import com.galtenia.mathe.util.NetworkUtils
import com.galtenia.mathe.util.userscore.UserScoreSyncHelper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import server.MatheServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * At most one of these two holds a live server at a time, since both bind the same port.
     */
    private var server: MatheServer? = null
    private var fake: HttpServer? = null

    @Before
    fun setUp() {
        server = MatheServer(port)
    }

    @After
    fun stopServers() {
        server?.stop()
        fake?.stop(0)
        // Nulling both lets this run again, from answerAll or the failed-sign-in loop, without
        // stopping a server twice.
        server = null
        fake = null
    }

    /** Replaces the stand-in by a server answering every request with [code]. */
    private fun answerAll(code: Int) {
        stopServers()
        // The port is freed first; each reply is sent with length -1, which means no body, and the
        // exchange is then closed.
        fake = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { it.sendResponseHeaders(code, -1); it.close() }
            start()
        }
    }

    /**
     * Every row gets the same time and a 9-of-10 score; only set_id and synced differ, so set_id
     * is what identifies a row in the server's page.
     */
    private fun insertExercise(setId: String, synced: Int) {
        context.contentResolver.insert(Exercises.CONTENT_URI, ContentValues().apply {
            put("set_id", setId)
            put("start_time", 1_600_000_000_000L)
            put("spent_time", 42)
            put("total_num", 10)
            put("correct_num", 9)
            put("score", 90)
            put("synced", synced)
        })
    }

    /**
     * Reads every synced flag in _id order, such as [0, 1] after inserting an unsynced row and
     * then a synced one; the sequence ends at the first null, once the cursor runs out.
     */
    private fun syncedFlags(): List<Int> =
            context.contentResolver.query(Exercises.CONTENT_URI, arrayOf("synced"), null, null, "_id")!!
                    .use { c -> generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList() }

    private fun waitFor(done: () -> Boolean) {
        // Each round checks done, fails once 15 seconds have passed, drains the main looper and
        // sleeps 20 ms.
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Answers reach the main looper, which this thread must keep running meanwhile. */
    private fun syncInBackground() {
        // exerciseSync runs on its own thread while this thread keeps the looper going through
        // waitFor until that thread ends.
        val sync = thread { UserScoreSyncHelper(context).exerciseSync() }
        waitFor { !sync.isAlive }
    }

    @Test
    fun recordScreenSignsInSyncsAndShowsTheRecordPage() {
        // One row not yet synced and one already synced; after the screen opens both flags are 1,
        // and the server's page lists only the row this sync sent.
        insertExercise("A-sent", 0)
        insertExercise("B-done", 1)
        val activity = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
        val webView = shadowOf(activity.findViewById<WebView>(R.id.webView))
        // The URL is set only after sign-in and sync have finished off the main thread, so the
        // test waits for it.
        waitFor { webView.lastLoadedUrl != null }

        val key = AccountUtils.getAccountKey(context)!!
        assertEquals("http://127.0.0.1:$port/record/", webView.lastLoadedUrl)
        // The WebView gets the account key as a Token Authorization header, the same header the
        // direct page request below sends.
        assertEquals(mapOf("Authorization" to "Token $key"), webView.lastAdditionalHttpHeaders)
        assertEquals(listOf(1, 1), syncedFlags())
        val page = (URL(webView.lastLoadedUrl).openConnection() as HttpURLConnection).run {
            setRequestProperty("Authorization", "Token $key")
            inputStream.reader().readText()
        }
        assertTrue(page, page.contains("A-sent"))
        assertFalse(page, page.contains("B-done"))
    }

    @Test
    fun failedSignInClearsTheKeyAndFinishes() {
        // First with no server listening, then with one answering an error.
        for (code in listOf(0, 500)) {
            if (code == 0) stopServers() else answerAll(code)
            val activity = Robolectric.buildActivity(RecordActivity::class.java).setup().get()
            // Sign-in ends off the main thread, so finishing is awaited; getAccountKey must then
            // return null.
            waitFor { activity.isFinishing }
            assertNull(AccountUtils.getAccountKey(context))
        }
    }

    @Test
    fun exerciseSyncMarksOnlyRowsTheServerAccepted() {
        insertExercise("A", 0)
        // Without a key nothing is sent, though this server would accept it.
        answerAll(201)
        syncInBackground()
        assertEquals(listOf(0), syncedFlags())
        // An unknown key is refused and the row stays unsynced.
        answerAll(401)
        AccountUtils.setAccountKey(context, "unknown")
        syncInBackground()
        assertEquals(listOf(0), syncedFlags())
    }

    @Test
    fun networkIsAvailableOnlyWhenConnected() {
        // The shadow swaps the active network: the default one counts as available, a Wi-Fi
        // network still connecting does not, and neither does no network at all.
        val cm = shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        assertTrue(NetworkUtils.isNetworkAvailable(context))
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING))
        assertFalse(NetworkUtils.isNetworkAvailable(context))
        cm.setActiveNetworkInfo(null)
        assertFalse(NetworkUtils.isNetworkAvailable(context))
    }

    companion object {
        /** The port of the server setting that pom.xml gives the tests. */
        private val port = URL(BuildConfig.SERVER_URL).port
    }
}
