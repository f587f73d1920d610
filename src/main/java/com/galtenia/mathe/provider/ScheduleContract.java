/*
 * Defines the public names that clients and the provider share: the content authority, one content
 * URI per data kind built from that authority plus a path segment, the column names for each kind,
 * and MIME type strings. Column names live in package-private interfaces. The public Quizzes,
 * Exercises, Songs, Playtimes and MySchedule classes implement those interfaces together with
 * BaseColumns, so callers reach every name, including _ID, through one class. Each of the four
 * item-capable classes builds item URIs by appending an id segment to its CONTENT_URI and reads
 * the id back as the second path segment. Those build and read methods must therefore stay in step
 * with the single-segment collection paths.
 */
package com.galtenia.mathe.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ScheduleContract {

    /**
     * Every content URI below starts with this authority, which is how ContentResolver routes
     * requests to the provider registered under it.
     */
    public static final String CONTENT_AUTHORITY = "com.galtenia.mathe";
    /**
     * MIME type prefixes: makeContentType and makeContentItemType append a kind id. For example,
     * "quiz" gives vnd.android.cursor.dir/vnd.mathe.quiz for a collection and
     * vnd.android.cursor.item/vnd.mathe.quiz for a single row.
     */
    public static final String CONTENT_TYPE_BASE = "vnd.android.cursor.dir/vnd.mathe.";
    public static final String CONTENT_ITEM_TYPE_BASE = "vnd.android.cursor.item/vnd.mathe.";
    public static final String CONTENT_TYPE_APP_BASE = "mathe.";

    private static final String PATH_QUIZZES = "quizzes";
    private static final String PATH_EXERCISES = "exercises";
    private static final String PATH_SESSIONS = "sessions";
    private static final String PATH_MY_SCHEDULE = "my_schedule";
    private static final String PATH_SONGS = "songs";
    private static final String PATH_PLAYTIMES = "playtimes";

    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    public static final String[] TOP_LEVEL_PATHS = {
            PATH_SONGS
    };

    public static final String[] USER_DATA_RELATED_PATHS = {
            PATH_SESSIONS,
            PATH_MY_SCHEDULE
    };

    /**
     * Holds only constants and static helpers, so it is never instantiated.
     */
    private ScheduleContract() {}

    public interface SyncColumns {
        String UPDATED = "updated";
    }

    /**
     * Returns null for a null id rather than the bare prefix, so a missing kind yields no type
     * instead of an incomplete one.
     */
    public static String makeContentType(String id) {
        if (id != null) {
            return CONTENT_TYPE_BASE + id;
        } else {
            return null;
        }
    }

    public static String makeContentItemType(String id) {
        if (id != null) {
            return CONTENT_ITEM_TYPE_BASE + id;
        } else {
            return null;
        }
    }

    /**
     * Column names for the my_schedule path; SESSION_ID carries the same value as
     * SessionsColumns.SESSION_ID.
     */
    interface MyScheduleColumns {
        String MY_SCHEDULE_ACCOUNT_NAME = "account_name";
        String MY_SCHEDULE_IN_SCHEDULE = "in_schedule";
        String MY_SCHEDULE_DIRTY_FLAG = "dirty";
        String SESSION_ID = "session_id";
    }

    interface SessionsColumns {
        String SESSION_ABSTRACT = "session_abstract";
        String SESSION_CAL_EVENT_ID = "session_cal_event_id";
        String SESSION_CAPTIONS_URL = "session_captions_url";
        String SESSION_COLOR = "session_color";
        String SESSION_END = "session_end";
        String SESSION_GROUPING_ORDER = "session_grouping_order";
        String SESSION_HASHTAG = "session_hashtag";
        String SESSION_ID = "session_id";
        String SESSION_IMPORT_HASHCODE = "session_import_hashcode";
        String SESSION_INTERVAL_COUNT = "session_interval_count";
        String SESSION_IN_MY_SCHEDULE = "session_in_my_schedule";
        String SESSION_KEYWORDS = "session_keywords";
        String SESSION_LEVEL = "session_level";
        String SESSION_LIVESTREAM_ID = "session_livestream_url";
        String SESSION_MAIN_TAG = "session_main_tag";
        String SESSION_MODERATOR_URL = "session_moderator_url";
        String SESSION_NOTES_URL = "session_notes_url";
        String SESSION_PDF_URL = "session_pdf_url";
        String SESSION_PHOTO_URL = "session_photo_url";
        String SESSION_RELATED_CONTENT = "session_related_content";
        String SESSION_REQUIREMENTS = "session_requirements";
        String SESSION_SPEAKER_NAMES = "session_speaker_names";
        String SESSION_START = "session_start";
        String SESSION_TAGS = "session_tags";
        String SESSION_TITLE = "session_title";
        String SESSION_URL = "session_url";
        String SESSION_YOUTUBE_URL = "session_youtube_url";
    }

    public static class MySchedule implements MyScheduleColumns, BaseColumns {
        public static final String CONTENT_TYPE_ID = "myschedule";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_SCHEDULE)
                        .build();

        /**
         * Delegates to ScheduleContractHelper.addOverrideAccountName, passing this class's
         * CONTENT_URI and the given account name.
         */
        public static Uri buildMyScheduleUri(String accountName) {
            return ScheduleContractHelper.addOverrideAccountName(CONTENT_URI, accountName);
        }
    }

    interface PlaytimeColumns {
        String PLAYTIME_ID = "playtime_id";
        String PLAYTIME_PLAY_DATE = "playtime_play_date";
        String PLAYTIME_PLAY_TIME = "playtime_play_time";
        String SYNCED = "synced";
    }

    public static class Playtimes implements PlaytimeColumns, BaseColumns {
        public static final String CONTENT_TYPE_ID = "playtime";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_PLAYTIMES).build();

        /**
         * Intended as a sortOrder argument, listing play times oldest date first; it expands to
         * "playtime_play_date ASC".
         */
        public static final String PLAYTIME_ORDER_BY_ORDER = PLAYTIME_PLAY_DATE + " ASC";

        public static Uri buildPlaytimesUri() {
            return CONTENT_URI;
        }

        public static Uri buildPlaytimeUri(String playtimeId) {
            return CONTENT_URI.buildUpon().appendPath(playtimeId).build();
        }

        /**
         * Index 1 is the segment after "playtimes". A collection URI has only one segment, so
         * get(1) throws IndexOutOfBoundsException; call this only on item URIs.
         */
        public static String getPlaytimeId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Quiz table columns. The database declares every one of them NOT NULL and makes the pair
     * (exercise_id, quiz_no) unique, replacing the old row on conflict.
     */
    interface QuizColumns {
        String EXERCISE_ID = "exercise_id";
        String QUIZ_NO = "quiz_no";
        String QUIZ = "quiz";
        String ANSWER = "answer";
        String ANSWER_INPUT = "answer_input";
        String ANSWER_RECOGNIZE = "answer_recognize";
        String IS_CORRECT = "is_correct";
        String DIFFICULTY = "difficulty";
        String SPENT_TIME = "spent_time";
        String SYNCED = "synced";
    }

    public static class Quizzes implements QuizColumns, BaseColumns {
        public static final String CONTENT_TYPE_ID = "quiz";
        /**
         * Sort order for quiz rows, by quiz_no ascending.
         */
        public static final String PRACTICE_ORDER_BY_ORDER = QUIZ_NO + " ASC";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_QUIZZES).build();

        public static Uri buildPracticesUri() {
            return CONTENT_URI;
        }

        /**
         * Builds the item URI that the provider matches as QUIZZES_ID; insert returns a URI of
         * this form holding the new row id.
         */
        public static Uri buildPracticeUri(String quizId) {
            return CONTENT_URI.buildUpon().appendPath(quizId).build();
        }

        /**
         * Same rule as the other id getters: reads segment 1, so the URI must be an item URI like
         * quizzes/42.
         */
        public static String getQuizId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * SPENT_TIME and SYNCED repeat the names in QuizColumns with the same values, so either
     * interface yields the same column name in both tables.
     */
    interface ExerciseColumns {
        String SET_ID = "set_id";
        String START_TIME = "start_time";
        String SPENT_TIME = "spent_time";
        String TOTAL_NUM = "total_num";
        String CORRECT_NUM = "correct_num";
        String SCORE = "score";
        String SYNCED = "synced";
    }

    public static class Exercises implements ExerciseColumns, BaseColumns {
        public static final String CONTENT_TYPE_ID = "exercise";
        /**
         * Orders exercises by start_time ascending, earliest first.
         */
        public static final String CHALLENGE_ORDER_BY_ORDER = START_TIME + " ASC";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_EXERCISES).build();

        public static Uri buildExercisesUri() {
            return CONTENT_URI;
        }

        public static Uri buildExerciseUri(String exerciseId) {
            return CONTENT_URI.buildUpon().appendPath(exerciseId).build();
        }

        public static String getExerciseId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    /**
     * Columns for the songs path; SONG_ORDER feeds SONG_ORDER_BY_ORDER below.
     */
    interface SongColumns {
        String SONG_ID = "song_id";
        String SONG_TITLE = "song_title";
        String SONG_VIDEO_ID = "song_video_id";
        String SONG_ORDER = "song_order";
    }

    public static class Songs implements SongColumns, BaseColumns {
        public static final String CONTENT_TYPE_ID = "song";
        public static final String SONG_ORDER_BY_ORDER = SONG_ORDER + " ASC";

        public static final Uri CONTENT_URI =
                BASE_CONTENT_URI.buildUpon().appendPath(PATH_SONGS).build();

        public static Uri buildSongsUri() {
            return CONTENT_URI;
        }

        public static Uri buildSongUri(String songId) {
            return CONTENT_URI.buildUpon().appendPath(songId).build();
        }

        /**
         * Reads segment 1, e.g. songs/9 gives "9"; a bare songs URI throws
         * IndexOutOfBoundsException.
         */
        public static String getSongId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

}
