/*
 * Sends info, debug and error messages to Android's Log under the one tag "mathe", and the error
 * form passes the Throwable along.
 */
package com.galtenia.mathe.env

import android.util.Log

/**
 * Writes to [Log] under one tag.
 */
class Logger {
    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    fun e(t: Throwable, msg: String) {
        Log.e(TAG, msg, t)
    }

    companion object {
        private const val TAG = "mathe"
    }
}
