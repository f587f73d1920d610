package com.galtenia.mathe

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.galtenia.mathe.util.LogUtils

class AndroidJSInterface(private val activity: QuizSubActivity, private val webView: WebView) {
    companion object {
        const val TAG = "AndroidJSInterface"
    }

    /**
     * Incremented on every quiz set. Its parity decides the leading &nbsp; in getNativeQuizValue.
     */
    var count = 0
    var quiz = ""
    var answer = hashMapOf<String, String>()

    fun setJsQuizValue(quizValue: String, notify: Boolean = true) {
        LogUtils.LOGI(TAG, "[App->Web] setJsQuizValue(quizValue: $quizValue, notify: $notify)")

        count++
        quiz = postProcessing(quizValue)

        if (notify) {
            dispatchWebViewEvent("createQuizValue")
        }
    }

    fun setJsAnswerValue(answerValue: HashMap<String, String>, notify: Boolean = true) {
        LogUtils.LOGI(TAG, "[App->Web] setJsAnswerValue(answerValue: $answerValue, notify: $notify)")

        // Keeps the caller's map itself, so answers the page reports through onGetJsAnswerValue
        // land in that same map.
        answer = answerValue

        if (notify) {
            dispatchWebViewEvent("updateAnswerValue")
        }
    }

    fun destroyQuizValue() {
        LogUtils.LOGI(TAG, "[App->Web] destroyQuizValue()")

        dispatchWebViewEvent("destroyQuizValue")
    }

    fun hideJsKeypad() {
        LogUtils.LOGI(TAG, "[App->Web] hideKeypad()")

        dispatchWebViewEvent("hideKeypad")
    }

    fun showJsKeypad() {
        LogUtils.LOGI(TAG, "[App->Web] showKeypad()")

        dispatchWebViewEvent("showKeypad")
    }

    private fun dispatchWebViewEvent(methodName: String) {
        // WebView must be driven from its own thread, and this is also reached from script
        // callbacks, hence the post.
        webView.post {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // In KitKat+ you should use the utility method evaluateJavascript to execute JavaScript
                val js = "(function() { window.dispatchEvent($methodName); })();"
                webView.evaluateJavascript(js) { }
            } else {
                val js = "javascript:window.dispatchEvent($methodName);"
                webView.loadUrl(js)
            }
        }
    }

    @JavascriptInterface
    fun getNativeQuizValue(): String {
        LogUtils.LOGI(TAG, "[Web->App] getNativeQuizValue()")

        // After the first set count is 1 and quiz is returned as is; after the second it starts
        // with &nbsp;, and so on alternately.
        return "${if ((count % 2) == 0) "&nbsp;" else ""}$quiz"
    }

    @JavascriptInterface
    fun getNativeAnswerValue(): String {
        LogUtils.LOGI(TAG, "[Web->App] getNativeAnswerValue()")

        // HashMap.toString form, e.g. "{1=3, 2=7}", not JSON.
        return answer.toString()
    }

    @JavascriptInterface
    fun onGetJsAnswerValue(id: String, answer: String) {
        LogUtils.LOGI(TAG, "[Web->App] onGetJsAnswerValue(id=$id, answer=$answer)")

        this.answer[id] = answer
    }
}

/**
 * Puts &nbsp; before inputs, math and arrows so they stay on the line of the preceding word, and
 * turns \frac into display-size \dfrac. "\dfrac" does not contain "\frac", so it is left alone.
 */
private fun postProcessing(quizValue: String): String {
    return quizValue
            .replace(" <input", "&nbsp;<input")
            .replace("> =", "> &nbsp;=")
            .replace(" $ \\cdots $", "&nbsp;$ \\cdots $")
            .replace("\\frac", "\\dfrac")
            .replace("의 $", "의&nbsp;$")
            .replace("이 $", "이&nbsp;$")
            .replace("면 $", "면&nbsp;$")
            .replace("는 $", "는&nbsp;$")
            .replace("$ →", "$&nbsp;→")
            .replace(") $", ")&nbsp;$")
}
