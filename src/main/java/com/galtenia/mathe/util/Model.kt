package com.galtenia.mathe.util

import android.content.Loader
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

/**
 * A model is an interface to bind presenter and data access.
 * Presenters use models to request user actions, or effect data actions such as create/update/delete.
 */
interface Model {

    /**
     *  A list of queries provided by the model.
     */
    val queries: Array<QueryEnum>

    /**
     * Create a new cursor loader to get data from the database.
     *
     * @param args is a query condition parameter.
     */
    fun createCursorLoader(loaderId: Int, uri: Uri, args: Bundle): Loader<Cursor>

    /**
     * Every parameter is non-null, so a caller with no extra values passes an empty Bundle. What
     * the returned Boolean means is up to each implementation.
     */
    fun readDataFromCursor(cursor: Cursor, query: QueryEnum): Boolean

    /**
     * Requests from the presenter.
     *
     * @param action indicates an user request
     * @param args   optional value to execute the action
     */
    fun requestModelUpdate(action: UserActionEnum, args: Bundle): Boolean
}
