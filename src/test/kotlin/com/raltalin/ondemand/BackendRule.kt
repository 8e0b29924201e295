package com.raltalin.ondemand

import androidx.compose.runtime.CompositionLocal
import backend.Backend
import java.net.HttpURLConnection
import java.net.URL
import org.junit.rules.ExternalResource
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/** The backend stand-in (stubs/backend) on the app's port for one test, up before the app; the app's Koin goes with it. */
class BackendRule : ExternalResource() {

    lateinit var backend: Backend

    override fun before() {
        backend = started!!
    }

    override fun after() {
        backend.stop()
        started = null
        stopKoin()
        forgetKoinInCompose()
    }

    /**
     * Koin's Compose locals keep, in statics, the Koin they first met; the next test's app starts
     * another, so they are pointed at whichever Koin is current when next read.
     */
    @OptIn(KoinInternalApi::class)
    private fun forgetKoinInCompose() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }
        mapOf(LocalKoinApplication to { GlobalContext.get() }, LocalKoinScope to { GlobalContext.get().scopeRegistry.rootScope })
            .forEach { (local, koin) ->
                val current = holder.get(local).let { it.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true } to it }
                current.first.set(current.second, lazy(koin))
            }
    }

    /**
     * Starts the backend before Robolectric makes the Application, as servers are up before a device's
     * app starts (META-INF/services names it). One request reaches it before Robolectric installs its
     * security provider: its TLS connections fail otherwise.
     */
    class StartFirst : TestEnvironmentLifecyclePlugin {
        override fun onSetupApplicationState() {
            // a class without the rule keeps the one its first test started
            if (started != null) return
            started = Backend.start(443)
            (URL("https://www.broadcaster.example/").openConnection() as HttpURLConnection).responseCode
        }
    }

    companion object {
        var started: Backend? = null
    }
}
