package com.galtenia.mathe.tflite

import android.content.res.AssetManager
import com.galtenia.mathe.dto.PointD
import org.tensorflow.lite.Interpreter
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import kotlin.math.ceil
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * Runs an Object Detection API style digit model. The strokes are drawn straight into the input
 * buffer as black ink on a white RGB image, so no Canvas is involved.
 */
class TFLiteObjectDetectionAPIModel private constructor(
    private val tfLite: Interpreter,
    private val labels: List<String>,
    private val inputSize: Int,
    private val isQuantized: Boolean
) : Classifier {
    private val imgData = ByteBuffer.allocateDirect(inputSize * inputSize * 3 * if (isQuantized) 1 else 4)
        .order(ByteOrder.nativeOrder())

    override fun recognizeImage(points: ArrayList<PointD>): List<Classifier.Recognition> {
        imgData.rewind()
        for (ink in rasterize(points)) {
            val v = if (ink) 0 else 255
            repeat(3) {
                if (isQuantized) imgData.put(v.toByte()) else imgData.putFloat((v - IMAGE_MEAN) / IMAGE_STD)
            }
        }
        val boxes = arrayOf(Array(NUM_DETECTIONS) { FloatArray(4) })
        val classes = arrayOf(FloatArray(NUM_DETECTIONS))
        val scores = arrayOf(FloatArray(NUM_DETECTIONS))
        val count = FloatArray(1)
        tfLite.runForMultipleInputsOutputs(arrayOf(imgData), mapOf<Int, Any>(0 to boxes, 1 to classes, 2 to scores, 3 to count))
        return (0 until min(count[0].toInt(), NUM_DETECTIONS)).map {
            Classifier.Recognition(it.toString(), labels[classes[0][it].toInt()], scores[0][it])
        }
    }

    /**
     * Scales the points to fit inside the margin, keeping the aspect ratio and centering them,
     * then stamps a pen disc along each segment joining points of the same id.
     */
    private fun rasterize(points: List<PointD>): BooleanArray {
        val ink = BooleanArray(inputSize * inputSize)
        if (points.isEmpty()) return ink
        val minX = points.minOf { it.x }
        val minY = points.minOf { it.y }
        val w = points.maxOf { it.x } - minX
        val h = points.maxOf { it.y } - minY
        val scale = inputSize * (1 - 2 * MARGIN) / max(max(w, h), 1.0)
        val r = inputSize / PEN_DIVISOR
        fun px(p: PointD) = (p.x - minX - w / 2) * scale + inputSize / 2.0
        fun py(p: PointD) = (p.y - minY - h / 2) * scale + inputSize / 2.0
        points.forEachIndexed { i, p ->
            val q = if (i > 0 && points[i - 1].id == p.id) points[i - 1] else p
            val steps = max(1, ceil(hypot(px(p) - px(q), py(p) - py(q))).toInt())
            for (k in 0..steps) {
                val cx = (px(q) + (px(p) - px(q)) * k / steps).toInt()
                val cy = (py(q) + (py(p) - py(q)) * k / steps).toInt()
                for (y in max(0, cy - r)..min(inputSize - 1, cy + r)) {
                    for (x in max(0, cx - r)..min(inputSize - 1, cx + r)) {
                        if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= r * r) ink[y * inputSize + x] = true
                    }
                }
            }
        }
        return ink
    }

    companion object {
        private const val NUM_DETECTIONS = 10
        private const val IMAGE_MEAN = 128f
        private const val IMAGE_STD = 128f
        /**
         * Border left empty on each side, as a fraction of inputSize.
         */
        private const val MARGIN = 0.125
        /**
         * The pen radius is inputSize / PEN_DIVISOR pixels, 4 px at 192.
         */
        private const val PEN_DIVISOR = 48
        private const val ASSET_PREFIX = "file:///android_asset/"

        /**
         * The model is memory-mapped, so its asset must be stored uncompressed.
         */
        @Throws(IOException::class)
        fun create(
            assetManager: AssetManager,
            modelFilename: String,
            labelFilename: String,
            inputSize: Int,
            isQuantized: Boolean
        ): Classifier {
            val model = assetManager.openFd(modelFilename).use {
                FileInputStream(it.fileDescriptor).channel.map(FileChannel.MapMode.READ_ONLY, it.startOffset, it.declaredLength)
            }
            val labels = assetManager.open(labelFilename.removePrefix(ASSET_PREFIX)).bufferedReader().use { it.readLines() }
            return TFLiteObjectDetectionAPIModel(Interpreter(model), labels, inputSize, isQuantized)
        }
    }
}
