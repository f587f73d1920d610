package com.galtenia.mathe

import android.app.Application
import com.galtenia.mathe.util.AnalyticsHelper

/**
 * Prepares analytics once at start, before any entry point sends an event.
 */
class MatheApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AnalyticsHelper.prepareAnalytics(this)
    }
}
