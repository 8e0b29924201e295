package com.raltalin.ondemand

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the backend stand-in, then the app as a user starts it — the
 * manifest's Application, then its launcher activity; prints what the screen shows and saves a
 * screenshot to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val backend = Backend.start(Integer.getInteger("backend.port", 443))
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            println("Started ${app.javaClass.name}")
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            if (launch == null) {
                println("The manifest names no launcher activity yet: only the Application ran.")
                return
            }
            ActivityScenario.launch<Activity>(launch).use { scenario ->
                settle()
                scenario.onActivity { activity ->
                    println("Screen of ${activity.javaClass.name}:")
                    screenText(activity.window.decorView).forEach { println("  $it") }
                    screenshot(activity.window.decorView, File("target/start.png"))
                    println("Screenshot: target/start.png")
                }
            }
        } finally {
            backend.stop()
            stopKoin()
        }
    }

    /** Lets the main looper and the app's background loads run until the screen stops changing. */
    private fun settle(seconds: Int = 10) {
        repeat(seconds * 4) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(250)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun screenText(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> semanticsText(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semanticsText(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }) +
            node.children.flatMap { semanticsText(it) }

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
