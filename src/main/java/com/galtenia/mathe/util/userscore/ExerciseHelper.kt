/*
 * Builds one row of column values from an exercise result and inserts it into the exercises table
 * through the content resolver. It logs both the input data and the returned row URI. Each call
 * does one synchronous insert and keeps no state beyond the Context.
 */
package com.galtenia.mathe.util.userscore

import android.content.ContentValues
import android.content.Context
import com.galtenia.mathe.dto.Exercise
import com.galtenia.mathe.provider.ScheduleContract
import com.galtenia.mathe.util.LogUtils.LOGD
import com.galtenia.mathe.util.LogUtils.makeLogTag

/**
 * An helper for manipulating the exercises table on the Schedule Database.
 */
class ExerciseHelper(private val mContext: Context) {

    /**
     * Save the feedback for only one session (exercise).
     */
    fun saveSessionFeedback(data: Exercise.ExerciseData) {
        LOGD(TAG, data.toString())

        // The column keys are plain strings here, not contract constants, so a renamed column must
        // also be changed in this block.
        val values = ContentValues()

        values.apply {
            put("set_id", data.setId)
            put("start_time", data.startTime.time) //Save StartTime to ms
            put("spent_time", data.spentTime)
            put("total_num", data.totalNum)
            put("correct_num", data.correctNum)
            put("score", data.score)
            put("synced", data.dirty)
        }

        // insert blocks the calling thread and returns the new row's URI, or null when the
        // provider stores nothing.
        val exerciseUri = mContext.contentResolver.insert(ScheduleContract.Exercises.CONTENT_URI, values)

        // A null URI is only logged and never reported to the caller, so a failed save goes
        // unnoticed.
        val message: String = exerciseUri?.toString() ?: "No exercise was saved"
        LOGD(TAG, message)
    }

    companion object {
        private val TAG = makeLogTag(ExerciseHelper::class.java)
    }

}
