package com.raltalin.ondemand

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.ui.MainActivity
import java.time.Duration
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf

/** Lets the main looper and the app's background loads run for a while. */
fun settle(seconds: Int = 5) {
    repeat(seconds * 4) {
        frame()
        Thread.sleep(250)
    }
    frame()
}

/**
 * Runs what is due on the main looper, then lays out the shown activities' Compose roots: Robolectric
 * draws no frames, and Compose measures what changed after the first layout (lazy rows' items, a
 * loaded page) only when drawn.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun frame() {
    shadowOf(Looper.getMainLooper()).idle()
    ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
        .flatMap { composeRoots(it.window.decorView) }.forEach { it.measureAndLayoutForTest() }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Like [settle], with the main looper's clock running too: animations, debounces and delays. */
fun advance(seconds: Int) {
    repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        frame()
        Thread.sleep(250)
    }
}

/** Starts the launcher activity (with [intent]'s link, if any) as a returning user starts it: onboarding done. */
fun startApp(intent: Intent? = null): ActivityScenario<MainActivity> {
    KoinJavaComponent.get<AppStorage>(AppStorage::class.java).completedOnboarding = true
    val scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
    settle(6)
    return scenario
}

/** MainActivity opened on [link], a deep link the app handles. */
fun linkIntent(link: String): Intent =
    Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))

/** What a user reads on the screen: texts and, in brackets, content descriptions, Compose and Views alike. */
fun screenText(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is RootForTest -> semanticsNodes(view).flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
    }
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the first clickable Compose node that shows [text] (or has it as content description), or holds such a node. */
fun clickOn(view: View, text: String) {
    val node = composeRoots(view).flatMap { semanticsNodes(it) }.first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null && shows(node, text)
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle(1)
}

/** Types [text] into the first editable Compose field. */
fun typeInto(view: View, text: String) {
    val node = composeRoots(view).flatMap { semanticsNodes(it) }.first { it.config.getOrNull(SemanticsActions.SetText) != null }
    // focused first, as a tap does: Robolectric lays the field's new text out only at the next frame
    node.config.getOrNull(SemanticsActions.RequestFocus)?.action?.invoke()
    settle(1)
    node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    advance(1)
}

/** Scrolls every vertically scrollable Compose list or grid on the screen down to its end. */
fun scrollToEnd(view: View) {
    repeat(3) {
        composeRoots(view).flatMap { semanticsNodes(it) }
            .filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .forEach { it.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 100_000f) }
        advance(1)
    }
}

private fun shows(node: SemanticsNode, text: String): Boolean =
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == text } ||
        node.children.any { shows(it, text) }

private fun composeRoots(view: View): List<RootForTest> = when (view) {
    is RootForTest -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
    else -> emptyList()
}

private fun semanticsNodes(root: RootForTest): List<SemanticsNode> {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    return all(root.semanticsOwner.unmergedRootSemanticsNode)
}
