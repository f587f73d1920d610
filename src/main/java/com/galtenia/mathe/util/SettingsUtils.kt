/*
 * Records the current wall-clock time, in epoch milliseconds, as the last sync attempt in default
 * shared preferences, and applies the write asynchronously.
 */
package com.galtenia.mathe.util

import android.content.Context
import android.preference.PreferenceManager

object SettingsUtils {

    const val PREF_LAST_SYNC_ATTEMPTED = "pref_last_sync_attempted"

    @JvmStatic
    fun markSyncAttemptedNow(context: Context?) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        sp.edit().putLong(PREF_LAST_SYNC_ATTEMPTED, System.currentTimeMillis()).apply()
    }
}
