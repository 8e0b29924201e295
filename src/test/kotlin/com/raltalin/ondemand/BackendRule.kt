package com.raltalin.ondemand

import backend.Backend
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin

/** The backend stand-in (stubs/backend) on the app's port for one test; the app's Koin goes with it. */
class BackendRule : ExternalResource() {

    lateinit var backend: Backend

    override fun before() {
        backend = Backend.start(443)
    }

    override fun after() {
        backend.stop()
        stopKoin()
    }
}
