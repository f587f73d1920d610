/*
 * Turns one quiz answer record into column values and inserts it into the quizzes table through
 * the content resolver. The values include the record's parent exercise id, its answers and
 * whether it was correct. It logs the input and the outcome, performs one synchronous insert per
 * call and keeps no state beyond the Context.
 */
package com.galtenia.mathe.util.userscore

import android.content.ContentValues
import android.content.Context
import com.galtenia.mathe.dto.Quiz
import com.galtenia.mathe.provider.ScheduleContract
import com.galtenia.mathe.util.LogUtils.LOGD
import com.galtenia.mathe.util.LogUtils.makeLogTag

/**
 * A helper for manipulating quizzes table on the database.
 */
class QuizHelper(private val mContext: Context) {

    /**
     * Save a quiz result into the DB.
     */
    fun saveSessionFeedback(data: Quiz.QuizData) {
        LOGD(TAG, data.toString())

        val values = ContentValues()
        values.apply {
            // This links the quiz row to an exercise row by the id the caller passes, and nothing
            // here checks that the exercise exists.
            put("exercise_id", data.exerciseId)
            put("quiz_no", data.quizNo)
            put("quiz", data.quiz)
            put("answer", data.answer)
            put("answer_input", data.answerInput)
            put("answer_recognize", data.answerRecognize)
            put("is_correct", data.isCorrect)
            put("difficulty", data.difficulty)
            put("spent_time", data.spentTime)
            put("synced", data.dirty)
        }

        // This call blocks the calling thread and yields the inserted row's URI, or null if
        // nothing was stored.
        val quizUri = mContext.contentResolver.insert(ScheduleContract.Quizzes.CONTENT_URI, values)

        // A null URI is only logged, and the caller gets no sign that the save failed.
        val message: String = quizUri?.toString() ?: "No quiz was saved"
        LOGD(TAG, message)
    }

    companion object {
        private val TAG = makeLogTag(QuizHelper::class.java)
    }

}
