/*
 * Runs the app end to end under Robolectric, with native graphics on a fixed screen size. It takes
 * the backend already started through BackendRule and launches whichever activity the package
 * manager names as launcher. It then skips onboarding, scrolls home and opens Explore, printing
 * the screen's texts through screenText after each step. After Skip it also draws the decor view
 * into a PNG. The finally block stops the backend and Koin whether or not a step fails.
 */
package com.raltalin.ondemand

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the backend stand-in, then the app as a user starts it — the
 * manifest's Application, then its launcher activity; prints what the screen shows and saves a
 * screenshot to target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {

    @Test
    fun start() {
        // started must already be set, because this test does not start the backend itself; the !!
        // fails before the app is touched.
        val backend = BackendRule.started!!
        try {
            val app = ApplicationProvider.getApplicationContext<Application>()
            println("Started ${app.javaClass.name}")
            // The intent comes from the manifest, so the launcher declared there is what opens.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // use closes the scenario and its activity before the finally block stops the backend.
            ActivityScenario.launch<Activity>(launch).use { scenario ->
                settle(10)
                scenario.onActivity { activity ->
                    val screen = activity.window.decorView
                    show(activity, "Screen of ${activity.javaClass.name}")
                    // The onboarding's Skip finishes it; home then loads its page.
                    clickOn(screen, "Skip")
                    settle(5)
                    show(activity, "After tapping Skip")
                    screenshot(screen, File("target/start.png"))
                    println("Screenshot: target/start.png")
                    // Scrolls the first vertical list by half the decor view's height in pixels.
                    scrollDown(screen, screen.height / 2f)
                    show(activity, "After scrolling down")
                    clickOn(screen, "Explore")
                    settle(3)
                    show(activity, "After tapping the Explore tab")
                }
            }
        } finally {
            backend.stop()
            stopKoin()
        }
    }

    private fun show(activity: Activity, title: String) {
        println("$title:")
        screenText(activity.window.decorView).forEach { println("  $it") }
    }

    private fun screenshot(view: View, file: File) {
        // coerceAtLeast(1) keeps createBitmap from throwing on a view with zero width or height.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // mkdirs creates target/ when it is absent, and its result is ignored when the folder
        // already exists.
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
