/*
 * Registers each ScheduleUriEnum entry's path and code with one UriMatcher when constructed, and
 * keeps a table from code back to entry. A URI is matched to its code and the code looked up to
 * its entry. matchUri throws for a URI that maps to no entry, while matchCode simply returns null
 * for an unknown code.
 */
package com.galtenia.mathe.provider;

import android.content.UriMatcher;
import android.net.Uri;
import android.util.SparseArray;

/**
 * Matches content URIs under ScheduleContract.CONTENT_AUTHORITY to their ScheduleUriEnum entry.
 */
public class ScheduleProviderUriMatcher {
    private final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private final SparseArray<ScheduleUriEnum> mEnumsMap = new SparseArray<>();

    public ScheduleProviderUriMatcher() {
        for (ScheduleUriEnum uriEnum : ScheduleUriEnum.values()) {
            mUriMatcher.addURI(ScheduleContract.CONTENT_AUTHORITY, uriEnum.path, uriEnum.code);
            // SparseArray.put replaces the value of an existing key, so two entries sharing a code
            // would leave only the later one in the table.
            mEnumsMap.put(uriEnum.code, uriEnum);
        }
    }

    /**
     * Throws UnsupportedOperationException for a URI that no entry matches.
     */
    public ScheduleUriEnum matchUri(Uri uri) {
        final int code = mUriMatcher.match(uri);
        final ScheduleUriEnum uriEnum = matchCode(code);
        if (uriEnum == null) {
            throw new UnsupportedOperationException("Unknown uri " + uri);
        }
        return uriEnum;
    }

    public ScheduleUriEnum matchCode(int code) {
        return mEnumsMap.get(code);
    }
}
