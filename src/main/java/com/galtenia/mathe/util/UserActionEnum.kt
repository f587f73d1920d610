package com.galtenia.mathe.util

/**
 * User actions carry an integer id to identify them in the data model.
 */
interface UserActionEnum {
    /**
     * get an integer Id to identify each user's action.
     */
    val id: Int
}
