package com.raltalin.ondemand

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
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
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
