/*
 * Stores per-quiz best times and app settings in a private SharedPreferences file named "record",
 * through one instance that the companion creates on first request and reuses afterwards. Best
 * times live under keys of the form "besttime_<quizId>", so the four best-time methods must build
 * the key the same way. checkPreferenceUpdate moves stored best times from old quiz ids to new
 * ones once, then records version 2 so that later calls return at once. Every write goes through
 * apply, which saves in the background.
 */
package com.galtenia.mathe

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.galtenia.mathe.dto.PadType

class PreferenceManager private constructor(context: Context) {
    private val mPref : SharedPreferences = context.getSharedPreferences("record", Context.MODE_PRIVATE)

    /**
     * Returns 0 when nothing is stored, so use containsBestTime to tell a missing time from a
     * stored 0. A null quizId gives the key "besttime_null".
     */
    fun getBestTime(quizId: String?): Long {
        return mPref.getLong(String.format("besttime_%s", quizId), 0L)
    }

    fun setBestTime(quizId: String?, time: Long) {
        val editor = mPref.edit()
        editor.putLong(String.format("besttime_%s", quizId), time)
        editor.apply()
    }

    fun containsBestTime(quizId: String?): Boolean {
        return mPref.contains(String.format("besttime_%s", quizId))
    }

    fun removeBestTime(quizId: String?) {
        val editor = mPref.edit()
        editor.remove(String.format("besttime_%s", quizId))
        editor.apply()
    }

    var answerInputType: PadType
        get() {
            // Below Lollipop (API 21), this always returns DRAWPAD and ignores any stored value.
            // On newer versions it returns the stored name, or KEYPAD if none is stored.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val name = mPref.getString("answer_input_type", null)
                if (name != null) {
                    // Throws IllegalArgumentException if the stored name matches no PadType
                    // constant.
                    PadType.valueOf(name)
                } else {
                    PadType.KEYPAD
                }
            } else {
                PadType.DRAWPAD
            }
        }
        set(value) {
            val editor = mPref.edit()
            editor.putString("answer_input_type", value.name)
            editor.apply()
        }

    var vibration: Boolean
        get() {
            // Vibration counts as on until it is set.
            return mPref.getBoolean("vibration", true)
        }
        set(value) {
            val editor = mPref.edit()
            editor.putBoolean("vibration", value)
            editor.apply()
        }

    /**
     * A missing value reads as 1, which marks data from before the migration.
     */
    var preferenceVersion: Int
        get() = mPref.getInt("preference_version", 1)
        set(value) {
            val editor = mPref.edit()
            editor.putInt("preference_version", value)
            editor.apply()
        }

    var lastSelectedGrade: Int
        get() = mPref.getInt("last_selected_grade", 0)
        set(value) {
            val editor = mPref.edit()
            editor.putInt("last_selected_grade", value)
            editor.apply()
        }

    fun checkPreferenceUpdate() {
        if (preferenceVersion >= 2) {
            return
        }

        // Moves stored best times from old quiz ids to their new ids
        for ((oldId, newId) in listOf(
            Pair("MW1134", "MW151136"),
            Pair("MW1137", "MW151138"),
            Pair("MW1232", "MW151222"),
            Pair("MW1233", "MW151223"),
            Pair("MW1234", "MW151224"),
            Pair("MW1235", "MW151227"),
            Pair("MW1236", "MW151228"),
            Pair("MW1237", "MW151229"),
            Pair("MW1239", "MW151242"),
            Pair("MW123A", "MW151243"),
            Pair("MW1255", "MW151248"),
            Pair("MW1256", "MW151263"),
            Pair("MW1257", "MW151264"),
            Pair("MW1258", "MW151265"),
            Pair("MW1259", "MW151266"),
            Pair("MW125A", "MW151267"),
            Pair("MW125B", "MW151268"),
            Pair("MW2131", "MW152132"),
            Pair("MW2133", "MW152133"),
            Pair("MW2134", "MW152134"),
            Pair("MW2132", "MW152136"),
            Pair("MW2135", "MW152137"),
            Pair("MW2136", "MW152138"),
            Pair("MW2226", "MW152229")
        )) {
            // Only ids with a stored time are moved, and any time already under newId is
            // overwritten. For example, besttime_MW1134 = 5000 becomes besttime_MW151136 = 5000,
            // and the old key is removed.
            if (containsBestTime(oldId)) {
                setBestTime(newId, getBestTime(oldId))
                removeBestTime(oldId)
            }
        }

        preferenceVersion = 2
    }

    companion object {
        private var mPreferenceManager : PreferenceManager? = null

        @JvmStatic fun getPreferenceManager(context: Context) : PreferenceManager {
            // The context from the first call builds the instance, and contexts passed in later
            // calls are ignored.
            if (mPreferenceManager == null) {
                mPreferenceManager =
                    PreferenceManager(context)
            }
            return mPreferenceManager!!
        }

    }
}
