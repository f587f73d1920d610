/*
 * Holds a user's token and username, with an email that may be null.
 */
package com.galtenia.mathe.dto

data class User(
    val token: String,
    val username: String,
    val email: String?,
)
