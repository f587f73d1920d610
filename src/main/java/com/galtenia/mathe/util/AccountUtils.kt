/*
 * Stores and reads one account key in the app's default shared preferences, and builds an OAuth
 * 2.0 token-type string from a fixed scope list when the object is first initialized.
 * setAccountKey logs the new value and then writes it; getAccountKey reads it back and returns
 * null if none was ever stored.
 */
package com.galtenia.mathe.util

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.galtenia.mathe.util.LogUtils.LOGD
import com.galtenia.mathe.util.LogUtils.makeLogTag

object AccountUtils {

    // Valid scopes for the OAuth 2.0 request. This tells the log-in screen what info we want access to.
    private val AUTH_SCOPES = arrayOf(
            "https://www.googleapis.com/auth/plus.login",
            // Used to create a private folder on Google Drive:
            "https://www.googleapis.com/auth/drive.appdata",
            "https://www.googleapis.com/auth/userinfo.email")

    /**
     * Holds only "oauth2:" until the init block replaces it with the prefix plus each scope
     * followed by a space, so the result ends with a trailing space.
     */
    var AUTH_TOKEN_TYPE = "oauth2:"

    private const val PREF_ACCOUNT_KEY = "account_key"

    private const val PREF_ACCOUNT_KEY_STG = "account_key_stg"

    init {
        // autogenerate AUTH_TOKEN_TYPE scopes string
        val sb = StringBuilder()
        sb.append("oauth2:")
        for (scope in AUTH_SCOPES) {
            sb.append(scope)
            sb.append(" ")
        }
        AUTH_TOKEN_TYPE = sb.toString()
    }

    private val TAG = makeLogTag(AccountUtils::class.java)

    fun getAccountKey(context: Context): String? {
        return getSharedPreferences(context).getString(PREF_ACCOUNT_KEY, null)
    }

    fun setAccountKey(context: Context, accountKey: String?) {
        LOGD(TAG, "Set account key to: $accountKey")
        val spe = getSharedPreferences(context).edit()
        spe.putString(PREF_ACCOUNT_KEY, accountKey)

        // apply() writes to disk in the background, but the in-memory value updates at once, so a
        // following getAccountKey already sees it.
        spe.apply()
    }

    private fun getSharedPreferences(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

}
