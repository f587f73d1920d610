package com.galtenia.mathe.util.userscore

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.provider.BaseColumns
import com.galtenia.mathe.api.MatheRepository
import com.galtenia.mathe.provider.ScheduleContract
import com.galtenia.mathe.util.AccountUtils
import com.galtenia.mathe.util.LogUtils.LOGE
import com.galtenia.mathe.util.LogUtils.makeLogTag
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Sends the user's exercise rows to the server.
 */
class UserScoreSyncHelper(private val mContext: Context) {

    /**
     * Sends every row with synced=0, all columns as params, and marks each row the server accepts
     * as synced. Nothing is sent without an account key. It waits for the answers, so it must run
     * off the main thread.
     */
    fun exerciseSync() {
        val accountKey = AccountUtils.getAccountKey(mContext) ?: return
        val resolver = mContext.contentResolver
        val cursor = resolver.query(ScheduleContract.Exercises.CONTENT_URI, null, "synced=?",
                arrayOf("0"), null) ?: return
        val latch = CountDownLatch(cursor.count)
        cursor.use {
            while (it.moveToNext()) {
                val params = HashMap<String, Any>()
                for (i in 0 until it.columnCount) {
                    params[it.getColumnName(i)] =
                            if (it.getType(i) == Cursor.FIELD_TYPE_INTEGER) it.getLong(i) else it.getString(i)
                }
                val uri = ScheduleContract.Exercises.buildExerciseUri(params[BaseColumns._ID].toString())
                MatheRepository.instance!!.createExercise(accountKey, params, object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                        if (response.isSuccessful) {
                            resolver.update(uri, ContentValues().apply { put("synced", 1) }, null, null)
                        }
                        latch.countDown()
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                        LOGE(TAG, t.message)
                        latch.countDown()
                    }
                })
            }
        }
        latch.await(1, TimeUnit.MINUTES)
    }

    companion object {
        private val TAG = makeLogTag(UserScoreSyncHelper::class.java)
    }
}
