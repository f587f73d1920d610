package com.galtenia.mathe.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /**
     * Whether the active network is connected; a connection still being set up does not count.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.activeNetworkInfo?.isConnected == true
    }
}
