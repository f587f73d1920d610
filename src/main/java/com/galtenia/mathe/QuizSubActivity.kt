/*
 * Runs one timed round of generated arithmetic quizzes, taking answers either from a JavaScript
 * keypad page in a WebView or from handwritten strokes that a TFLite digit detector reads. A round
 * starts in startQuiz, runs through nextQuiz and processEnter for each item, and ends in
 * finishQuiz. finishQuiz stores the result, shows a score dialog and may restart the round.
 * Background threads for the timer and countdown only post message codes to MessageHandler, which
 * updates views on the main looper. Displayed texts are cached in fields so that setupViews can
 * rebuild either layout after a configuration change and refill it.
 */
package com.galtenia.mathe

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.SyncResult
import android.content.res.Configuration
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Vibrator
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import com.galtenia.mathe.canvas.PointCanvas
import com.galtenia.mathe.canvas.StrokeResult
import com.galtenia.mathe.dto.Exercise
import com.galtenia.mathe.dto.PadType
import com.galtenia.mathe.dto.PointD
import com.galtenia.mathe.dto.Quiz
import com.galtenia.mathe.env.Logger
import com.galtenia.mathe.generator.Generator
import com.galtenia.mathe.provider.ScheduleContract
import com.galtenia.mathe.quizdb.QuizDb
import com.galtenia.mathe.tflite.Classifier
import com.galtenia.mathe.tflite.TFLiteObjectDetectionAPIModel
import com.galtenia.mathe.util.AnalyticsHelper
import com.galtenia.mathe.util.LogUtils
import com.galtenia.mathe.util.SyncHelper
import com.galtenia.mathe.util.userscore.ExerciseHelper
import com.galtenia.mathe.util.userscore.QuizHelper

import java.io.IOException
import java.util.ArrayList
import java.util.LinkedList
import java.util.Locale

import katex.hourglass.`in`.mathlib.MathView

