/*
 * Serves exercise and quiz rows from ScheduleDatabase through the ContentProvider interface. Each
 * call maps its URI to a ScheduleUriEnum entry via ScheduleProviderUriMatcher. That entry becomes
 * a SelectionBuilder naming the table and, for item URIs, an _id filter, and the caller's
 * selection is applied on top. Writes notify the URI so that cursors from query, which are
 * registered on their URI, can reload. applyBatch wraps a list of operations in one transaction,
 * and deleting the bare base URI replaces the whole database file.
 */
package com.galtenia.mathe.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.util.Log;

import com.galtenia.mathe.util.LogUtils;
import com.galtenia.mathe.util.SelectionBuilder;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;

public class ScheduleProvider extends ContentProvider {

    private static final String TAG = LogUtils.makeLogTag(ScheduleProvider.class);

    /**
     * Shared by every call and replaced by deleteDatabase, which is why each method asks it for a
     * database afresh rather than keeping one.
     */
    private ScheduleDatabase mOpenHelper;
    private ScheduleProviderUriMatcher mUriMatcher;

    public ScheduleProvider() {}

    @Override
    public void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper here. The file is opened and tables are created on the first
        // getReadableDatabase or getWritableDatabase call.
        mOpenHelper = new ScheduleDatabase(getContext());
        mUriMatcher = new ScheduleProviderUriMatcher();
        return true;
    }

    /**
     * Closing first releases the open connection before the file is removed. The new helper
     * recreates the tables through onCreate on its next access.
     */
    private void deleteDatabase() {
        mOpenHelper.close();
        ScheduleDatabase.deleteDatabase(getContext());
        mOpenHelper = new ScheduleDatabase(getContext());
    }

    @Override
    public String getType(Uri uri) {
        // Returns the MIME type stored on the enum entry. For example, a quizzes/42 URI maps to
        // QUIZZES_ID and gives vnd.android.cursor.item/vnd.mathe.quiz.
        return mUriMatcher.matchUri(uri).contentType;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        final ScheduleUriEnum match = mUriMatcher.matchUri(uri);

        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            LogUtils.LOGV(TAG, "uri=" + uri + " code=" + match.code +
                    " proj=" + Arrays.toString(projection) + " selection=" + selection +
                    " args=" + Arrays.toString(selectionArgs) + ")");
        }

        // Every match goes through the default branch; a code with no enum entry throws inside
        // buildExpandedSelection.
        switch (match) {
            default: {
                // Most cases are handled with simple SelectionBuilder
                final SelectionBuilder builder = buildExpandedSelection(uri, match.code);
                // Whether rows are deduplicated is read from the URI itself, not from an argument
                // of query.
                boolean distinct = ScheduleContractHelper.isQueryDistinct(uri);
                Cursor cursor = builder
                        .where(selection, selectionArgs)
                        .query(db, distinct, projection, sortOrder, null);
                Context context = getContext();

                if (null != context) {
                    // Registers the cursor on the request URI, so notifyChange calls from insert,
                    // update and delete on that URI reach its observers.
                    cursor.setNotificationUri(context.getContentResolver(), uri);
                }
                return cursor;
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Calling values.toString() here means a null values argument throws NullPointerException
        // before any write happens.
        LogUtils.LOGV(TAG, "insert(uri=" + uri + ", values=" + values.toString()
                + ", account=" + getCurrentAccountName(uri, false) + ")");
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        ScheduleUriEnum matchingUriEnum = mUriMatcher.matchUri(uri);
        long rowId = -1;
        // Only the collection entries EXERCISES and QUIZZES carry a table name. Item URIs skip the
        // insert and fall through to the default branch, which throws.
        if (matchingUriEnum.table != null) {
            rowId = db.insertOrThrow(matchingUriEnum.table, null, values);
            notifyChange(uri);
        }
        switch (matchingUriEnum) {
            case EXERCISES:
                return ScheduleContract.Exercises.buildExerciseUri(String.valueOf(rowId));
            case QUIZZES:
                return ScheduleContract.Quizzes.buildPracticeUri(String.valueOf(rowId));
            default:
                throw new UnsupportedOperationException("Unknown insert uri: " + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        final ScheduleUriEnum matchingUriEnum = mUriMatcher.matchUri(uri);

        String rowId = BaseColumns._ID + "=?";
        // The builder arrives with the table and, for item URIs, the _id filter; the caller's
        // selection is added through where before the update runs.
        final SelectionBuilder builder = buildSimpleSelection(uri);
        if (matchingUriEnum == ScheduleUriEnum.EXERCISES_ID) {
            String exerciseId = ScheduleContract.Exercises.getExerciseId(uri);
            LogUtils.LOGV(TAG, "update(uri=" + uri + ", values=" + values.toString() + ", exerciseId=" + exerciseId + ")");
            builder.where(rowId, exerciseId);
        } else if (matchingUriEnum == ScheduleUriEnum.QUIZZES_ID) {
            String quizId = ScheduleContract.Quizzes.getQuizId(uri);
            LogUtils.LOGV(TAG, "update(uri=" + uri + ", values=" + values.toString() + ", quizId=" + quizId + ")");
            builder.where(rowId, quizId);
        }
        int retVal = builder.where(selection, selectionArgs).update(db, values);
        // Notifies even when no row changed, so observers may reload without new data.
        notifyChange(uri);
        return retVal;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtils.LOGV(TAG, "delete(uri=" + uri + ")");
        if (ScheduleContract.BASE_CONTENT_URI.equals(uri)) {
            // Handle whole database deletes
            deleteDatabase();
            notifyChange(uri);
            return 1;
        }
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final SelectionBuilder builder = buildSimpleSelection(uri);
        int retVal = builder.where(selection, selectionArgs).delete(db);
        notifyChange(uri);
        return retVal;
    }

    private void notifyChange(Uri uri) {
        // A null observer argument means every observer registered for the URI is told, including
        // any belonging to the caller.
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // All operations run inside one transaction. Each apply calls back into this provider's
        // insert, update or delete, which use the same helper's writable database and so join the
        // transaction. If any operation throws, setTransactionSuccessful is skipped and
        // endTransaction rolls back every change in the batch.
        db.beginTransaction();
        try {
            ContentProviderResult[] results = new ContentProviderResult[operations.size()];
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // Passing the results array and the index lets an operation read earlier results
                // through back-references. For example, a quiz insert can take the exercise id
                // returned at index 0.
                results[i] = operation.apply(this, results, i);
                i++;
            }
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Maps a URI to its table for update and delete. Item URIs read the id from the second path
     * segment and filter on _id; any other match throws.
     */
    private SelectionBuilder buildSimpleSelection(Uri uri) {
        final SelectionBuilder builder = new SelectionBuilder();
        final ScheduleUriEnum matchingUriEnum = mUriMatcher.matchUri(uri);

        switch (matchingUriEnum) {
            case EXERCISES:
                return builder.table(matchingUriEnum.table);
            case QUIZZES:
                return builder.table(matchingUriEnum.table);
            case EXERCISES_ID: {
                final String exerciseId = ScheduleContract.Exercises.getExerciseId(uri);
                return builder.table(ScheduleDatabase.Tables.EXERCISE)
                        .where(BaseColumns._ID + "=?", exerciseId);
            }

            case QUIZZES_ID: {
                final String quizId = ScheduleContract.Quizzes.getQuizId(uri);
                return builder.table(ScheduleDatabase.Tables.QUIZ)
                        .where(BaseColumns._ID + "=?", quizId);
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri for " + uri);
            }
        }
    }

    /**
     * Same mapping as buildSimpleSelection, but looked up by the numeric code from the matcher; a
     * null lookup throws before the switch.
     */
    private SelectionBuilder buildExpandedSelection(Uri uri, int match) {
        final SelectionBuilder builder = new SelectionBuilder();
        final ScheduleUriEnum matchingUriEnum = mUriMatcher.matchCode(match);
        if (matchingUriEnum == null) {
            throw new UnsupportedOperationException("Unknown uri: " + uri);
        }

        switch (matchingUriEnum) {
            case EXERCISES:
                return builder.table(ScheduleDatabase.Tables.EXERCISE);
            case QUIZZES:
                return builder.table(ScheduleDatabase.Tables.QUIZ);
            case EXERCISES_ID: {
                final String exerciseId = ScheduleContract.Exercises.getExerciseId(uri);
                return builder.table(ScheduleDatabase.Tables.EXERCISE)
                        .where(BaseColumns._ID + "=?", exerciseId);
            }
            case QUIZZES_ID: {
                final String quizId = ScheduleContract.Quizzes.getQuizId(uri);
                return builder.table(ScheduleDatabase.Tables.QUIZ)
                        .where(BaseColumns._ID + "=?", quizId);
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        throw new UnsupportedOperationException("openFile is not supported for " + uri);
    }

    /**
     * Returns the account name associated with the provider URI; accounts are not used,
     * so this is always empty.
     */
    private String getCurrentAccountName(Uri uri, boolean findAccount) {
        return "";
    }

}
