package com.raltalin.ondemand

import android.app.Application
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
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.facebook.internal.FacebookInitProvider
import com.raltalin.ondemand.common.AppStorage
import com.raltalin.ondemand.login.LoginActivity
import com.raltalin.ondemand.login.SBSInputField
import com.raltalin.ondemand.odplayer.BaseVideoStreamActivity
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
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(250)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** Fills and sends login.LoginActivity's email form; the scenario holds its result. */
fun submitLogin(email: String, password: String, intent: Intent? = null): ActivityScenario<LoginActivity> {
    // Android creates the manifest's providers at process start; Robolectric only on request
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.raltalin.ondemand.FacebookInitProvider")
    val scenario = intent?.let { ActivityScenario.launchActivityForResult<LoginActivity>(it) }
        ?: ActivityScenario.launchActivityForResult(LoginActivity::class.java)
    scenario.onActivity {
        it.findViewById<SBSInputField>(com.raltalin.ondemand.login.R.id.txt_email)!!.setText(email)
        it.findViewById<SBSInputField>(com.raltalin.ondemand.login.R.id.txt_password)!!.setText(password)
        it.findViewById<Button>(com.raltalin.ondemand.login.R.id.btn_login)!!.performClick()
    }
    settle(4)
    return scenario
}

/** Signs in through LoginActivity and keeps its token where the app keeps it (AppStorage.token). */
fun signIn(email: String = "viewer@example.org", password: String = "password123") {
    val token = submitLogin(email, password).result.resultData.getStringExtra(LoginActivity.EXTRA_ACCESS_TOKEN)
    KoinJavaComponent.get<AppStorage>(AppStorage::class.java).token = token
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
        Thread.sleep(100)
    }
    return done()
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
