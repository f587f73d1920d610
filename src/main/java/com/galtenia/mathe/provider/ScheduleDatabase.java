/*
 * Creates and opens the local SQLite file record.db that backs the provider, holding one exercise
 * table and one quiz table. SQLiteOpenHelper calls onCreate when a database is first requested and
 * the file does not exist yet. It compares CUR_DATABASE_VERSION with the version stored in the
 * file to decide whether onUpgrade runs. deleteDatabase removes the file, so the next open builds
 * fresh tables.
 */
package com.galtenia.mathe.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.galtenia.mathe.util.LogUtils;

public class ScheduleDatabase extends SQLiteOpenHelper {

    private static final String TAG = LogUtils.makeLogTag(ScheduleDatabase.class);

    private static final String DATABASE_NAME = "record.db";

    private static final int VER_2015_RELEASE_B = 210;

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs the next time
     * the database is opened.
     */
    private static final int CUR_DATABASE_VERSION = VER_2015_RELEASE_B;

    private final Context mContext;

    interface Tables {
        String EXERCISE = "exercise";
        String QUIZ = "quiz";
    }

    public ScheduleDatabase(Context context) {
        super(context, DATABASE_NAME, null, CUR_DATABASE_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // UNIQUE ... ON CONFLICT REPLACE means that inserting an exercise whose set_id and
        // start_time are already stored does not fail. Instead, the old row is deleted and the new
        // one is inserted under a fresh _id. All other columns are NOT NULL, so an insert missing
        // any of them fails, and the provider's insertOrThrow then throws.
        db.execSQL("CREATE TABLE " + Tables.EXERCISE + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                // unique per set_id and start_time
                + ScheduleContract.ExerciseColumns.SET_ID + " TEXT NOT NULL,"
                + ScheduleContract.ExerciseColumns.START_TIME + " INTEGER NOT NULL,"
                + ScheduleContract.ExerciseColumns.SPENT_TIME + " INTEGER NOT NULL,"
                + ScheduleContract.ExerciseColumns.TOTAL_NUM + " INTEGER NOT NULL,"
                + ScheduleContract.ExerciseColumns.CORRECT_NUM + " INTEGER NOT NULL,"
                + ScheduleContract.ExerciseColumns.SCORE + " INTEGER NOT NULL,"
                + ScheduleContract.ExerciseColumns.SYNCED + " INTEGER NOT NULL,"
                + "UNIQUE (" + ScheduleContract.ExerciseColumns.SET_ID + ", " + ScheduleContract.ExerciseColumns.START_TIME + ") ON CONFLICT REPLACE" + ")");

        // Same pattern keyed on (exercise_id, quiz_no): saving quiz 3 of exercise 12 twice keeps
        // only the second row.
        db.execSQL("CREATE TABLE " + Tables.QUIZ + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                // unique per exercise_id and quiz_no
                + ScheduleContract.QuizColumns.EXERCISE_ID + " INTEGER NOT NULL,"
                + ScheduleContract.QuizColumns.QUIZ_NO + " INTEGER NOT NULL,"
                + ScheduleContract.QuizColumns.QUIZ + " TEXT NOT NULL,"
                + ScheduleContract.QuizColumns.ANSWER + " TEXT NOT NULL,"
                + ScheduleContract.QuizColumns.ANSWER_INPUT + " TEXT NOT NULL,"
                + ScheduleContract.QuizColumns.ANSWER_RECOGNIZE + " TEXT NOT NULL,"
                + ScheduleContract.QuizColumns.IS_CORRECT + " INTEGER NOT NULL,"
                + ScheduleContract.QuizColumns.DIFFICULTY + " INTEGER NOT NULL,"
                + ScheduleContract.QuizColumns.SPENT_TIME + " INTEGER NOT NULL,"
                + ScheduleContract.QuizColumns.SYNCED + " INTEGER NOT NULL,"
                + "UNIQUE (" + ScheduleContract.QuizColumns.EXERCISE_ID + ", " + ScheduleContract.QuizColumns.QUIZ_NO + ") ON CONFLICT REPLACE" + ")");
    }

    /**
     * Removes the file by name. The provider closes its helper before calling this and creates a
     * new helper afterwards.
     */
    public static void deleteDatabase(Context context) {
        context.deleteDatabase(DATABASE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
