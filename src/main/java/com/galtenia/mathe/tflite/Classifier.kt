package com.galtenia.mathe.tflite

import com.galtenia.mathe.dto.PointD

/**
 * Turns the points of one or more strokes into labelled guesses.
 */
interface Classifier {
    fun recognizeImage(points: ArrayList<PointD>): List<Recognition>

    /**
     * title is the label, confidence the detector's score.
     */
    data class Recognition(val id: String, val title: String, val confidence: Float?)
}
