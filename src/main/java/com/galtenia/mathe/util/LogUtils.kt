package com.galtenia.mathe.util

import android.util.Log

/**
 * Alternative implementation of the [Log] class.
 * It will only print logs when [LOGGING_ENABLED] is set to true.
 *
 * You can use this log class by calling:
 * LOGD(TAG, "Log message")
 * LOGE(TAG, "Exception message", e)
 */
object LogUtils
{
    /**
     * If set to true, LogUtils logs will be outputted, else no logs will be printed to the logcat
     */
    var LOGGING_ENABLED = false

    private const val LOG_PREFIX = "mathe_"

    private const val LOG_PREFIX_LENGTH = LOG_PREFIX.length

    // Log.isLoggable rejects tags longer than 23 characters on older Android releases.
    private const val MAX_LOG_TAG_LENGTH = 23

    fun makeLogTag(str: String): String {
        // The prefix is 6 characters, so names of up to 17 characters are kept whole. Longer names
        // are cut to 16, for example a 20-character name gives a 22-character tag.
        return if (str.length > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            LOG_PREFIX + str.substring(
                    0,
                    MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1)
        } else {
            LOG_PREFIX + str
        }
    }

    /**
     * Don't use this when obfuscating class names!
     */
    @JvmStatic
    fun makeLogTag(cls: Class<*>): String {
        // simpleName is empty for anonymous classes, which gives the bare "mathe_" tag.
        return makeLogTag(cls.simpleName)
    }

    @JvmStatic
    fun LOGD(tag: String?, message: String?) {
        // Debug and verbose output also needs isLoggable for the tag. Info, warning and error
        // output only checks LOGGING_ENABLED.
        if (LOGGING_ENABLED && Log.isLoggable(tag, Log.DEBUG)) {
            // A null message throws here when logging is on. The overloads that take a cause pass
            // null through unchecked.
            Log.d(tag, message!!)
        }
    }

    @JvmStatic
    fun LOGD(tag: String?, message: String?, cause: Throwable?) {
        if (LOGGING_ENABLED && Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message, cause)
        }
    }

    @JvmStatic
    fun LOGV(tag: String?, message: String?) {
        if (LOGGING_ENABLED && Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message!!)
        }
    }

    @JvmStatic
    fun LOGV(tag: String?, message: String?, cause: Throwable?) {
        if (LOGGING_ENABLED && Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, message, cause)
        }
    }

    @JvmStatic
    fun LOGI(tag: String?, message: String?) {
        if (LOGGING_ENABLED) {
            Log.i(tag, message!!)
        }
    }

    @JvmStatic
    fun LOGI(tag: String?, message: String?, cause: Throwable?) {
        if (LOGGING_ENABLED) {
            Log.i(tag, message, cause)
        }
    }

    @JvmStatic
    fun LOGW(tag: String?, message: String?) {
        if (LOGGING_ENABLED) {
            Log.w(tag, message!!)
        }
    }

    @JvmStatic
    fun LOGW(tag: String?, message: String?, cause: Throwable?) {
        if (LOGGING_ENABLED) {
            Log.w(tag, message, cause)
        }
    }

    @JvmStatic
    fun LOGE(tag: String?, message: String?) {
        if (LOGGING_ENABLED) {
            Log.e(tag, message!!)
        }
    }

    @JvmStatic
    fun LOGE(tag: String?, message: String?, cause: Throwable?) {
        if (LOGGING_ENABLED) {
            Log.e(tag, message, cause)
        }
    }
}
