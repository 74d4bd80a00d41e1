/*
 * Checks that AppConfigRepository, built while the system property app.backend.url is set, moves
 * its API and proxy URLs onto that host while keeping each path, and leaves the website URL as it
 * was. The @After hook clears the property so later tests in the same JVM do not see it.
 */
package config

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class AppConfigRepositoryTest {

    @After
    fun clearBackend() {
        System.clearProperty("app.backend.url")
    }

    @Test
    fun backEndUrlsKeepTheirPathOnTheHostOfAppBackendUrl() {
        System.setProperty("app.backend.url", "http://localhost:8123")
        val configuration: ConfigurationService = AppConfigRepository(CoroutineScope(Dispatchers.Unconfined))

        assertEquals("http://localhost:8123/api/v1.1", configuration.apiBaseUrlV1)
        assertEquals("http://localhost:8123/api/v2", configuration.apiBaseUrlV2)
        assertEquals("http://localhost:8123/proxy/", configuration.proxyBaseUrl)
        assertEquals("https://marketplace.example", configuration.websiteUrl)
    }
}
