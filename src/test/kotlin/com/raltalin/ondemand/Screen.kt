package com.raltalin.ondemand

import android.app.Application
import android.app.Instrumentation
import android.content.ComponentName
import android.content.Intent
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.login.R
import com.raltalin.ondemand.login.SBSInputField
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
import com.raltalin.ondemand.ui.MainActivity
import com.raltalin.ondemand.ui.login.LoginActivity
import com.raltalin.ondemand.ui.navigation.Player
import java.time.Duration
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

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

/**
 * Like [settle], with the main looper's clock running too: animations, debounces and delays. With
 * ShadowChoreographer.setPaused(true), screens whose animations never end (a loading indicator) get
 * their frames this way.
 */
fun advance(seconds: Int) {
    repeat(seconds * 4) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        frame()
        Thread.sleep(250)
    }
}

/** MainActivity opened on [link], a deep link the app handles. */
fun linkIntent(link: String): Intent =
    Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link))

/**
 * What a user reads on the screen: texts and, in brackets, content descriptions, Compose and Views
 * alike; Compose nodes laid out off the screen (a closed drawer) are left out.
 */
fun screenText(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is RootForTest -> semanticsNodes(view).filterNot { it.boundsInRoot.isEmpty }.flatMap { node ->
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().map { "[$it]" }
    }
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { screenText(view.getChildAt(it)) }
    else -> emptyList()
}

/** Clicks the first clickable Compose node that shows [text] (or has it as content description), or holds such a node (the innermost one). */
fun clickOn(view: View, text: String) = act(view, text, SemanticsActions.OnClick)

/** Long-presses the first Compose node that takes a long press and shows [text], or holds such a node. */
fun longClickOn(view: View, text: String) = act(view, text, SemanticsActions.OnLongClick)

/** Clicks the tab named [text] (the bottom bar's), whatever else on the screen bears that name. */
fun clickOnTab(view: View, text: String) =
    act(view, text, SemanticsActions.OnClick) { it.config.getOrNull(SemanticsProperties.Role) == Role.Tab }

private fun act(
    view: View, text: String, action: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>,
    where: (SemanticsNode) -> Boolean = { true }
) {
    val matching = composeRoots(view).flatMap { semanticsNodes(it) }
        .filter { node -> node.config.getOrNull(action) != null && where(node) && shows(node, text) }
    // A touch on the text goes to the innermost of the nodes around it that take it
    val ids = matching.map { it.id }.toSet()
    fun holds(node: SemanticsNode): Boolean = node.children.any { it.id in ids || holds(it) }
    val node = matching.first { !holds(it) }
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

/** Scrolls the first vertical list on the screen down by [pixels], as a user's swipe does. */
fun scrollDown(view: View, pixels: Float) {
    val list = composeRoots(view).flatMap { semanticsNodes(it) }.first { node ->
        node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null && !node.boundsInRoot.isEmpty
    }
    list.config[SemanticsActions.ScrollBy].action!!.invoke(0f, pixels)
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
fun signIn(email: String = "viewer@example.org", password: String = "password123"): Instrumentation.ActivityResult {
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

/**
 * Android creates the manifest's providers at process start; Robolectric only on request (the
 * sign-in screens need Facebook's, the main screen signed in Firebase's).
 */
fun startContentProviders() {
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.raltalin.ondemand.FacebookInitProvider")
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.raltalin.ondemand.firebaseinitprovider")
}

/**
 * Starts the player for [route] (Player.routeFromArgs) with the intent the NavHost's activity
 * destination builds for it (OnDemandNavHost), Robolectric given an AAC decoder to play with.
 */
fun startPlayer(route: String): ActivityScenario<BaseVideoStreamActivity> {
    val context = ApplicationProvider.getApplicationContext<Application>()
    val navigator = ActivityNavigator(context)
    val destination = navigator.createDestination().apply {
        this.route = Player.route
        setComponentName(ComponentName(context, BaseVideoStreamActivity::class.java))
    }
    val request = NavDeepLinkRequest.Builder.fromUri(Uri.parse(NavDestination.createRoute(route))).build()
    navigator.navigate(destination, destination.matchDeepLink(request)!!.matchingArgs, null, null)
    aacDecoder()
    return ActivityScenario.launch(shadowOf(context).nextStartedActivity)
}

/** Robolectric has no codecs: an AAC decoder that gives 1024 silent 16-bit samples a frame. */
private fun aacDecoder() {
    val name = "robolectric.aac.decoder"
    val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC) }
    val lc = MediaCodecInfo.CodecProfileLevel().apply { profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC }
    val caps = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setProfileLevels(arrayOf(lc)).build()
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setCapabilities(caps).build())
    ShadowMediaCodec.addDecoder(name, ShadowMediaCodec.CodecConfig(4096, 4096) { input, output ->
        input.position(input.limit())
        output.put(ByteArray(2048))
    })
}

/** The player's ExoPlayer state (Player.STATE_*), or null before it has one. */
val ActivityScenario<BaseVideoStreamActivity>.playbackState: Int?
    get() {
        var state: Int? = null
        onActivity { state = it.player?.player?.playbackState }
        return state
    }

/** Lets the app run, its clock with real time in 100 ms steps, until [done] or [seconds] pass; gives [done]. */
fun runUntil(seconds: Int = 30, done: () -> Boolean): Boolean {
    repeat(seconds * 10) {
        if (done()) return true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        frame()
        Thread.sleep(100)
    }
    return done()
}
