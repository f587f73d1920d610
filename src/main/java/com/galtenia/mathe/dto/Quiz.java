/*
 * Turns one answered quiz item into a QuizData record and passes it to QuizHelper for saving.
 * requestModelUpdate is the only path that does work: on SUBMIT it reads the Bundle by the DATA_*
 * keys, builds the record and calls saveSessionFeedback. The cursor-loading parts of the Model
 * contract do nothing here, so callers get no loader, no cursor reads and no queries from this
 * model.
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
import com.galtenia.mathe.util.userscore.QuizHelper;

public class Quiz implements Model {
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
     * Bundle keys read by requestModelUpdate, each suffix naming the getter used; an absent key
     * yields the Bundle default, null for strings and 0 for ints.
     */
    public static final String DATA_EXERCISE_ID_INT     = "DATA_EXERCISE_ID_INT";
    public static final String DATA_QUIZ_NO_INT         = "DATA_QUIZ_NO_INT";
    public static final String DATA_QUIZ_STRING         = "DATA_QUIZ_STRING";
    public static final String DATA_ANSWER_STRING       = "DATA_ANSWER_STRING";
    public static final String DATA_ANSWER_INPUT_STRING = "DATA_ANSWER_INPUT_STRING";
    public static final String DATA_ANSWER_RECOGNIZE_STRING = "DATA_ANSWER_RECOGNIZE_STRING";
    public static final String DATA_DIFFICULTY_INT      = "DATA_DIFFICULTY_INT";
    /**
     * Only the value 1 marks the answer correct; 0, an absent key or any other number gives false.
     */
    public static final String DATA_IS_CORRECT_INT      = "DATA_IS_CORRECT_INT";
    public static final String DATA_SPENT_TIME_INT      = "DATA_SPENT_TIME_INT";
    /**
     * Only the value 1 sets QuizData.dirty to true; any other value, absent included, gives false.
     */
    public static final String DATA_SYNCED_INT          = "DATA_SYNCED_INT";

    private final Context mContext;
    private final Uri mSessionUri;
    private final QuizHelper mQuizHelper;

    public Quiz(Uri sessionUri, Context context, QuizHelper quizHelper) {
        this.mContext = context;
        this.mSessionUri = sessionUri;
        this.mQuizHelper = quizHelper;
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
        // Compared by identity against the enum constant, so a null or different action returns
        // false without reading args; on SUBMIT, args must be non-null.
        if (SessionFeedbackUserActionEnum.SUBMIT == uae) {
            // The constructor takes isCorrect before difficulty, the reverse of the key order
            // above, so the arguments here must follow the constructor and not the key list.
            mQuizHelper.saveSessionFeedback(
                    new QuizData(
                            args.getInt(DATA_EXERCISE_ID_INT),
                            args.getInt(DATA_QUIZ_NO_INT),
                            args.getString(DATA_QUIZ_STRING),
                            args.getString(DATA_ANSWER_STRING),
                            args.getString(DATA_ANSWER_INPUT_STRING),
                            args.getString(DATA_ANSWER_RECOGNIZE_STRING),
                            args.getInt(DATA_IS_CORRECT_INT) == 1,
                            args.getInt(DATA_DIFFICULTY_INT),
                            args.getInt(DATA_SPENT_TIME_INT),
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
     * Mutable record of one answered quiz item whose public fields are filled once from the
     * constructor, here from the submitted Bundle.
     */
    public static class QuizData {
        public int      exerciseId;
        public int      quizNo;
        public String   quiz;
        public String   answer;
        public String   answerInput;
        public String   answerRecognize;
        public boolean  isCorrect;
        public int      difficulty;
        public int      spentTime;
        public boolean  dirty;

        public QuizData(int exerciseId, int quizNo, String quiz, String answer, String answerInput, String answerRecognize,
                        boolean isCorrect, int difficulty, int spentTime, boolean dirty) {
            this.exerciseId = exerciseId;
            this.quizNo = quizNo;
            this.quiz = quiz;
            this.answer = answer;
            this.answerInput = answerInput;
            this.answerRecognize = answerRecognize;
            this.isCorrect = isCorrect;
            this.difficulty = difficulty;
            this.spentTime = spentTime;
            this.dirty = dirty;
        }

        @Override
        public String toString() {
            // Builds a single-line text of every field; exerciseId and isCorrect are wrapped in
            // quotes like the string fields, the other numbers and dirty are not.
            return "QuizData{" +
                    "exerciseId='" + exerciseId + '\'' +
                    ", quizNo=" + quizNo +
                    ", quiz='" + quiz + '\'' +
                    ", answer='" + answer + '\'' +
                    ", answerInput='" + answerInput + '\'' +
                    ", answerRecognize='" + answerRecognize + '\'' +
                    ", isCorrect='" + isCorrect + '\'' +
                    ", difficulty=" + difficulty +
                    ", spentTime=" + spentTime +
                    ", dirty=" + dirty +
                    '}';
        }
    }
}
