package com.raltalin.ondemand

import android.app.Instrumentation
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ActivityScenario
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.login.R
import com.raltalin.ondemand.login.SBSInputField
import com.raltalin.ondemand.ui.MainActivity
import com.raltalin.ondemand.ui.login.LoginActivity
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Lets the main looper and the app's background loads run for a while. */
fun settle(seconds: Int = 5) {
    repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(250)
    }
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
fun clickOn(view: View, text: String) = act(view, text, SemanticsActions.OnClick)

/** Long-presses the first Compose node that takes a long press and shows [text], or holds such a node. */
fun longClickOn(view: View, text: String) = act(view, text, SemanticsActions.OnLongClick)

private fun act(view: View, text: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) {
    val node = composeRoots(view).flatMap { semanticsNodes(it) }.first { node ->
        node.config.getOrNull(action) != null && shows(node, text)
    }
    node.config[action].action!!.invoke()
    settle(1)
}

/** Starts the launcher activity (with [intent]'s link, if any) as a returning user starts it: onboarding done. */
fun startApp(intent: Intent? = null): ActivityScenario<MainActivity> {
    startContentProviders()
    KoinJavaComponent.get<AppStorage>(AppStorage::class.java).completedOnboarding = true
    val scenario = if (intent == null) ActivityScenario.launch(MainActivity::class.java) else ActivityScenario.launch(intent)
    settle(6)
    return scenario
}

/** Taps the home header's account icon (the one button that shows no text or description), opening the account drawer. */
fun openAccountDrawer(view: View) {
    val node = composeRoots(view).flatMap { semanticsNodes(it) }.first { node ->
        node.config.getOrNull(SemanticsProperties.Role) == Role.Button && node.config.getOrNull(SemanticsActions.OnClick) != null && unlabelled(node)
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
    settle(2)
}

private fun unlabelled(node: SemanticsNode): Boolean = node.config.getOrNull(SemanticsProperties.Text) == null &&
    node.config.getOrNull(SemanticsProperties.ContentDescription) == null && node.children.all { unlabelled(it) }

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

/**
 * Signs in as the `login` route does: ui.login.LoginActivity hands over to the sign-in form, the
 * form is filled in and sent, and its result goes back (the token stored and exchanged for an API
 * token). Returns the form's result.
 */
fun signIn(email: String, password: String): Instrumentation.ActivityResult {
    val scenario = ActivityScenario.launch(LoginActivity::class.java)
    lateinit var form: Intent
    scenario.onActivity { form = shadowOf(it).nextStartedActivityForResult.intent }
    val result = signInForm(form, email, password).result
    scenario.onActivity { shadowOf(it).receiveResult(form, result.resultCode, result.resultData) }
    settle(2)
    return result
}

/** The sign-in form (login.LoginActivity) started by [intent], filled in and sent if it can be. */
fun signInForm(intent: Intent, email: String, password: String): ActivityScenario<com.raltalin.ondemand.login.LoginActivity> {
    startContentProviders()
    val scenario = ActivityScenario.launchActivityForResult<com.raltalin.ondemand.login.LoginActivity>(intent)
    scenario.onActivity {
        it.findViewById<SBSInputField>(R.id.txt_email)!!.setText(email)
        it.findViewById<SBSInputField>(R.id.txt_password)!!.setText(password)
        // A disabled button takes no tap
        it.findViewById<Button>(R.id.btn_login)!!.takeIf { button -> button.isEnabled }?.performClick()
    }
    settle(4)
    return scenario
}

/** Android creates the manifest's providers at process start; Robolectric only on request (the sign-in screens need Facebook's, a signed-in MainActivity Firebase's). */
fun startContentProviders() {
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.raltalin.ondemand.FacebookInitProvider")
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.raltalin.ondemand.firebaseinitprovider")
}
