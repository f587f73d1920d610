package com.galtenia.mathe.util

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.google.firebase.analytics.FirebaseAnalytics
import com.galtenia.mathe.util.LogUtils.makeLogTag

/**
 * A utility class that helps when interacting with and configuring Firebase Analytics.
 */
object AnalyticsHelper {

    /***********************
     * Analytics user property names
     */
    object UserProperty {
        // Build type for segmentation
        const val BUILD_TYPE = "build_type"
    }

    /***********************
     * Analytics event property values
     */
    object EventProperty {
        /**
         * Types of property grouped when logging an ITEM_LIST.
         */
        enum class ItemList {
            /**
             * The enum constant names are sent as logged strings, so renaming a constant changes
             * the reported values.
             */
            NUMBER_AND_OPERATION,
            RECORD,
            OPTION,
        }

        /**
         * Types of category grouped when logging an ITEM.
         */
        enum class ItemCategory {
            /**
             * Sent via name, like ItemList, so renaming a constant splits the logged categories.
             */
            GRADE_UNKNOWN,
            GRADE1,
            GRADE2,
            GRADE3,
            GRADE4,
            GRADE5,
            GRADE6,
            PAD_TYPE,
            VIBRATION,
        }
    }

    /**
     * Holds at most 23 characters, as shortened by makeLogTag.
     */
    private val TAG = makeLogTag(AnalyticsHelper::class.java)

    // Singleton reference to the app context:
    private var sAppContext: Context? = null

    // Singleton instance of FirebaseAnalytics:
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Converts a chapter id into a numeric level: the digits between the second and the last
     * character times 100, plus the last character read as a hex digit.
     */
    @JvmStatic
    fun chapterIdToLevel(chapterId: String): Long {
        // Needs at least 4 characters, with digits from index 2 up to the last character,
        // otherwise it throws. For example "CH12A" gives 12 * 100 + 0xA = 1210. The last digit
        // tops out at 15, so it never spills into the next hundred.
        val sectionId = chapterId.substring(2, chapterId.length - 1).toInt()
        val unitId = chapterId.substring(chapterId.length - 1, chapterId.length).toInt(16)
        return (sectionId * 100 + unitId).toLong()
    }

    /**
     * Call this once when a list of items (ITEM_LIST) is viewed.
     *
     * @param itemList the list of levels
     */
    @JvmStatic
    fun sendViewItemListEvent(itemList: EventProperty.ItemList) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemList.name)
        // firebaseAnalytics is lateinit, so every send method throws
        // UninitializedPropertyAccessException until prepareAnalytics has run.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM_LIST, params)
    }

    /**
     * Call this when a item is viewed.
     *
     * @param itemCategory the category of item
     * @param itemName the name of the item for this level
     */
    @JvmStatic
    fun sendViewItemEvent(itemCategory: EventProperty.ItemCategory, itemName: String) {
        val params = Bundle()
        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory.name)
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        // ITEMS takes an array of item Bundles. This event always sends exactly one.
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf<Parcelable>(item))
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Call this when user selects an item inside a list of items.
     *
     * @param itemList the list of levels
     * @param itemCategory the category of item, i.e. GRADE6
     * @param itemName the name of the item for this level
     */
    @JvmStatic
    fun sendSelectItemEvent(itemList: EventProperty.ItemList, itemCategory: EventProperty.ItemCategory, itemName: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, itemList.name)

        val item = Bundle()
        item.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory.name)
        item.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        params.putParcelableArray(FirebaseAnalytics.Param.ITEMS, arrayOf<Parcelable>(item))
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)
    }

    /**
     * Call this once the user begins playing a level.
     *
     * @param chapterId the identifier for this level
     */
    @JvmStatic
    fun sendLevelStartEvent(chapterId: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.LEVEL_NAME, chapterId)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_START, params)
    }

    /**
     * Call this once the user completes playing a level.
     *
     * @param chapterId the identifier for this level
     * @param success a boolean value, representing whether the user successfully solved or not
     */
    @JvmStatic
    fun sendLevelEndEvent(chapterId: String, success: Boolean) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.LEVEL_NAME, chapterId)
        // SUCCESS is logged as the long 1 or 0, not as a boolean.
        params.putLong(FirebaseAnalytics.Param.SUCCESS, if (success) 1L else 0L)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_END, params)
    }

    /**
     * Call this when the score is earned for the level
     *
     * @param chapterId the identifier for this level
     * @param score the score earned for this level
     */
    @JvmStatic
    fun sendPostScoreEvent(chapterId: String, score: Long) {
        val params = Bundle()
        // Unlike the level start and end events, this converts the id to a number, so chapterId
        // must have the form chapterIdToLevel accepts or this call throws.
        params.putLong(FirebaseAnalytics.Param.LEVEL, chapterIdToLevel(chapterId))
        params.putLong(FirebaseAnalytics.Param.SCORE, score)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.POST_SCORE, params)
    }

    /**
     * Call this when the achievement on the level is unlocked. The achievement is unlocked when
     * user cleared the level with the numOfStars stars.
     *
     * @param chapterId the identifier for this level
     * @param numOfStars the star count achieved on this level
     */
    @JvmStatic
    fun sendUnlockAchievement(chapterId: String, numOfStars: Int) {
        // For example "CH12A" with 3 stars gives "CH12A_STAR3", one achievement per level and star
        // count.
        val achievementId = chapterId + "_STAR" + numOfStars
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, achievementId)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params)
    }

    /**
     * Updates the `build_type` user property so that we can differentiate the logged
     * in user as a variable for segmentation purposes.
     */
    @JvmStatic
    fun prepareAnalytics(applicationContext: Context) {
        // Kept in a static field for the life of the process, so pass the application context, not
        // an Activity.
        sAppContext = applicationContext
        with (FirebaseAnalytics.getInstance(applicationContext)) {
            setUserProperty(UserProperty.BUILD_TYPE, "release")
            // Assigned only after the user property is set, so every later event carries
            // build_type.
            firebaseAnalytics = this
        }
    }
}
