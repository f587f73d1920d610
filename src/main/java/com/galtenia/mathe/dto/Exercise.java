/*
 * Turns a submitted exercise session into an ExerciseData record and passes it to ExerciseHelper
 * for saving. requestModelUpdate is the only path that does work: on SUBMIT it reads the Bundle by
 * the DATA_* keys, builds the record and calls saveSessionFeedback. The cursor-loading parts of
 * the Model contract do nothing here, so callers get no loader, no cursor reads and no queries
 * from this model.
 */
package com.galtenia.mathe.dto;

import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.galtenia.mathe.util.Model;
import com.galtenia.mathe.util.QueryEnum;
import com.galtenia.mathe.util.UserActionEnum;
import com.galtenia.mathe.util.userscore.ExerciseHelper;

import java.util.Date;

public class Exercise implements Model {
    /**
     * User actions this model accepts; SUBMIT carries id 1, which getId returns.
     */
    public enum SessionFeedbackUserActionEnum implements UserActionEnum {
        SUBMIT(1);

        SessionFeedbackUserActionEnum(int id) {
            this.id = id;
        }

        @Override
        public int getId() {
            return id;
        }

        private int id;
    }

    /**
     * Bundle keys read by requestModelUpdate, each suffix naming the getter used; a key that is
     * absent yields the Bundle default (null for strings, 0 for int and long), so a missing start
     * time becomes Date(0).
     */
    public static final String DATA_SET_ID_STRING     = "DATA_SET_ID_STRING";
    public static final String DATA_START_TIME_LONG   = "DATA_START_TIME_LONG";
    public static final String DATA_SPENT_TIME_INT    = "DATA_SPENT_TIME_INT";
    public static final String DATA_TOTAL_NUM_INT     = "DATA_TOTAL_NUM_INT";
    public static final String DATA_CORRECT_NUM_INT   = "DATA_CORRECT_NUM_INT";
    public static final String DATA_SCORE_INT         = "DATA_SCORE_INT";
    /**
     * Only the value 1 sets ExerciseData.dirty to true; 0, an absent key or any other number gives
     * false.
     */
    public static final String DATA_SYNCED_INT        = "DATA_SYNCED_INT";

    private final Context mContext;
    private final Uri mSessionUri;
    private final ExerciseHelper mExerciseHelper;

    public Exercise(Uri sessionUri, Context context, ExerciseHelper exerciseHelper) {
        this.mContext = context;
        this.mSessionUri = sessionUri;
        this.mExerciseHelper = exerciseHelper;
    }

    @Override
    public Loader<Cursor> createCursorLoader(int loaderId, Uri uri, Bundle args) {
        // No loader is built, so anything driving this model through a LoaderManager receives
        // null.
        return null;
    }

    @Override
    public boolean readDataFromCursor(Cursor cursor, QueryEnum query) {
        return false;
    }

    @Override
    public boolean requestModelUpdate(UserActionEnum uae, Bundle args) {
        // Compared by identity against the enum constant, so a null or different action falls
        // through to false without reading args; on SUBMIT, args must be non-null.
        if (SessionFeedbackUserActionEnum.SUBMIT == uae) {
            mExerciseHelper.saveSessionFeedback(
                    new ExerciseData(
                            args.getString(DATA_SET_ID_STRING),
                            new Date(args.getLong(DATA_START_TIME_LONG)),
                            args.getInt(DATA_SPENT_TIME_INT),
                            args.getInt(DATA_TOTAL_NUM_INT),
                            args.getInt(DATA_CORRECT_NUM_INT),
                            args.getInt(DATA_SCORE_INT),
                            args.getInt(DATA_SYNCED_INT) == 1));
            return true;
        }
        return false;
    }

    @Override
    public QueryEnum[] getQueries() {
        // An empty array means there are no queries to run against this model.
        return new QueryEnum[0];
    }

    /**
     * Mutable record of one exercise session whose public fields are filled once from the
     * constructor, here from the submitted Bundle.
     */
    public static class ExerciseData {
        public String       setId;
        public Date         startTime;
        public int          spentTime;
        public int          totalNum;
        public int          correctNum;
        public int          score;
        public boolean      dirty;

        public ExerciseData(String setId, Date startTime, int spentTime, int totalNum, int correctNum, int score, boolean dirty) {
            this.setId          = setId;
            this.startTime      = startTime;
            this.spentTime      = spentTime;
            this.totalNum       = totalNum;
            this.correctNum     = correctNum;
            this.score          = score;
            this.dirty          = dirty;
        }

        @Override
        public String toString() {
            // Builds a single-line text of every field, with setId in quotes and startTime in
            // Date's own text form.
            return "ExerciseData{" +
                    "setId='" + setId + '\'' +
                    ", startTime=" + startTime +
                    ", spentTime=" + spentTime +
                    ", totalNum=" + totalNum +
                    ", correctNum=" + correctNum +
                    ", score=" + score +
                    ", dirty=" + dirty +
                    '}';
        }
    }
}
