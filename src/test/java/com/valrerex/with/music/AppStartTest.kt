/*
 * A Robolectric test with native graphics that starts the app the way a launcher does. It takes
 * the application the host built from the manifest, resolves the package's launch intent, builds
 * whichever activity that intent names, and checks that it is Slide_MainActivity with a btnStart
 * view. It then draws the window's decor view into a bitmap saved as target/start.png and prints
 * every visible, non-blank text in the view tree.
 */
package com.valrerex.with.music

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start: the host creates the application from the manifest and launches the launcher
 * activity. Also the README's start command: it saves the window as target/start.png and prints
 * the texts it shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherActivityStartsWithTheApplication() {
        val app = RuntimeEnvironment.getApplication() as Slide_Application
        // The application built from the manifest must be the object that
        // Slide_Application.instance refers to.
        assertSame(app, Slide_Application.instance)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is loaded by its name from the intent, and asSubclass throws if that class is
        // not an Activity.
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className)
            .asSubclass(android.app.Activity::class.java), launch).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals("Slide_MainActivity", activity.javaClass.simpleName)
        assertNotNull(activity.findViewById(R.id.btnStart))

        val root = activity.window.decorView
        // createBitmap throws on a width or height of 0, so the decor view must already be laid
        // out by setup() and the idle.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and outputStream throws if the target
        // folder does not exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        printTexts(root)
    }

    /**
     * A view that is not VISIBLE is skipped together with its whole subtree; the rest are walked
     * depth-first in child order.
     */
    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("text: ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