class QuizSubActivity: Activity(), View.OnClickListener, PointCanvas.OnDrawStrokeListener {
    /**
     * Created in onCreate, so the no-argument Handler binds to the main thread's looper; every
     * view update from the timer and countdown threads goes through here.
     */
    inner class MessageHandler : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                UPDATE_TIMER -> {
                    // playTime counts hundredths of a second; the text is cached so a rebuilt
                    // layout can show it again at once.
                    playTimeText = Constants.tenMillisecToString(playTime)
                    playTimeView?.text = playTimeText
                }
                UPDATE_COUNTDOWN -> {
                    countDownView?.text = countDown.toString()
                }
                START_TIMER -> {
                    mStartTime = System.currentTimeMillis()
                    timer?.start()
                }
                UPDATE_QUIZ_STATUS_BAR -> {
                    quizNumText = String.format(Locale.getDefault(), "%d/%d", mCurrentQuizIdx + 1, Constants.TOTAL_QUIZ_NUM)
                    quizNumView?.text = quizNumText

                    // Strips the padding from the last pass before deciding whether a prompt mark
                    // is needed, so that padding never counts as a slot.
                    correctWrongStatus = correctWrongStatus.replace("\u3000", "")
                    // Adds exactly one prompt mark for the current quiz. Example: after a correct
                    // first answer the string ends in "</font>" and one slot is resolved while
                    // mCurrentQuizIdx is 1, so 1 < 2 appends a prompt. After a wrong first answer
                    // with the index still 0, 1 < 1 fails and nothing is added until nextQuiz
                    // runs.
                    correctWrongStatus +=
                        if (correctWrongStatus.isEmpty()) {
                            CorrectWrongChar.PROMPT.value
                        } else if (correctWrongStatus.last() == CorrectWrongChar.PROMPT.value) {
                            ""
                        } else {
                            // The font tags around correct marks hold none of the three mark
                            // characters, so only real marks are counted.
                            val resolved =
                                correctWrongStatus.count { c: Char -> c == CorrectWrongChar.CORRECT.value || c == CorrectWrongChar.WRONG.value }
                            if (resolved < mCurrentQuizIdx + 1) {
                                CorrectWrongChar.PROMPT.value
                            } else {
                                ""
                            }
                        }
                    // Pads with full-width spaces up to TOTAL_QUIZ_NUM slots so the status bar
                    // keeps a fixed width; for example, 2 marks out of 10 get 8 spaces.
                    val spanNum =
                        correctWrongStatus.count { c: Char ->
                            c == CorrectWrongChar.CORRECT.value || c == CorrectWrongChar.WRONG.value || c == CorrectWrongChar.PROMPT.value
                        }
                    for (i in 1..Constants.TOTAL_QUIZ_NUM - spanNum) {
                        correctWrongStatus += "\u3000"
                    }
                    // Parsed as HTML because correct marks are wrapped in a green font tag.
                    scoreView?.text = Html.fromHtml(correctWrongStatus)
                }
                SHOW_WRONG_ANSWER_DIALOG -> showWrongAnswerDialog()
            }
        }
    }

    /**
     * Marks shown per quiz slot in the status bar: a filled mark for correct, a hollow mark for
     * wrong, and an underline for the quiz being answered.
     */
    enum class CorrectWrongChar(val value: Char) {
        CORRECT('●'),
        WRONG('○'),
        // 전각밑줄
        PROMPT('＿')
    }

    /**
     * Loads every navigated URL inside the same WebView and returns true, so links never leave the
     * activity.
     */
    class CustomWebviewClient: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    /**
     * Last vertical offset reported by the note canvas; reapplied as the top margin when the
     * notepad is shown again.
     */
    private var lastOffsetY = 0
    /**
     * Elapsed round time in hundredths of a second; written by the timer thread and capped at
     * Constants.LIMIT_TIME.
     */
    private var playTime: Long = 0
    private var totalTime: Long = 0
    /**
     * Counts strokes only to tag detection log lines.
     */
    private var timestamp: Long = 0
    private var notepadShown = false
    private var correctNum = 0
    private var wrongNum = 0
    /**
     * Wall-clock start of the round, set when START_TIMER is handled; also used as start_time when
     * storing the exercise and when looking it up again.
     */
    private var mStartTime: Long = 0
    private var mBestTime: Long = 0

    /**
     * Start of the current quiz in milliseconds, reset in nextQuiz*, used for each quiz's spent
     * time.
     */
    private var mQuizStartTime: Long = 0
    private var mCurrentQuizIdx = 0
    /**
     * A new thread is built in every startQuiz, because a thread can be started only once and the
     * previous one is interrupted in finishQuiz.
     */
    private var timer: Thread? = null
    private var handler: Handler? = null
    private var enterBorder: FrameLayout? = null
    private var enterButton: Button? = null
    private var clearBorder: FrameLayout? = null
    private var clearButton: Button? = null
    private var quizView: TextView? = null
    private var playTimeView: TextView? = null
    private var playTimeText = ""
    private var countDownView: TextView? = null
    private var countDown = 0
    private var quizNumView: TextView? = null
    private var scoreView: TextView? = null
    private lateinit var noteCanvas: PointCanvas
    internal var inputCanvas: PointCanvas? = null
    internal var recognizedAnswerView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var androidJsInterface: AndroidJSInterface? = null
    private var mWebView: WebView? = null
    private var clearImageButton: ImageButton? = null
    private var notepadVisibilityButton: ToggleButton? = null
    private var penButton: ToggleButton? = null
    private var eraserButton: ToggleButton? = null
    private var vibration = true
    private var penSelected = true
    /**
     * HTML string of marks and padding, rebuilt by MessageHandler and edited by procCorrectAnswer
     * and procWrongAnswer.
     */
    private var correctWrongStatus = ""
    /**
     * The expected and given answers of the last checked quiz, kept so the wrong-answer dialog can
     * show them.
     */
    private var mAnswer = HashMap<String, String>()
    private var mInputAnswer = HashMap<String, String>()
    private var quizNumText = ""
    private lateinit var mQuizzes: List<String>
    private lateinit var mAnswers: List<HashMap<String, String>>
    /**
     * One record per answered quiz in this round; written to the quizzes provider in finishQuiz.
     */
    private val mQuizDatas = ArrayList<Quiz.QuizData>()
    private var mVibrator: Vibrator? = null
    private lateinit var padType: PadType
    /**
     * Penalty added on top of playTime, in the same hundredth-of-a-second units.
     */
    private var penaltyTime: Long = 0

    private var detector: Classifier? = null

    private lateinit var mChapter: QuizDb.Chapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API levels below 21 always use the drawpad, whatever the stored preference says.
        padType =
            if (Build.VERSION.SDK_INT >= 21) {
                PreferenceManager.getPreferenceManager(this).answerInputType
            } else {
                PadType.DRAWPAD
            }

        vibration = PreferenceManager.getPreferenceManager(this).vibration

        // Loads the digit detector from the app assets; only the drawpad path calls it, through
        // recognizeSegment.
        try {
            detector = TFLiteObjectDetectionAPIModel.create(
                assets,
                TF_OD_API_MODEL_FILE,
                TF_OD_API_LABELS_FILE,
                TF_OD_API_INPUT_SIZE,
                TF_OD_API_IS_QUANTIZED
            )
        } catch (e: IOException) {
            e.printStackTrace()
            LOGGER.e(e, "Exception initializing classifier!")
            Toast.makeText(
                applicationContext, "Classifier could not be initialized", Toast.LENGTH_SHORT
            )
                .show()
            finish()
        }

        // A missing chapter extra ends the activity before any view or quiz is set up, because
        // every later step reads mChapter.
        val chapter = intent.getParcelableExtra<QuizDb.Chapter>(EXTRA_CHAPTER)
        if (chapter == null) {
            finish()
            return
        }
        mChapter = chapter
        setupViews()
        // The handler must exist before startQuiz, which posts status and timer messages right
        // away.
        handler = MessageHandler()
        mVibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        startQuiz()
    }

    private fun setupViews() {
        if (padType == PadType.KEYPAD) {
            setupViewsKeypad()
        } else {
            setupViewsDrawpad()
        }
    }

    /**
     * Builds the keypad layout, where answers come from a local HTML math input page and the note
     * canvas is an optional scratch pad.
     */
    private fun setupViewsKeypad() {
        setContentView(R.layout.activity_quiz_sub)
        quizNumView = findViewById<TextView>(R.id.quizNum)
        // The cached texts refill the views when this runs again after a configuration change.
        quizNumView!!.text = quizNumText
        scoreView = findViewById<TextView>(R.id.score)
        scoreView!!.text = Html.fromHtml(correctWrongStatus)
        playTimeView = findViewById<TextView>(R.id.current_time)
        playTimeView!!.text = playTimeText

        noteCanvas = findViewById<PointCanvas>(R.id.noteCanvas)
        // Dragging the note canvas pushes the WebView down by the same offset, and
        // changeViewMargin remembers it in lastOffsetY.
        noteCanvas.onOffsetYChanged = { offsetY: Int -> mWebView?.let { changeViewMargin(it, offsetY) } }

        notepadVisibilityButton = findViewById<ToggleButton>(R.id.notepadVisibilityButton)
        notepadVisibilityButton!!.setOnClickListener {
            showNotepad(!notepadShown)
        }

        penButton = findViewById<ToggleButton>(R.id.penButton)
        penButton!!.setOnClickListener { selectPen(true) }

        eraserButton = findViewById<ToggleButton>(R.id.eraserButton)
        eraserButton!!.setOnClickListener { selectPen(false) }

        progressBar = findViewById<ProgressBar>(R.id.progressBar)

        mWebView = findViewById<WebView>(R.id.webView)
        if (mWebView != null) {
            mWebView!!.webViewClient = CustomWebviewClient()
            val settings = mWebView!!.settings
            settings.javaScriptEnabled = true
            settings.builtInZoomControls = false

            // The page calls back through the object registered under the name "Android"; the same
            // object also pushes quiz values into the page.
            androidJsInterface = AndroidJSInterface(this, mWebView!!)
            mWebView!!.addJavascriptInterface(androidJsInterface!!, "Android")
            mWebView!!.loadUrl("file:///android_asset/math-input.html")
        }

        clearImageButton = findViewById<ImageButton>(R.id.clearImageButton)
        clearImageButton!!.setOnClickListener { clearCanvas() }

        enterButton = findViewById<Button>(R.id.enterButton)
        enterButton!!.setOnClickListener { processEnter() }

        enterBorder = findViewById<FrameLayout>(R.id.enterBorder)
        enterBorder!!.setOnClickListener { processEnter() }

        // Reapplies the tool and notepad state kept in fields; false leaves the JS keypad as it is
        // during setup.
        selectPen(penSelected)
        showNotepad(notepadShown, false)
    }

    /**
     * Sets only the top margin and keeps the others. With saveLastOffsetY false, as in
     * showNotepad, the stored offset stays as it was, so hiding and showing the notepad returns to
     * the same position.
     */
    private fun changeViewMargin(webView: View, marginTop: Int, saveLastOffsetY: Boolean = true) {
        if (saveLastOffsetY) { lastOffsetY = marginTop }
        val layoutParams = webView.layoutParams as? ViewGroup.MarginLayoutParams
        if (layoutParams != null) {
            layoutParams.setMargins(
                layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin
            )
        }
        webView.layoutParams = layoutParams
    }

    /**
     * Keeps the pen and eraser toggles mutually exclusive and passes the chosen tool to the note
     * canvas.
     */
    private fun selectPen(penSelected: Boolean) {
        this.penSelected = penSelected
        penButton?.isChecked = penSelected
        eraserButton?.isChecked = !penSelected
        noteCanvas.setDrawTool(if (penSelected) {
            PointCanvas.DrawTool.PEN
        } else {
            PointCanvas.DrawTool.ERASER
        })
    }

    /**
     * Shows the notepad over the quiz or hides it. When callFromJS is true, it also hides or shows
     * the JS keypad to match. Showing moves the quiz view down to lastOffsetY and hides the enter
     * border, so a tap meant for the pad cannot submit an answer. Hiding moves it back to 0.
     */
    private fun showNotepad(shown: Boolean, callFromJS: Boolean = true) {
        notepadShown = shown
        if (shown) {
            if (callFromJS) {
                androidJsInterface?.hideJsKeypad()
            }
            // Keypad mode shifts the WebView; drawpad mode shifts quizView.
            val view: View? = if (padType == PadType.KEYPAD) mWebView else quizView
            if (view != null) {
                changeViewMargin(view, lastOffsetY, false)
            }
            noteCanvas.visibility = View.VISIBLE
            notepadVisibilityButton?.isChecked = true
            penButton?.visibility = View.VISIBLE
            eraserButton?.visibility = View.VISIBLE
            clearImageButton?.visibility = View.VISIBLE
            enterBorder?.visibility = View.INVISIBLE
        } else {
            if (callFromJS) {
                androidJsInterface?.showJsKeypad()
            }
            val view: View? = if (padType == PadType.KEYPAD) mWebView else quizView
            if (view != null) {
                changeViewMargin(view, 0, false)
            }
            noteCanvas.visibility = View.GONE
            notepadVisibilityButton?.isChecked = false
            penButton?.visibility = View.INVISIBLE
            eraserButton?.visibility = View.INVISIBLE
            clearImageButton?.visibility = View.INVISIBLE
            enterBorder?.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the handwriting layout: strokes on inputCanvas go to onDrawStroke, and
     * recognizedAnswerView shows the digits read so far.
     */
    private fun setupViewsDrawpad() {
        setContentView(R.layout.activity_quiz_sub_drawpad)
        quizNumView = findViewById<TextView>(R.id.quizNum)
        quizNumView!!.text = quizNumText
        scoreView = findViewById<TextView>(R.id.score)
        scoreView!!.text = Html.fromHtml(correctWrongStatus)
        playTimeView = findViewById<TextView>(R.id.current_time)
        playTimeView!!.text = playTimeText
        quizView = findViewById<TextView>(R.id.quizView)
        noteCanvas = findViewById<PointCanvas>(R.id.noteCanvas)
        noteCanvas.onOffsetYChanged = { offsetY: Int -> quizView?.let { changeViewMargin(it, offsetY) } }

        recognizedAnswerView = findViewById<TextView>(R.id.recognizedAnswerView)
        inputCanvas = findViewById<PointCanvas>(R.id.inputCanvas)
        // Every finished stroke on the input canvas calls onDrawStroke.
        inputCanvas!!.onDrawStrokeListener = this
        inputCanvas!!.setCaption(recognizedAnswerView)
        clearButton = findViewById<Button>(R.id.clearButton)
        clearButton!!.setOnClickListener { clearCanvas() }
        clearBorder = findViewById<FrameLayout>(R.id.clearBorder)
        clearBorder!!.setOnClickListener { clearCanvas() }
        enterButton = findViewById<Button>(R.id.enterButton)
        enterButton!!.setOnClickListener { processEnter() }
        enterBorder = findViewById<FrameLayout>(R.id.enterBorder)
        enterBorder!!.setOnClickListener { processEnter() }
    }

    private fun processEnter() {
        if (padType == PadType.KEYPAD) {
            processEnterKeypad()
        } else {
            processEnterDrawpad()
        }
    }

    private fun processEnterKeypad() {
        // A missing JS interface gives an empty map, which processEnter rejects as incomplete.
        val answerValue = androidJsInterface?.answer ?: HashMap()
        processEnter(answerValue)
    }

    private fun processEnterDrawpad() {
        // The recognized text becomes the single DEFAULT answer; for example, strokes read as "1"
        // and "2" submit {DEFAULT=12}.
        recognizedAnswerView?.text?.let {
            val answerValue = hashMapOf(Generator.AnswerId.DEFAULT.name to it.toString())
            processEnter(answerValue)
        }
    }

    /**
     * Checks the answer's shape, logs the attempt and branches. A correct answer moves on at once.
     * A wrong answer shows a dialog, and nextQuiz runs only after that dialog is dismissed, so
     * each quiz is answered once.
     */
    fun processEnter(answerValue: HashMap<String, String>) {
        LOGGER.d("answerValue=$answerValue")
        // Fewer entries than the expected answer map means a field, such as a remainder, was left
        // out.
        if (answerValue.size < mAnswers[mCurrentQuizIdx].size) {
            Toast.makeText(this, R.string.input_answer, Toast.LENGTH_LONG).show()
            return
        } else {
            // The return statements inside forEach leave processEnter itself, because forEach is
            // inline.
            answerValue.values.forEach {
                if ("" == it) {
                    Toast.makeText(this, R.string.input_answer, Toast.LENGTH_LONG).show()
                    return
                }
                try {
                    // Outside the LaTeX-only quiz sets, each value must parse as an Int, so inputs
                    // such as "1.5" or "\frac{1}{2}" are refused with a format hint and are not
                    // counted as wrong.
                    if (!QuizDb.ONLY_LATEX_ANSWER_ACCEPTED_QUIZ_SET_IDS.contains(mChapter.quizSetId)) {
                        Integer.valueOf(it)
                    }
                } catch (e: NumberFormatException) {
                    Toast.makeText(this, R.string.wrong_format, Toast.LENGTH_LONG).show()
                    return
                }
            }
        }
        // Milliseconds since this quiz was shown.
        val spentTime = (System.currentTimeMillis() - mQuizStartTime).toInt()
        val quizData = Quiz.QuizData(
            -1,
            mCurrentQuizIdx + 1,
            mQuizzes[mCurrentQuizIdx],
            mAnswers[mCurrentQuizIdx].toString(),
            if (padType == PadType.DRAWPAD) inputCanvas?.allGesture else emptyList<String>().toString(),
            answerValue.toString(),
            false,
            0,
            spentTime,
            false
        )
        // The record is added before the counters and marks change, so mQuizDatas always holds one
        // entry per answered quiz.
        if (isCorrectAnswer(answerValue)) {
            quizData.isCorrect = true
            mQuizDatas.add(quizData)
            procCorrectAnswer()
            nextQuiz()
        } else {
            quizData.isCorrect = false
            mQuizDatas.add(quizData)
            procWrongAnswer()
        }
    }

    /**
     * Vibrates for 300 ms on a wrong answer and 100 ms for the other type, but only when the
     * vibration preference is on.
     */
    private fun vibrate(type: Int) {
        when (type) {
            VIBRATE_TYPE_WRONG_ANSWER ->
                if (vibration) {
                    mVibrator?.vibrate(300)
                }
            VIBRATE_TYPE_OVERFLOW_LENGTH ->
                if (vibration) {
                    mVibrator?.vibrate(100)
                }
        }
    }

    /**
     * Builds a fresh set of TOTAL_QUIZ_NUM items and resets all round state; it also runs from the
     * finish dialog to replay. The timer thread is only built here; START_TIMER starts it after
     * the countdown.
     */
    private fun startQuiz() {
        val quizSetId = mChapter.quizSetId
        val duplicationAllowed = QuizDb.DUPLICATION_ALLOWED_QUIZ_SET_IDS.contains(quizSetId)
        AnalyticsHelper.sendLevelStartEvent(mChapter.id)
        val quizItems: List<Generator.QuizItem> =
            Generator.generateQuizItemList(
                quizSetId,
                Constants.TOTAL_QUIZ_NUM,
                duplicationAllowed,
                padType == PadType.KEYPAD,
                applicationContext
            )
        mQuizzes = quizItems.map {
            // A non-empty LaTeX form is preferred; otherwise the plain text form is used, for both
            // quiz and answer.
            it.latexQuiz.takeUnless { lq -> lq.isNullOrEmpty() } ?: it.quiz
        }
        mAnswers = quizItems.map {
            it.latexAnswer.takeUnless { la -> la.isNullOrEmpty() } ?: it.answer
        }
        // Starts at -1 so the nextQuiz call below moves to index 0.
        mCurrentQuizIdx = -1
        correctNum = 0
        wrongNum = 0
        correctWrongStatus = ""
        mQuizDatas.clear()
        handler?.sendEmptyMessage(UPDATE_QUIZ_STATUS_BAR)
        mBestTime = PreferenceManager.getPreferenceManager(this).getBestTime(mChapter.id)
        playTime = 0
        handler?.sendEmptyMessage(UPDATE_TIMER)
        timer = Thread {
            // Every 10 ms the thread recomputes playTime from mStartTime rather than adding ticks,
            // so a late wake-up does not make the clock drift.
            while (true) {
                try {
                    Thread.sleep(10)
                    playTime = (System.currentTimeMillis() - mStartTime) / 10
                    // At the limit it shows the capped time once and ends the thread; an interrupt
                    // from finishQuiz or back navigation also ends it.
                    if (playTime >= Constants.LIMIT_TIME) {
                        playTime = Constants.LIMIT_TIME
                        handler?.sendEmptyMessage(UPDATE_TIMER)
                        return@Thread
                    }
                    handler?.sendEmptyMessage(UPDATE_TIMER)
                } catch (e: InterruptedException) {
                    break
                }
            }
        }
        nextQuiz()
        showCountDownDialog()
    }

    /**
     * Compares the whole maps, so keys and values must match exactly: "07" against "7" is wrong,
     * and so is an extra key.
     */
    private fun isCorrectAnswer(answerValue: HashMap<String, String>): Boolean {
        // Stored for the wrong-answer dialog, which reads both maps.
        mInputAnswer = answerValue
        mAnswer = mAnswers[mCurrentQuizIdx]
        return mAnswer == answerValue
    }

    private fun procWrongAnswer() {
        wrongNum++
        correctWrongStatus = correctWrongStatus.replace(
            CorrectWrongChar.PROMPT.value.toString(),
            CorrectWrongChar.WRONG.value.toString()
        )
        handler?.sendEmptyMessage(UPDATE_QUIZ_STATUS_BAR)
        vibrate(VIBRATE_TYPE_WRONG_ANSWER)
        sound(VIBRATE_TYPE_WRONG_ANSWER)
        // Sent as a message rather than shown directly, so the dialog is built after the status
        // update queued just before it.
        handler?.sendEmptyMessage(SHOW_WRONG_ANSWER_DIALOG)
    }

    /**
     * Shows what was given against what was expected and waits for the button;
     * setCancelable(false) makes that button the only way on to nextQuiz.
     */
    private fun showWrongAnswerDialog() {
        val builder = AlertDialog.Builder(this)
        if (padType == PadType.KEYPAD) {
            val dialogView = layoutInflater.inflate(R.layout.dialog_wrong_answer, null)
            val mathView = dialogView.findViewById<MathView>(R.id.inputAndCorrectAnswerView)
            // Keypad answers can be LaTeX with several parts, so they are rendered as math in a
            // MathView.
            mathView.setDisplayText(makeInputAnswerAndCorrectAnswer())
            builder.setView(dialogView)
        } else {
            builder.setMessage(
                String.format(
                    getString(R.string.inputAndCorrectAnswerDrawpad),
                    mInputAnswer[Generator.AnswerId.DEFAULT.name],
                    mAnswer[Generator.AnswerId.DEFAULT.name]
                )
            )
        }
        builder.setPositiveButton("▶") { dialog, _ ->
            dialog.dismiss()
            nextQuiz()
        }
        builder.setCancelable(false)
        val dialog = builder.show()
        if (padType == PadType.DRAWPAD) {
            val messageView = dialog.findViewById<TextView>(android.R.id.message)
            messageView.gravity = Gravity.START
            messageView.textSize = Constants.DEFAULT_FONT_SIZE
        }
        val btnNext = dialog.findViewById<Button>(android.R.id.button1)
        btnNext.textSize = Constants.DEFAULT_FONT_SIZE
    }

    /**
     * Builds a LaTeX block: a header, then one line per given answer part with a correct or wrong
     * style, then a footer.
     */
    private fun makeInputAnswerAndCorrectAnswer(): String {
        val desc = StringBuilder()
        desc.append(
            getString(
                R.string.input_and_correct_answer_multiple_header,
                getString(R.string.input),
                getString(R.string.correct_answer)
            )
        )
        desc.append(
            mInputAnswer.toList()
                .sortedBy { (key, _) -> Generator.AnswerId.valueOf(key) }
                .map {
                    val key = it.first
                    val value = it.second
                    val correct = value == mAnswer[key]
                    getString(
                        if (correct) {
                            R.string.input_and_correct_answer_multiple_line_correct
                        } else {
                            R.string.input_and_correct_answer_multiple_line_wrong
                        },
                        when (Generator.AnswerId.valueOf(key)) {
                            Generator.AnswerId.DEFAULT -> { getString(R.string.empty) }
                            Generator.AnswerId.QUOTIENT -> { getString(R.string.quotient) }
                            Generator.AnswerId.REMAINDER -> { getString(R.string.remainder) }
                            else -> { getString(R.string.empty) }
                        },
                        value.replace("\\frac", "\\dfrac"),
                        mAnswer[key]?.replace("\\frac", "\\dfrac")
                    )
                }
                .joinToString("")
        )
        desc.append(getString(R.string.input_and_correct_answer_multiple_footer))
        return desc.toString()
    }

    /**
     * Shows counts, percentage and time. When there were wrong answers, it also shows play time
     * plus penalty and the total. The right button replays with startQuiz; the left one closes the
     * activity.
     */
    private fun showFinishDialog() {
        val builder = AlertDialog.Builder(this)
        val congratulate: String =
            if (wrongNum == 0) {
                String.format(
                    Locale.getDefault(), "O - %02d\nX - %02d\n%d%%\n\n%s",
                    correctNum, wrongNum, correctPercent, Constants.tenMillisecToString(playTime)
                )
            } else {
                String.format(
                    Locale.getDefault(), "O - %02d\nX - %02d\n%d%%\n\n   %s\n+ %s\n------------\n   %s",
                    correctNum, wrongNum, correctPercent,
                    Constants.tenMillisecToString(playTime),
                    Constants.tenMillisecToString(penaltyTime),
                    Constants.tenMillisecToString(totalTime)
                )
            }
        builder.setMessage(congratulate)
        builder.setPositiveButton("▶") { dialog, _ ->
            dialog.dismiss()
            startQuiz()
        }
        builder.setNegativeButton("◀") { dialog, _ ->
            dialog.dismiss()
            finish()
        }
        builder.setCancelable(false)
        val dialog = builder.show()
        val messageView = dialog.findViewById<TextView>(android.R.id.message)
        messageView.gravity = Gravity.CENTER
        messageView.textSize = Constants.DEFAULT_FONT_SIZE
        val btnNext = dialog.findViewById<Button>(android.R.id.button1)
        btnNext.textSize = Constants.DEFAULT_FONT_SIZE
        val tvEnd = dialog.findViewById<Button>(android.R.id.button2)
        tvEnd.textSize = Constants.DEFAULT_FONT_SIZE
    }

    /**
     * Counts down from Constants.COUNTDOWN in one-second steps, then starts the round timer.
     * Cancelling the dialog interrupts the sleep and starts the timer at once; START_TIMER is sent
     * on both paths.
     */
    private fun showCountDownDialog() {
        val builder = AlertDialog.Builder(this)
        // Starts as "0" and then shows the first countdown value once the thread's first message
        // is handled.
        builder.setMessage("0")
        builder.setCancelable(true)
        val countDownDialog = builder.show()
        val messageView = countDownDialog.findViewById<TextView>(android.R.id.message)
        messageView.gravity = Gravity.CENTER
        messageView.textSize = Constants.DEFAULT_FONT_SIZE
        countDownView = messageView
        val thread = Thread {
            var i = Constants.COUNTDOWN
            while (i >= 1) {
                countDown = i
                handler?.sendEmptyMessage(UPDATE_COUNTDOWN)
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    handler?.sendEmptyMessage(START_TIMER)
                    return@Thread
                }
                i--
            }
            countDownDialog.dismiss()
            handler?.sendEmptyMessage(START_TIMER)
        }
        thread.start()
        countDownDialog.setOnCancelListener { thread.interrupt() }
    }

    /**
     * Integer division truncates; for example, 2 correct out of 3 would give 66.
     */
    private val correctPercent: Int
        get() = correctNum * 100 / Constants.TOTAL_QUIZ_NUM

    private fun procCorrectAnswer() {
        correctNum++
        correctWrongStatus = correctWrongStatus.replace(
            CorrectWrongChar.PROMPT.value.toString(),
            "<font color=\"#4caf50\">" + CorrectWrongChar.CORRECT.value + "</font>"
        )
        handler?.sendEmptyMessage(UPDATE_QUIZ_STATUS_BAR)
        sound(VIBRATE_TYPE_OVERFLOW_LENGTH)
    }

    private fun sound(type: Int) {}

    override fun onClick(v: View) {}

    /**
     * Ends the round in a fixed order. First it stops the clock and computes the total, then
     * updates the best time and submits the exercise row. Next it looks that row up to attach the
     * per-quiz rows, and then runs a user-data sync in the background. The score dialog is skipped
     * when called from onBackPressed, because the activity is already finishing.
     */
    private fun finishQuiz(callFromOnBackPressed: Boolean = false) {
        timer?.interrupt()
        calcTotalTime()
        updateChallengeOrBestTime()
        updateExerciseData()
        AnalyticsHelper.sendLevelEndEvent(mChapter.id, correctPercent == 100)
        if (correctPercent == 100) {
            AnalyticsHelper.sendPostScoreEvent(mChapter.id, totalTime)
        }

        // Finds the exercise row by the set id and mStartTime that updateExerciseData submitted.
        val cursor = contentResolver.query(ScheduleContract.Exercises.buildExercisesUri(), arrayOf("_id"),
            "set_id = ? and start_time = ?",
            arrayOf(mChapter.id, mStartTime.toString()), null)
        // No matching row leaves exerciseId at -1, and then no quiz rows are written.
        val exerciseId = if (cursor != null && cursor.moveToNext()) {
            cursor.getInt(cursor.getColumnIndex("_id"))
        } else {
            -1
        }
        cursor?.close()
        if (exerciseId != -1) {
            updateQuizData(exerciseId)
        }

        @Suppress("DEPRECATION")
        object : AsyncTask<Context, Void, Void>() {
            override fun doInBackground(vararg params: Context?): Void? {
                params[0]?.let {
                    SyncHelper(it).performUserDataSync(SyncResult())
                }
                return null
            }
        }.execute(this)

        if (!callFromOnBackPressed) {
            showFinishDialog()
        }
    }

    /**
     * Each wrong answer adds 1000 hundredths, that is 10 seconds, and all wrong answers add the
     * full limit. Example: playTime 4523 with 2 wrong gives 4523 + 2000 = 6523, capped at
     * LIMIT_TIME.
     */
    private fun calcTotalTime() {
        penaltyTime =
            if (wrongNum == Constants.TOTAL_QUIZ_NUM) {
                Constants.LIMIT_TIME
            } else {
                wrongNum * 10 * 100L
            }
        totalTime = Math.min(playTime + penaltyTime, Constants.LIMIT_TIME)
    }

    /**
     * Submits one exercise row for the round, keyed by chapter id and mStartTime so finishQuiz can
     * find it again.
     */
    private fun updateExerciseData() {
        val exercise = Exercise(ScheduleContract.Exercises.CONTENT_URI, this, ExerciseHelper(this))
        val bundle = Bundle()
        bundle.putString("DATA_SET_ID_STRING", mChapter.id)
        bundle.putLong("DATA_START_TIME_LONG", mStartTime)
        // totalTime is in hundredths of a second, so multiplying by 10 stores milliseconds.
        bundle.putInt("DATA_SPENT_TIME_INT", totalTime.toInt() * 10)
        bundle.putInt("DATA_TOTAL_NUM_INT", Constants.TOTAL_QUIZ_NUM)
        bundle.putInt("DATA_CORRECT_NUM_INT", correctNum)
        // Rounded to nearest, unlike correctPercent; for example, 2 of 3 gives 66.67 + 0.5,
        // truncated to 67.
        bundle.putInt("DATA_SCORE_INT", (correctNum.toDouble() / Constants.TOTAL_QUIZ_NUM * 100 + 0.5).toInt())
        bundle.putInt("DATA_SYNCED_INT", 0)
        exercise.requestModelUpdate(Exercise.SessionFeedbackUserActionEnum.SUBMIT, bundle)
    }

    /**
     * Writes one quiz row per entry in mQuizDatas, each linked to the exercise row found in
     * finishQuiz.
     */
    private fun updateQuizData(exerciseId: Int) {
        val quiz = Quiz(ScheduleContract.Quizzes.CONTENT_URI, this, QuizHelper(this))
        for (quizData in mQuizDatas) {
            val bundle = Bundle()
            bundle.putInt("DATA_EXERCISE_ID_INT", exerciseId)
            bundle.putInt("DATA_QUIZ_NO_INT", quizData.quizNo)
            bundle.putString("DATA_QUIZ_STRING", quizData.quiz)
            bundle.putString("DATA_ANSWER_STRING", quizData.answer)
            bundle.putString("DATA_ANSWER_INPUT_STRING", quizData.answerInput)
            bundle.putString("DATA_ANSWER_RECOGNIZE_STRING", quizData.answerRecognize)
            bundle.putInt("DATA_IS_CORRECT_INT", if (quizData.isCorrect) 1 else 0)
            bundle.putInt("DATA_DIFFICULTY_INT", quizData.difficulty)
            bundle.putInt("DATA_SPENT_TIME_INT", quizData.spentTime)
            bundle.putInt("DATA_SYNCED_INT", 0)
            quiz.requestModelUpdate(Quiz.SessionFeedbackUserActionEnum.SUBMIT, bundle)
        }
    }

    /**
     * Only a fully correct round can set a record, and only when no best time exists (stored as 0)
     * or the new total is lower.
     */
    private fun updateChallengeOrBestTime() {
        if ((mBestTime == 0L || totalTime < mBestTime) && correctPercent == 100) {
            PreferenceManager.getPreferenceManager(this).setBestTime(mChapter.id, totalTime)
            // achievement
            val earlierAchievedStars = Constants.timeToStars(mBestTime)
            val achievedStars = Constants.timeToStars(totalTime)
            if (achievedStars > earlierAchievedStars) {
                AnalyticsHelper.sendUnlockAchievement(mChapter.id, achievedStars)
            }
        }
    }

    /**
     * Moves to the next quiz, or ends the round after the last index; this is also the only place
     * that calls finishQuiz outside back navigation.
     */
    private fun nextQuiz() {
        if (padType == PadType.KEYPAD) {
            nextQuizKeypad()
        } else {
            nextQuizDrawpad()
        }
    }

    private fun nextQuizKeypad() {
        if (mCurrentQuizIdx == Constants.TOTAL_QUIZ_NUM - 1) {
            finishQuiz()
        } else {
            mCurrentQuizIdx++
            handler?.sendEmptyMessage(UPDATE_QUIZ_STATUS_BAR)
            mQuizStartTime = System.currentTimeMillis()
            // Clears the page's answer and old quiz before sending the new one, so input from the
            // previous quiz does not carry over.
            androidJsInterface?.setJsAnswerValue(HashMap())
            androidJsInterface?.destroyQuizValue()
            androidJsInterface?.setJsQuizValue(mQuizzes[mCurrentQuizIdx])
            clearCanvas()
        }
    }

    private fun nextQuizDrawpad() {
        if (mCurrentQuizIdx == Constants.TOTAL_QUIZ_NUM - 1) {
            finishQuiz()
        } else {
            mCurrentQuizIdx++
            handler?.sendEmptyMessage(UPDATE_QUIZ_STATUS_BAR)
            mQuizStartTime = System.currentTimeMillis()
            quizView?.text = mQuizzes[mCurrentQuizIdx]
            clearCanvas()
        }
    }

    /**
     * super already finishes the activity; results are stored only when at least the second quiz
     * has been reached, and the finish dialog is skipped.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        timer?.interrupt()
        if (mCurrentQuizIdx > 0) {
            finishQuiz(true)
        }
    }

    /**
     * Rebuilds the layout for the new configuration, then puts the current quiz back into the new
     * views; cached texts and state fields carry the rest over.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupViews()
        loadData()
    }

    private fun loadData() {
        if (padType == PadType.KEYPAD) {
            loadDataKeypad()
        } else {
            loadDataDrawpad()
        }
    }

    private fun loadDataKeypad() {
        // Passes false where nextQuizKeypad uses the default of the two-argument call.
        androidJsInterface?.setJsQuizValue(mQuizzes[mCurrentQuizIdx], false)
    }

    private fun loadDataDrawpad() {
        quizView?.text = mQuizzes[mCurrentQuizIdx]
        // The new input canvas starts empty, so the old recognized text is cleared to match.
        recognizedAnswerView?.text = ""
    }

    /**
     * Posts to the main-looper handler, so stroke work runs there one item at a time in posting
     * order.
     */
    @Synchronized private fun postToHandler(r: Runnable) {
        handler?.post(r)
    }

    /**
     * Reads each finished stroke. The stroke either merges into the previous one, such as a second
     * stroke that completes a 7 or a stroke that overlaps it, or it becomes a new digit placed by
     * its horizontal centre. The text on screen is then rebuilt from left to right.
     */
    override fun onDrawStroke(currentGesture: ArrayList<PointD>) {
        val currTimestamp = ++timestamp

        postToHandler {
            LOGGER.i("Running detection on image $currTimestamp")
            inputCanvas?.let {
                val ch = recognizeSegment(currentGesture)
                val strokeResult = StrokeResult(ch, currentGesture)
                if (!mergePreviousIfPossible(it.prevStrokeResult, strokeResult)) {
                    it.prevStrokeResult = strokeResult
                    addResultToList(strokeResult, it.strokeResultList)
                }
                runOnUiThread {
                    recognizedAnswerView?.text = getResultString(it.strokeResultList)
                }
            }
        }
    }

    /**
     * Returns the title with the highest confidence; ties keep the earlier result, and an empty
     * list gives "".
     */
    private fun getRecognizedString(results: List<Classifier.Recognition>): String {
        var recognized = ""
        var probability = 0.0f
        for (result in results) {
            if (result.confidence!! > probability) {
                probability = result.confidence!!
                recognized = result.title
            }
        }
        return recognized
    }

    /**
     * Tries two merges into the previous stroke, and on a merge updates that stroke in place,
     * which is already in the list. The first merge is kept only if the combined strokes are read
     * as "7". The second merges any overlapping stroke and reads it again. Returns true when the
     * caller must not add the new stroke.
     */
    internal fun mergePreviousIfPossible(prevStrokeResult: StrokeResult?, strokeResult: StrokeResult): Boolean {
        var merged = false
        prevStrokeResult?.let {
            if (it.canMakeSeven(strokeResult)) {
                // Tests the 7 on a copy so the previous stroke stays unchanged if the detector
                // says otherwise.
                val merger = it.clone() as StrokeResult
                merger.merge(strokeResult)
                if (recognizeSegment(merger.gesture) == "7") {
                    it.name = "7"
                    it.gesture = merger.gesture
                    merged = true
                }
            }
            if (!merged && it.isOverlap(strokeResult)) {
                it.merge(strokeResult)
                it.name = recognizeSegment(it.gesture)
                merged = true
            }
        }
        return merged
    }

    /**
     * Gives "" when no detector was loaded.
     */
    internal fun recognizeSegment(segment: ArrayList<PointD>): String {
        detector?.let {
            val results = it.recognizeImage(segment)
            LogUtils.LOGD(TAG, "results=$results")
            return getRecognizedString(results)
        }
        return ""
    }

    /**
     * Keeps the list sorted by centerX, left to right. A stroke equal to an existing one goes
     * after it. Example: centres [10, 30] with 20 gives [10, 20, 30]; with 40 the loop ends at i =
     * 2, which equals size, so it is appended.
     */
    internal fun addResultToList(strokeResult: StrokeResult, strokeResultList: LinkedList<StrokeResult>) {
        var i = 0
        val iter = strokeResultList.iterator()
        while (iter.hasNext()) {
            val r = iter.next()
            if (strokeResult.centerX < r.centerX) {
                strokeResultList.add(i, strokeResult)
                break
            }
            i++
        }
        // After an insert inside the loop the size has grown past i, so this append cannot add the
        // stroke a second time.
        if (i == strokeResultList.size) {
            strokeResultList.add(i, strokeResult)
        }
    }

    /**
     * Joins the stroke names in list order, so digits read left to right form the answer, such as
     * "1" then "2" giving "12".
     */
    internal fun getResultString(strokeResultList: LinkedList<StrokeResult>): String {
        var results = ""
        val iter = strokeResultList.iterator()
        while (iter.hasNext()) {
            val r = iter.next()
            results += r.name
        }
        return results
    }

    /**
     * inputCanvas exists only in drawpad mode; noteCanvas is set in both layouts.
     */
    private fun clearCanvas() {
        inputCanvas?.clearCanvas()
        noteCanvas.clearCanvas()
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(QuizSubActivity::class.java)

        const val EXTRA_CHAPTER = "EXTRA_CHAPTER"
        /**
         * Message codes handled by MessageHandler.
         */
        const val UPDATE_TIMER = 0
        const val UPDATE_COUNTDOWN = 1
        const val START_TIMER = 2
        const val UPDATE_QUIZ_STATUS_BAR = 3
        const val SHOW_WRONG_ANSWER_DIALOG = 4
        /**
         * Also passed to sound, which takes the same codes.
         */
        const val VIBRATE_TYPE_WRONG_ANSWER = 0
        const val VIBRATE_TYPE_OVERFLOW_LENGTH = 1

        private const val TF_OD_API_MODEL_FILE = "detect_digit.tflite"

        private const val TF_OD_API_LABELS_FILE = "file:///android_asset/labelmap_digit.txt"

        private val LOGGER = Logger()

        /**
         * Passed to the detector along with the asset names below.
         */
        private const val TF_OD_API_INPUT_SIZE = 192
        private const val TF_OD_API_IS_QUANTIZED = false
    }
}
