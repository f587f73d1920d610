package com.galtenia.mathe.util

import android.content.Context
import android.content.SyncResult
import android.net.ConnectivityManager
import com.galtenia.mathe.util.LogUtils.LOGD
import com.galtenia.mathe.util.LogUtils.LOGE
import com.galtenia.mathe.util.LogUtils.LOGI
import com.galtenia.mathe.util.LogUtils.makeLogTag
import com.galtenia.mathe.util.userscore.UserScoreSyncHelper

/**
 * Utilities for synchronization.
 */
class SyncHelper(private val mContext: Context) {

    /**
     * Performs the user data synchronization.
     *
     * @param syncResult The object to update with results of this sync for use
     * by [android.content.SyncAdapter]. Only its IO exception count is updated.
     * @return true if any data was changed
     */
    fun performUserDataSync(syncResult: SyncResult?): Boolean {
        // Mark start of sync:
        SettingsUtils.markSyncAttemptedNow(mContext)

        // Each entry is an operation id that the loop dispatches on. Only one operation exists so
        // far.
        val opsToPerform = intArrayOf(OP_USER_SCORE_DATA_SYNC)
        for (op in opsToPerform) {
            if (op == OP_USER_SCORE_DATA_SYNC) {
                try {
                    doUserScoreDataSync()
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                    LOGE(TAG, "Error performing remote sync.")
                    increaseIoExceptions(syncResult)
                }
            }
        }

        // done!
        LOGI(TAG, "End of sync (no data change)")
        // Always false, whatever happened in the loop.
        return false
    }

    private fun doUserScoreDataSync() {
        // Going offline is not counted as an error, so syncResult stays untouched.
        if (!isOnline) {
            LOGD(TAG, "Not attempting userdata sync because device is OFFLINE")
            return
        }
        UserScoreSyncHelper(mContext).exerciseSync()
    }

    /**
     * Returns whether or not the user is currently online.
     *
     * @return whether or not the user is currently online
     */
    private val isOnline: Boolean
        get() {
            val cm = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A connection that is still being set up counts as online.
            return cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.isConnectedOrConnecting
        }

    private fun increaseIoExceptions(syncResult: SyncResult?) {
        // A null syncResult or stats is skipped, so callers outside a sync adapter can pass null.
        if (syncResult != null && syncResult.stats != null) {
            syncResult.stats.numIoExceptions++
        }
    }

    companion object {
        private val TAG = makeLogTag(SyncHelper::class.java)

        // Sync operation identifiers
        const val OP_USER_SCORE_DATA_SYNC = 2
    }
}
