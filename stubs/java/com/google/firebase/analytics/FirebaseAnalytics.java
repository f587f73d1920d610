// Stand-in for the Firebase Analytics service, which is not served here: it only logs each event
// and user property to android.util.Log under the tag "FirebaseAnalytics".
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs any name and params with no check, unlike Firebase Analytics, which drops an event
     * whose name breaks its rules, such as one over 40 characters.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "event " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "user property " + name + "=" + value);
    }

    public static class Event {
        public static final String VIEW_ITEM_LIST = "view_item_list";
        public static final String VIEW_ITEM = "view_item";
        public static final String SELECT_ITEM = "select_item";
        public static final String LEVEL_START = "level_start";
        public static final String LEVEL_END = "level_end";
        public static final String POST_SCORE = "post_score";
        public static final String UNLOCK_ACHIEVEMENT = "unlock_achievement";
    }

    public static class Param {
        public static final String ITEM_LIST_NAME = "item_list_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEMS = "items";
        public static final String LEVEL_NAME = "level_name";
        public static final String SUCCESS = "success";
        public static final String LEVEL = "level";
        public static final String SCORE = "score";
        public static final String ACHIEVEMENT_ID = "achievement_id";
    }
}
