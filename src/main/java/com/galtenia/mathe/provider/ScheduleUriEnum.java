package com.galtenia.mathe.provider;

/**
 * An enum allowing to map every URI to a specific integer code, this class makes
 * the matching of URIs to action codes faster.
 */
public enum ScheduleUriEnum {
    /**
     * Collection entries use codes ending in 00 and carry a table, which insert requires. Item
     * entries use codes ending in 01, where "*" stands for the id segment.
     */
    EXERCISES(200, "exercises", "exercise", false, ScheduleDatabase.Tables.EXERCISE),
    EXERCISES_ID(201, "exercises/*", "exercise", true, null),
    QUIZZES(300, "quizzes", "quiz", false, ScheduleDatabase.Tables.QUIZ),
    QUIZZES_ID(301, "quizzes/*", "quiz", true, null);

    public int code;
    public String path;
    public String contentType;
    public String table;

    /**
     * @param code        The unique integer code for this URI.
     * @param path        The content path for this URI.
     * @param contentType The endpoint type for this URI.
     * @param isItem      Whether this URI refers to a single item from it's type.
     * @param table       The database table associated with this URI path.
     */
    ScheduleUriEnum(int code, String path, String contentType, boolean isItem, String table) {
        this.code = code;
        this.path = path;
        // For example, EXERCISES_ID gets "vnd.android.cursor.item/vnd.mathe.exercise" and
        // EXERCISES gets "vnd.android.cursor.dir/vnd.mathe.exercise".
        this.contentType = isItem ? ScheduleContract.makeContentItemType(contentType)
                : ScheduleContract.makeContentType(contentType);

        this.table = table;
    }
}
