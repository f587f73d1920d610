/*
 * Retrofit interface for two server endpoints: a form-encoded login that exchanges an id token for
 * a User, and a JSON exercise post carrying an authorization header.
 */
package com.galtenia.mathe.api

import com.galtenia.mathe.dto.User
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface MatheApi {
    @FormUrlEncoded
    @POST("/login/")
    fun getOrCreateAccountKey(@Field("id_token") idToken: String): Call<User>

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path in the
     * base URL.
     */
    @Headers("Content-Type: application/json")
    @POST("/exercises/")
    fun createExercise(@Header("Authorization") tokenWithAccountKey: String,
                       @Body params: Map<String, @JvmSuppressWildcards Any>): Call<Void>
}
