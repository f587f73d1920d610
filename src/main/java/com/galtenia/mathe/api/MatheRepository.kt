/*
 * Lazily created single instance that builds one Retrofit client for MatheApi and exposes its two
 * calls as asynchronous requests. Each call is enqueued on OkHttp's threads, and the result
 * reaches the caller's Callback through an executor that posts to the main looper. createExercise
 * adds the "Token " prefix itself, in the same form RecordActivity builds for its page loads.
 */
package com.galtenia.mathe.api

import android.os.Handler
import android.os.Looper
import com.galtenia.mathe.BuildConfig
import com.galtenia.mathe.dto.User
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class MatheRepository private constructor() {
    companion object {
        @JvmStatic
        var instance: MatheRepository? = null
            get() {
                // Created on first read, so callers using instance!! get a non-null value.
                if (field == null) {
                    field = MatheRepository()
                }
                return field
            }
            private set
    }

    private val matheApi: MatheApi = run {
        val interceptor = HttpLoggingInterceptor()
        // Level NONE leaves the interceptor in the chain but logs nothing.
        interceptor.level = HttpLoggingInterceptor.Level.NONE
        val client = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build()
        val retrofit = Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL)
                .client(client)
                // As on a device, callbacks run on the main thread on any JVM too.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        retrofit.create(MatheApi::class.java)
    }

    fun getOrCreateAccountKey(idToken: String, callback: Callback<User>) {
        matheApi.getOrCreateAccountKey(idToken).enqueue(callback)
    }

    fun createExercise(accountKey: String, params: Map<String, Any>, callback: Callback<Void>) {
        // A key abc is sent as the header value "Token abc".
        matheApi.createExercise("Token $accountKey", params).enqueue(callback)
    }
}
