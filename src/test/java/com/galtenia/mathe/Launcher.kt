/*
 * Boots the application under Robolectric, resolves the package's launch intent to its activity
 * class, sets that activity up and drains the main looper. It then prints the visible text views
 * of the window, walking the view tree depth first with two more spaces of indent per level.
 */
package com.galtenia.mathe

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does (the application, then the manifest's launcher activity) and
 * prints what its screen shows. Run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("${context.javaClass.simpleName} started ${launcher.simpleName}; its screen shows:")
        print(activity.window.decorView, "")
    }

    private fun print(view: View, indent: String) {
        // A hidden group cuts off its whole subtree, so text inside it is not printed even where
        // the child's own visibility is VISIBLE.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView) println("$indent${view.javaClass.simpleName} \"${view.text}\"")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }
}
