/*
 * Checks under Robolectric that the manifest's Application starts Koin and that the graph it
 * builds can be resolved. One test resolves each distinct bean definition in the global registry,
 * and the other reads the CastContext from that registry. Koin is stopped after each test so that
 * the next application can start it again.
 */
package com.raltalin.ondemand

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.framework.CastContext
import com.raltalin.ondemand.ui.cast.CastOptionsProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnDemandApplicationTest {

    @After
    fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun startsFromTheManifestAndResolvesEveryKoinDefinition() {
        assertTrue(ApplicationProvider.getApplicationContext<Application>() is OnDemandApplication)
        val koin = GlobalContext.get()
        // Several registry keys can point at one definition, so distinct makes sure each
        // definition is resolved once.
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        // The floor on the count keeps the loop from passing on a nearly empty graph.
        assertTrue(definitions.size > 25)
        definitions.forEach { definition ->
            // PageViewModel takes its page slug as a parameter
            assertNotNull(definition.toString(), koin.get<Any>(definition.primaryType, definition.qualifier) { parametersOf("home") })
        }
    }

    @Test
    fun theCastContextIsMadeWithTheOptionsOfTheManifestsProvider() {
        // the one the app binds in Koin, made at its start
        val cast = GlobalContext.get().get<CastContext>()
        // The receiver application id given to the Cast framework must be the one the provider
        // reports.
        assertEquals(CastOptionsProvider().castRenderAppId, cast.castOptions.receiverApplicationId)
    }
}
