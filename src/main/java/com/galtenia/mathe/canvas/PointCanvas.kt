/*
 * Records finger strokes as points in content coordinates, draws them onto an offscreen bitmap
 * that onDraw copies to the screen, and hands each finished stroke to a listener. Touch events
 * enter through onTouch. In drawing mode, update appends each new point to the per-gesture list
 * and to the full history, stores the draw tool in a parallel list, and draws the point
 * incrementally. ACTION_UP advances the stroke id and calls recognize. On a scrollable canvas a
 * two-finger move shifts offsetY, and the whole history is redrawn from the stored points, which
 * also happens after a size change.
 */
package com.galtenia.mathe.canvas

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import com.galtenia.mathe.R
import com.galtenia.mathe.dto.PointD
import com.galtenia.mathe.util.LogUtils
import java.util.LinkedList

class PointCanvas(context: Context?, attrs: AttributeSet?) : View(context, attrs), View.OnTouchListener {

    companion object {
        private const val TAG = "PointCloudCanvas"

        // Model options
        private const val USE_DEEP_LEARNING_MODEL = true

        const val PEN_WIDTH_DP = 8
        const val ERASER_WIDTH_DP = PEN_WIDTH_DP * 3

        /**
         * Touch state values held in state. recognize only acts on STROKE_COMPLETE, and
         * ACTION_DOWN starts a fresh current gesture only from GESTURE_PROCESSED.
         */
        const val GESTURE_PROCESSED = 0
        const val STROKE_IN_PROGRESS = 1
        const val STROKE_COMPLETE = 2
        const val SCROLL_IN_PROGRESS = 3
    }

    // state variables
    private var _currentStrokeId = 0
    /**
     * Points of the gesture being drawn, all tagged with id 0. ACTION_DOWN replaces the list
     * instead of clearing it, so the list already passed to the listener is not touched by later
     * strokes.
     */
    private var _currentGesture = ArrayList<PointD>()
    val allGesture: String
        get() = _allGesture.toString().replace(".000000", "")
    /**
     * Every recorded point, with the id of its stroke and y already shifted by the scroll offset
     * in effect when it was drawn. Index i of _allGestureDrawTool holds the tool for point i, so
     * both lists must grow and clear together.
     */
    private val _allGesture = ArrayList<PointD>()
    private val _allGestureDrawTool = ArrayList<DrawTool>()
    var prevStrokeResult: StrokeResult? = null
    var strokeResultList = LinkedList<StrokeResult>()

    // offset for draw
    private var offsetY = 0

    // paint variables
    enum class DrawTool(val widthDp: Int, @ColorInt val color: Int, val blendMode: PorterDuff.Mode) {
        /**
         * SRC writes the black pen pixels as they are, while CLEAR makes the eraser's pixels
         * transparent, so its white color never shows.
         */
        PEN(PEN_WIDTH_DP, Color.BLACK, PorterDuff.Mode.SRC),
        ERASER(ERASER_WIDTH_DP, Color.WHITE, PorterDuff.Mode.CLEAR)
    }
    private lateinit var currentDrawTool: DrawTool
    private lateinit var currentPaint: Paint
    /**
     * Declared above the init block so it is already filled when setDrawTool runs there.
     * createPaint reads resources, which the View constructor has set up by then.
     */
    var drawToolToPaintMap: HashMap<DrawTool, Paint> = hashMapOf(
        DrawTool.PEN to createPaint(DrawTool.PEN),
        DrawTool.ERASER to createPaint(DrawTool.ERASER)
    )

    // Controls
    private var prevX = 0
    private var prevY = 0
    /**
     * Copy of the ACTION_DOWN event, kept until the first real move so that a plain tap adds no
     * point.
     */
    private var downMotionEvent: MotionEvent? = null
    var state = GESTURE_PROCESSED
    private var scrollable = false

    // callbacks
    var onOffsetYChanged: (Int) -> Unit = {}
    var onDrawStrokeListener: OnDrawStrokeListener? = null
    interface OnDrawStrokeListener {
        fun onDrawStroke(gesture: ArrayList<PointD>)
    }
    // Text View
    private var caption: TextView? = null

    // Bitmaps
    private var mBitmap: Bitmap? = null
    private var mCanvas: Canvas? = null

    init {
        // 뷰 객체 자체를 터치 리스너로 등록
        setOnTouchListener(this)

        setDrawTool(DrawTool.PEN)

        // obtain styled attributes
        context?.theme?.obtainStyledAttributes(
            attrs,
            R.styleable.PointCanvas,
            0, 0
        )?.apply {
            // recycle in finally returns the TypedArray even if reading the attribute throws.
            try {
                scrollable = getBoolean(R.styleable.PointCanvas_scrollable, false)
            } finally {
                recycle()
            }
        }

    }

