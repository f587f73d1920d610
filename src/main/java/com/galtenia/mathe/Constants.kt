/*
 * Holds app-wide settings and turns times, counted in hundredths of a second, into text and star
 * ratings.
 */
package com.galtenia.mathe

object Constants {
    val TOTAL_QUIZ_NUM = 20

    const val COUNTDOWN = 3

    const val DEFAULT_FONT_SIZE = 30.0f
    const val DEFAULT_EXTRA_LARGE_PADDING = 30.0f

    val LIMIT_TIME = minSecTenMilliToLong(59, 59, 99)

    /**
     * The time is split into parts: 12345 gives min 2, sec (12345 - 12000) / 100 = 3 and a rest of
     * 45, so "02:03.45".
     */
    fun tenMillisecToString(tenMillisec: Long): String {
        val min = (tenMillisec / 100 / 60).toInt()
        val sec = (tenMillisec - (min * 100 * 60)).toInt() / 100
        val tenMilli = tenMillisec.toInt() % 100

        return String.format("%02d:%02d.%02d", min, sec, tenMilli)
    }

    fun timeToStars(bestTime: Long): Int {
        return when {
            // Zero means no time is recorded. The branches are checked in order, so 4:30 or more
            // also gives 0 stars.
            bestTime == 0L -> 0
            bestTime >= minSecTenMilliToLong(4, 30, 0) -> 0
            bestTime >= minSecTenMilliToLong(1, 30, 0) -> 1
            bestTime >= minSecTenMilliToLong(0, 30, 0) -> 2
            else -> 3
        }
    }

    fun minSecTenMilliToLong(min: Int, sec: Int, tenMillisec: Int): Long {
        return ((60 * min + sec) * 100 + tenMillisec).toLong()
    }
}
