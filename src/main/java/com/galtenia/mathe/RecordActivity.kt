/*
 * Shows a server-hosted record page in a WebView, making sure an account key exists first. On
 * create it reads the stored key; without one it asks the server for a key through MatheRepository
 * and stores the returned token, and it closes the activity if no user comes back. With a key
 * stored, a background task syncs user data through SyncHelper while a progress bar shows, then
 * loads the record page with a Token authorization header. The WebView client keeps later
 * navigation inside the view and adds the same header only for URLs matching the record page's
 * scheme, host and port. mAccountKey is shared by these steps and is reread from storage in the
 * background task.
 */
package com.galtenia.mathe

import android.content.Context
import android.content.SyncResult
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import com.galtenia.mathe.api.MatheRepository
import com.galtenia.mathe.dto.User
import com.galtenia.mathe.util.AccountUtils
import com.galtenia.mathe.util.LogUtils
import com.galtenia.mathe.util.SyncHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecordActivity : AppCompatActivity() {

    private var progressBar: ProgressBar? = null
    private var mWebView: WebView? = null
    /**
     * Read in onCreate and reread on a worker thread in executeSyncTask; both the first page load
     * and the WebView client build the Token header from it.
     */
    private var mAccountKey: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()

        mAccountKey = AccountUtils.getAccountKey(this)
        if (mAccountKey == null) {
            signIn()
        } else {
            executeSyncTask()
        }
    }

    private fun setupViews() {
        setContentView(R.layout.activity_record)

        progressBar = findViewById(R.id.progressBar)
        val webView = findViewById<WebView>(R.id.webView)
        webView.webViewClient = CustomWebviewClient()
        webView.settings.javaScriptEnabled = true
        webView.settings.builtInZoomControls = false
        // Kept so onPostExecute can load the record page once the sync finishes.
        this.mWebView = webView
    }

    private fun setProgressBarVisibility(visible: Int) {
        // Called with View.VISIBLE or View.GONE by the sync task, so setupViews must have run
        // first.
        progressBar!!.visibility = visible
    }

    inner class CustomWebviewClient : WebViewClient() {
        /**
         * Returning true after loading the URL in the same view keeps each navigation inside this
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (isRecordHost(url)) {
                val headers = HashMap<String, String>()
                // The header is added only for the record server, so the account key is sent only
                // there.
                headers["Authorization"] = "Token $mAccountKey"
                view.loadUrl(url, headers)
            } else {
                view.loadUrl(url)
            }
            return true
        }

        private fun isRecordHost(url: String): Boolean {
            val uri = Uri.parse(url)
            val recordUri = Uri.parse(RECORD_URL)
            return recordUri.scheme.equals(uri.scheme, ignoreCase = true) &&
                    recordUri.host.equals(uri.host, ignoreCase = true) &&
                    recordUri.port == uri.port
        }
    }

    private fun signIn() {
        startGuestSignIn()
    }

    // Guest sign-in sends an empty id token.
    private fun startGuestSignIn() {
        getOrCreateAccountKey("")
    }

    private fun getOrCreateAccountKey(idToken: String) {
        val matheRepository = MatheRepository.instance!!
        // The repository's callback executor posts to the main looper, so finish and starting the
        // AsyncTask run on the main thread here.
        matheRepository.getOrCreateAccountKey(idToken,
                object : Callback<User> {
                    override fun onResponse(call: Call<User>, response: Response<User>) {
                        val user = response.body()
                        if (user != null) {
                            LogUtils.LOGD(TAG, user.toString())
                            // The key must be stored before executeSyncTask, because the task
                            // reads it back from AccountUtils and not from this response.
                            AccountUtils.setAccountKey(this@RecordActivity, user.token)
                            executeSyncTask()
                        } else {
                            LogUtils.LOGD(TAG, "No user body")
                            // With no body the stored key is cleared and the activity closes
                            // without loading the page.
                            AccountUtils.setAccountKey(this@RecordActivity, null)
                            finish()
                        }
                    }

                    override fun onFailure(call: Call<User>, t: Throwable) {
                        LogUtils.LOGE(TAG, t.message)
                        AccountUtils.setAccountKey(this@RecordActivity, null)
                        finish()
                    }
                })
    }

    private fun executeSyncTask() {
        // onPreExecute and onPostExecute run on the main thread and doInBackground on a worker;
        // the activity itself is passed as the Context.
        object : AsyncTask<Context, Void, Void>() {
            override fun onPreExecute() {
                super.onPreExecute()
                setProgressBarVisibility(View.VISIBLE)
            }

            override fun doInBackground(vararg params: Context?): Void? {
                // Sync runs only when a key is stored; otherwise the task does nothing before the
                // page load.
                mAccountKey = AccountUtils.getAccountKey(this@RecordActivity)
                if (mAccountKey != null) {
                    val context: Context? = params[0]
                    if (context != null) {
                        SyncHelper(context).performUserDataSync(SyncResult())
                    }
                }
                return null
            }

            override fun onPostExecute(aVoid: Void?) {
                super.onPostExecute(aVoid)
                setProgressBarVisibility(View.GONE)

                val headers = HashMap<String, String>()
                headers["Authorization"] = "Token $mAccountKey"
                // The page loads after the background step whether or not a sync ran, using the
                // key read in doInBackground.
                mWebView!!.loadUrl(RECORD_URL, headers)
            }
        }.execute(this)
    }

    companion object {
        private val TAG = LogUtils.makeLogTag(RecordActivity::class.java)
        /**
         * Plain concatenation, so SERVER_URL needs a trailing slash to form a path; Retrofit's
         * baseUrl also rejects a URL without one.
         */
        private val RECORD_URL = BuildConfig.SERVER_URL + "record/"
    }
}