    public override fun onDraw(canvas: Canvas) {
        // Draw the mBitmap that has the saved path.
        mBitmap?.let {
            canvas.drawBitmap(it, 0F, 0F, null)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Bitmap.createBitmap rejects zero sizes, so a collapsed view gets no new bitmap.
        // Otherwise a blank bitmap replaces the old one and every stored point is redrawn onto it,
        // so strokes survive a resize.
        if (w > 0 && h > 0) {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            mCanvas = Canvas().apply { setBitmap(mBitmap) }
            drawAllToBitmap()
        }
    }

    private fun update(e: MotionEvent) {
        // this function:
        // - adds the point to the current stroke & current gesture & all gesture.
        // - draws the point on the canvas.
        val x = e.x.toInt()
        // Stored y is in content coordinates: with offsetY -200, a touch at y 50 is saved as 250
        // and later drawn back at 250 + -200 = 50.
        val y = e.y.toInt() - offsetY
        var prevPoint: PointD? = null
        if (_currentGesture.size > 0) {
            prevPoint = _currentGesture[_currentGesture.size - 1]
            val prevPointX = prevPoint.x.toInt()
            val prevPointY = prevPoint.y.toInt()
            // Skips a point that lands on the same whole pixel as the previous one in this
            // gesture, so the lists never get consecutive duplicates.
            if (prevPointX == x && prevPointY == y) {
                return
            }
        }

        val currentPoint = PointD(x.toDouble(), y.toDouble(), _currentStrokeId)
        _allGesture.add(currentPoint)
        _allGestureDrawTool.add(currentDrawTool)
        _currentGesture.add(PointD(x.toDouble(), y.toDouble(), 0))

        drawLineToBitmap(prevPoint, currentPoint)

        // invalidate view so onDraw calls
        invalidate()
    }

    /**
     * Redraws the full history. Consecutive points with the same stroke id are joined by a line in
     * the earlier point's paint, and the last point of each stroke gets a dot. For ids 0,0,1 this
     * draws a line from point 0 to point 1, a dot at point 1 and a dot at point 2.
     */
    private fun drawAllToBitmap() {
        if (mCanvas == null) return
        if (_allGesture.size == 0) return
        for (i in 0 until _allGesture.size - 1) {
            val prev = _allGesture[i]
            val current = _allGesture[i + 1]
            val paint = drawToolToPaintMap[_allGestureDrawTool[i]] ?: createPaint(_allGestureDrawTool[i])
            if (prev.id == current.id) {
                mCanvas!!.drawLine(prev.x.toInt().toFloat(), (prev.y.toInt() + offsetY).toFloat(),
                    current.x.toInt().toFloat(), (current.y.toInt() + offsetY).toFloat(), paint)
            } else {
                mCanvas!!.drawPoint(prev.x.toInt().toFloat(), (prev.y.toInt() + offsetY).toFloat(), paint)
            }
        }
        val last = _allGesture[_allGesture.size - 1]
        val paint = drawToolToPaintMap[_allGestureDrawTool[_allGesture.size - 1]] ?: createPaint(_allGestureDrawTool[_allGesture.size - 1])
        mCanvas!!.drawPoint(last.x.toInt().toFloat(), (last.y.toInt() + offsetY).toFloat(), paint)
    }

    /**
     * A null previous point means the stroke has just started, so a single round-capped dot is
     * drawn instead of a line.
     */
    private fun drawLineToBitmap(prevP: PointD?, p: PointD) {
        if (mCanvas == null) return
        if(prevP == null) {
            mCanvas!!.drawPoint(p.x.toInt().toFloat(), (p.y.toInt() + offsetY).toFloat(), currentPaint)
            return
        }
        mCanvas!!.drawLine(prevP.x.toInt().toFloat(), (prevP.y.toInt() + offsetY).toFloat(),
            p.x.toInt().toFloat(), (p.y.toInt() + offsetY).toFloat(), currentPaint)
    }

    private fun clearBitmap() {
        if(mCanvas == null) return
        // CLEAR mode ignores the color and sets every pixel transparent.
        mCanvas!!.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR)
    }

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        val x = e.x.toInt()
        val y = e.y.toInt()
        // With two or more pointers on a scrollable canvas only moves are handled, as a vertical
        // scroll. Other actions pass without effect.
        if(scrollable && e.pointerCount >= 2) {
            // scroll mode
            when(e.action) {
                MotionEvent.ACTION_MOVE -> {
                    state = SCROLL_IN_PROGRESS
                    // The offset follows the finger but is capped at 0, so content only moves up
                    // from its start. Going from prevY 300 to y 280 gives -20, while a downward
                    // move from offset 0 stays at 0.
                    offsetY += (y - prevY)
                    offsetY = offsetY.coerceAtMost(0)
                    LogUtils.LOGI(TAG, "ACTION_MOVE_SCROLL: prevY=$prevY, y=$y, offset=$offsetY")
                    prevY = y
                    updateOffset()
                }
            }
        }
        else {
            // drawing mode
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    LogUtils.LOGI(TAG, "ACTION_DOWN: x=$x, y=$y")
                    if (state == GESTURE_PROCESSED) {
                        _currentGesture = ArrayList()
                    }
                    state = STROKE_IN_PROGRESS
                    downMotionEvent = MotionEvent.obtain(e)

                    prevX = x
                    prevY = y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Once a scroll has started, a remaining single finger is ignored and its
                    // saved down event is dropped, so it cannot start a stroke.
                    if(state == SCROLL_IN_PROGRESS) {
                        downMotionEvent = null
                        return true
                    }
                    if (prevX == x && prevY == y) return true
                    LogUtils.LOGI(TAG, "ACTION_MOVE: prevX=$prevX prevY=$prevY, x=$x, y=$y")
                    state = STROKE_IN_PROGRESS
                    prevY = y

                    // The down point is only recorded now, just before the first moved point.
                    if(downMotionEvent != null) {
                        update(downMotionEvent!!)
                        downMotionEvent = null
                    }
                    update(e)

                    prevX = x
                    prevY = y
                }

