/*
 * Lists two input pad kinds, each holding the Android string resource id of its label.
 */
package com.galtenia.mathe.dto

import com.galtenia.mathe.R

enum class PadType(val label: Int) {
    KEYPAD(R.string.padTypeKeypad),
    DRAWPAD(R.string.padTypeDrawpad)
}
