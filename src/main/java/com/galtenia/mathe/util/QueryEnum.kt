package com.galtenia.mathe.util

/**
 * Each query in a model must implement this interface to unify user's request.
 */
interface QueryEnum {
    /**
     * Get an integer Id to identify each query.
     */
    val id: Int

    /**
     * Get a projection to query like an argument in ContentProviders.
     */
    val projection: Array<String>
}