                MotionEvent.ACTION_UP -> {
                    LogUtils.LOGI(TAG, "ACTION_UP")
                    state = STROKE_COMPLETE
                    // Bumped before recognize so the next stroke's points get a new id and
                    // drawAllToBitmap will not join them to this one.
                    _currentStrokeId += 1

                    recognize()
                }
            }
        }

        // Consumes every event so the view keeps receiving the rest of the gesture.
        return true
    }

    /**
     * Needs a full clear and redraw because every stored point is drawn shifted by the new offset.
     */
    private fun updateOffset() {
        clearBitmap()
        drawAllToBitmap()
        invalidate()
        onOffsetYChanged(offsetY)
    }

    /**
     * Resets the point history, stroke counter, scroll offset and stroke results, then wipes the
     * bitmap and reports offset 0 to the listener.
     */
    fun clearCanvas() {
        _allGesture.clear()
        _allGestureDrawTool.clear()
        _currentStrokeId = 0
        prevX = 0
        prevY = 0
        offsetY = 0
        state = GESTURE_PROCESSED
        strokeResultList.clear()
        prevStrokeResult = null
        caption?.text = ""

        // clear canvas
        clearBitmap()

        // notify
        invalidate()
        onOffsetYChanged(offsetY)
    }

    private fun recognize() {
        if (state != STROKE_COMPLETE) return
        try {
            // Gestures of one point, and any gesture on a scrollable canvas, are not passed to the
            // listener. Either way state returns to GESTURE_PROCESSED unless the listener throws.
            if (!scrollable && _currentGesture.size > 1) {
                recognizeAll(_currentGesture)
            }

            state = GESTURE_PROCESSED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun recognizeAll(gesture: ArrayList<PointD>) {
        onDrawStrokeListener?.onDrawStroke(gesture)
    }

    fun setCaption(caption: TextView?) {
        this.caption = caption
    }

    /**
     * Points recorded after this call store the new tool, so drawAllToBitmap repaints each point
     * with the tool it was drawn with.
     */
    fun setDrawTool(drawTool: DrawTool) {
        currentDrawTool = drawTool
        currentPaint = drawToolToPaintMap[drawTool] ?: createPaint(currentDrawTool)
    }

    private fun createPaint(drawTool: DrawTool): Paint {
        return Paint().apply {
            // Converts dp to whole pixels, truncating. At density 2.75 the pen's 8 dp gives 22 px
            // and the eraser's 24 dp gives 66 px.
            strokeWidth = (drawTool.widthDp * resources.displayMetrics.density).toInt().toFloat()
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            color = drawTool.color
            xfermode = PorterDuffXfermode(drawTool.blendMode)
        }
    }
}
