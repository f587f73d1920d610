/*
 * Shows the start screen and sends its three buttons to the quiz, record and option screens,
 * logging an analytics event for each choice. On create it first runs the preference update check,
 * then inflates the layout and registers itself as click listener for all three buttons. The
 * record screen opens only when the network is available; otherwise a dialog asks for a connection
 * and no activity starts.
 */
package com.galtenia.mathe

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galtenia.mathe.Constants.DEFAULT_FONT_SIZE
import com.galtenia.mathe.util.AnalyticsHelper
import com.galtenia.mathe.util.AnalyticsHelper.EventProperty
import com.galtenia.mathe.util.NetworkUtils

class MainActivity : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PreferenceManager.getPreferenceManager(this).checkPreferenceUpdate()
        setupViews()
    }

    private fun setupViews() {
        setContentView(R.layout.activity_main)

        arrayOf<Button>(
                findViewById(R.id.number_and_operation),
                findViewById(R.id.record),
                findViewById(R.id.option)
        ).forEach { it.setOnClickListener(this) }
    }

    override fun onClick(v: View) {
        // Stays null for an unknown view id or when the network check fails, and the null check at
        // the end then skips startActivity.
        val intent: Intent?

        when (v.id) {
            R.id.number_and_operation -> {
                intent = Intent(this, QuizActivity::class.java)

                AnalyticsHelper.sendViewItemListEvent(EventProperty.ItemList.NUMBER_AND_OPERATION)
            }

            R.id.record -> {
                // The record event is sent only when the record screen really opens, not when the
                // dialog is shown instead.
                intent = if (NetworkUtils.isNetworkAvailable(this)) {
                    AnalyticsHelper.sendViewItemListEvent(EventProperty.ItemList.RECORD)

                    Intent(this, RecordActivity::class.java)
                } else {
                    showRequestInternetConnectionDialog()

                    null
                }
            }

            R.id.option -> {
                intent = Intent(this, OptionActivity::class.java)

                AnalyticsHelper.sendViewItemListEvent(EventProperty.ItemList.OPTION)
            }

            else -> {
                intent = null
            }
        }

        if (intent != null) {
            startActivity(intent)
        }
    }

    private fun showRequestInternetConnectionDialog() {
        val requestInternetConnectionDialog = AlertDialog.Builder(this)

        with(requestInternetConnectionDialog) {
            setMessage(getString(R.string.error_internet_connection))
            setPositiveButton("◀") { dialog, _ ->
                dialog.dismiss()
            }
        }

        // The message and button views exist only once show() has built the dialog, so their
        // centering and font size are set after it.
        val dialog = requestInternetConnectionDialog.show()
        dialog.findViewById<TextView>(android.R.id.message).let {
            it.gravity = Gravity.CENTER
            it.textSize = DEFAULT_FONT_SIZE
        }
        dialog.findViewById<Button>(android.R.id.button1).let {
            it.textSize = DEFAULT_FONT_SIZE
        }
    }
}
