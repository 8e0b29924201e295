package com.raltalin.ondemand

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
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
                settle(10)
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

    private fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
