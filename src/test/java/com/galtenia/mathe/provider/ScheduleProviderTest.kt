/*
 * Runs the schedule content provider through the application's ContentResolver under Robolectric.
 * It covers insert, query, update and delete on the exercise and quiz collection and item URIs,
 * plus MIME types, unknown URIs, batches and the base URI. exercise and quiz build full rows with
 * fixed values, and ids reads matching _id values back in ascending order. The tests destructure
 * those lists by position and count rows, so each test needs tables that start empty.
 */
package com.galtenia.mathe.provider

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleProviderTest {
    private val resolver = RuntimeEnvironment.getApplication().contentResolver
    private val exercises = ScheduleContract.Exercises.CONTENT_URI
    private val quizzes = ScheduleContract.Quizzes.CONTENT_URI

    private fun exercise(setId: String, startTime: Long) = ContentValues().apply {
        put("set_id", setId)
        put("start_time", startTime)
        put("spent_time", 1000)
        put("total_num", 20)
        put("correct_num", 19)
        put("score", 95)
        put("synced", 0)
    }

    private fun quiz(exerciseId: Int, quizNo: Int) = ContentValues().apply {
        put("exercise_id", exerciseId)
        put("quiz_no", quizNo)
        put("quiz", "1 + 2 =")
        put("answer", "{DEFAULT=3}")
        put("answer_input", "[]")
        put("answer_recognize", "{DEFAULT=3}")
        put("is_correct", 1)
        put("difficulty", 0)
        put("spent_time", 500)
        put("synced", 0)
    }

    /**
     * With no args, an empty array is passed; the cursor is read to its end and closed by use.
     */
    private fun ids(uri: Uri, selection: String? = null, vararg args: String): List<Int> =
        resolver.query(uri, arrayOf("_id"), selection, arrayOf(*args), "_id ASC")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getInt(0) else null }.toList()
        }

    @Test
    fun collectionAndItemUrisQueryUpdateAndDelete() {
        resolver.insert(exercises, exercise("MW151136", 1L))
        val secondUri = resolver.insert(exercises, exercise("MW151136", 2L))!!
        resolver.insert(exercises, exercise("MW151138", 3L))
        // The same set and start time replace the stored row.
        resolver.insert(exercises, exercise("MW151138", 3L))
        // Three rows, not four, because the repeated insert replaced a row; the unsynced update
        // below returning 2 confirms this.
        val (first, second, third) = ids(exercises)
        assertEquals(listOf(second), ids(secondUri))
        assertEquals(listOf(first, second), ids(exercises, "set_id = ?", "MW151136"))
        assertEquals(listOf(second), ids(ScheduleContract.Exercises.buildExerciseUri("$second")))
        // An item URI with a selection matches only when both the id and the selection hold: the
        // right set gives the row, another set gives none.
        assertEquals(listOf(second), ids(ScheduleContract.Exercises.buildExerciseUri("$second"), "set_id = ?", "MW151136"))
        assertEquals(listOf<Int>(), ids(ScheduleContract.Exercises.buildExerciseUri("$second"), "set_id = ?", "MW151138"))

        val synced = ContentValues().apply { put("synced", 1) }
        assertEquals(1, resolver.update(ScheduleContract.Exercises.buildExerciseUri("$first"), synced, null, null))
        assertEquals(listOf(first), ids(exercises, "synced = ?", "1"))
        // Only second and third are still unsynced, so two rows change.
        assertEquals(2, resolver.update(exercises, synced, "synced = ?", arrayOf("0")))
        assertEquals(1, resolver.delete(ScheduleContract.Exercises.buildExerciseUri("$third"), null, null))
        assertEquals(listOf(first, second), ids(exercises))

        val quizOneUri = resolver.insert(quizzes, quiz(first, 1))!!
        resolver.insert(quizzes, quiz(first, 2))
        val (quizOne, quizTwo) = ids(quizzes)
        assertEquals(listOf(quizOne), ids(quizOneUri))
        // buildPracticeUri gives the item URI of the quizzes table.
        assertEquals(1, resolver.update(ScheduleContract.Quizzes.buildPracticeUri("$quizTwo"), synced, null, null))
        assertEquals(listOf(quizTwo), ids(quizzes, "synced = ?", "1"))
        assertEquals(1, resolver.update(quizzes, synced, "quiz_no = ?", arrayOf("1")))
        assertEquals(1, resolver.delete(ScheduleContract.Quizzes.buildPracticeUri("$quizOne"), null, null))
        // quizOne is already gone, so only quizTwo of exercise first is left to delete.
        assertEquals(1, resolver.delete(quizzes, "exercise_id = ?", arrayOf("$first")))
        assertEquals(listOf<Int>(), ids(quizzes))
    }

    @Test
    fun typesAndUnknownUris() {
        assertEquals("vnd.android.cursor.dir/vnd.mathe.exercise", resolver.getType(exercises))
        assertEquals("vnd.android.cursor.item/vnd.mathe.quiz", resolver.getType(ScheduleContract.Quizzes.buildPracticeUri("4")))
        // Querying a URI the provider doesn't handle, or inserting on an item URI, must throw
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException::class.java) { ids(ScheduleContract.Songs.CONTENT_URI) }
        assertThrows(UnsupportedOperationException::class.java) {
            resolver.insert(ScheduleContract.Exercises.buildExerciseUri("1"), exercise("MW151136", 1L))
        }
    }

    @Test
    fun batchAppliesAllOrNothing() {
        val good = ContentProviderOperation.newInsert(exercises).withValues(exercise("MW151136", 1L)).build()
        // A row with only set_id fails, and the insert before it in the same batch must be rolled
        // back, leaving no rows.
        val bad = ContentProviderOperation.newInsert(exercises).withValues(ContentValues().apply { put("set_id", "X") }).build()
        assertThrows(Exception::class.java) { resolver.applyBatch(ScheduleContract.CONTENT_AUTHORITY, arrayListOf(good, bad)) }
        assertEquals(0, ids(exercises).size)
        // The same good operation is reused beside another valid one, and both rows land.
        resolver.applyBatch(ScheduleContract.CONTENT_AUTHORITY,
            arrayListOf(good, ContentProviderOperation.newInsert(exercises).withValues(exercise("MW151138", 2L)).build()))
        assertEquals(2, ids(exercises).size)
    }

    @Test
    fun deletingTheBaseUriDropsEverything() {
        resolver.insert(exercises, exercise("MW151136", 1L))
        // Deleting the base URI reports one row gone, and the insert afterwards shows the tables
        // still accept rows.
        assertEquals(1, resolver.delete(ScheduleContract.BASE_CONTENT_URI, null, null))
        assertEquals(0, ids(exercises).size)
        resolver.insert(exercises, exercise("MW151136", 1L))
        assertEquals(1, ids(exercises).size)
    }
}
