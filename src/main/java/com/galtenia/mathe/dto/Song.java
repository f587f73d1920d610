/*
 * A plain holder of a video id, a position and a title, with Model implemented only as no-ops: no
 * loader, no cursor reads, no queries. Every update request is refused.
 */
package com.galtenia.mathe.dto;

import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.galtenia.mathe.util.Model;
import com.galtenia.mathe.util.QueryEnum;
import com.galtenia.mathe.util.UserActionEnum;

public class Song implements Model{
    public String videoId;
    public int order;
    public String title;

    @Override
    public Loader<Cursor> createCursorLoader(int loaderId, Uri uri, Bundle args) {
        return null;
    }

    @Override
    public boolean readDataFromCursor(Cursor cursor, QueryEnum query) {
        return false;
    }

    @Override
    public boolean requestModelUpdate(UserActionEnum uae, Bundle args) {
        // Returns false for every action, so submitted changes are never applied.
        return false;
    }

    @Override
    public QueryEnum[] getQueries() {
        return new QueryEnum[0];
    }
}
