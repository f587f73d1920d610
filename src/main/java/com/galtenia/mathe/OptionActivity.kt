/*
 * Lets the user choose how answers are entered and whether to vibrate, stores both in
 * PreferenceManager and reports real changes to analytics. setupViews fills a spinner with the
 * labels of every PadType in enum order, so a spinner position indexes PadType.values() directly.
 * It attaches the listeners and then restores both stored values. Each listener compares the new
 * value with the stored one before saving it, so callbacks fired by that restore save the value
 * again but send no event.
 */
package com.galtenia.mathe

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galtenia.mathe.Constants.DEFAULT_FONT_SIZE
import com.galtenia.mathe.dto.PadType
import com.galtenia.mathe.util.AnalyticsHelper
import com.galtenia.mathe.util.AnalyticsHelper.EventProperty

class OptionActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Kept as a field so onItemSelected can move the selection back when the keypad is refused.
     */
    private lateinit var answerInputTypeSpinner: Spinner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do nothing.
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val padType = PadType.values()[position]

        // Below Lollipop the keypad is refused: a dialog explains why, the spinner is set back to
        // DRAWPAD and nothing is saved here. That setSelection fires this method again with
        // DRAWPAD, and that call stores it.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP && padType == PadType.KEYPAD) {
            showUnavailableKeypadDialog()

            answerInputTypeSpinner.setSelection(PadType.DRAWPAD.ordinal)

            return
        }

        // As for the checkbox, only a real change is reported, not the restore in setupViews.
        if (PreferenceManager.getPreferenceManager(this).answerInputType != padType) {
            AnalyticsHelper.sendSelectItemEvent(EventProperty.ItemList.OPTION, EventProperty.ItemCategory.PAD_TYPE, padType.name)
        }

        PreferenceManager.getPreferenceManager(this).answerInputType = padType
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (PreferenceManager.getPreferenceManager(this).vibration != isChecked) {
            AnalyticsHelper.sendSelectItemEvent(EventProperty.ItemList.OPTION, EventProperty.ItemCategory.VIBRATION, if (isChecked) "ON" else "OFF")
        }

        PreferenceManager.getPreferenceManager(this).vibration = isChecked
    }

    private fun setupViews() {
        setContentView(R.layout.activity_option)

        answerInputTypeSpinner = findViewById(R.id.answerInputTypeSpinner)

        ArrayAdapter(this, R.layout.simple_spinner_dropdown_item, PadType.values().map { getString(it.label) }).let {
            answerInputTypeSpinner.adapter = it
            answerInputTypeSpinner.onItemSelectedListener = this
            // The listener is already attached, so the spinner's first selection callback re-saves
            // the stored type; onItemSelected's equality check keeps it from being reported.
            answerInputTypeSpinner.setSelection(PreferenceManager.getPreferenceManager(this).answerInputType.ordinal)
        }

        findViewById<CheckBox>(R.id.vibration).let {
            // The listener is attached before isChecked is set, so the restore reaches
            // onCheckedChanged only when it changes the box's initial state, and then it just
            // saves the same value again.
            it.setOnCheckedChangeListener(this)
            it.isChecked = PreferenceManager.getPreferenceManager(this).vibration
        }
    }

    /**
     * Built like the network dialog in MainActivity, with centered text and a large font, and
     * styled only after show() has created its views.
     */
    private fun showUnavailableKeypadDialog() {
        AlertDialog.Builder(this).apply {
            setMessage(getString(R.string.error_unavailable_keypad))
            setPositiveButton("◀") { dialog, _ ->
                dialog.dismiss()
            }
        }.show().apply {
            findViewById<TextView>(android.R.id.message).let {
                it.gravity = Gravity.CENTER
                it.textSize = DEFAULT_FONT_SIZE
            }
            findViewById<Button>(android.R.id.button1).let {
                it.textSize = DEFAULT_FONT_SIZE
            }
        }
    }
}
