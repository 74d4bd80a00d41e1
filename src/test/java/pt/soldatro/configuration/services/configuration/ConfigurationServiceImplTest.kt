/*
 * Checks the base URLs of ConfigurationServiceImpl. With app.backend.url set, the API, new-API and
 * proxy URLs take that host and keep their paths, while the web URL stays as it is. Without the
 * property, the partner URL keeps its environment's host. The property is cleared after each test.
 */
package pt.soldatro.configuration.services.configuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ConfigurationServiceImplTest {

    @After
    fun clearBackend() {
        System.clearProperty("app.backend.url")
    }

    @Test
    fun backEndUrlsKeepTheirPathOnTheHostOfAppBackendUrl() {
        System.setProperty("app.backend.url", "http://localhost:8123")
        val service: ConfigurationService = ConfigurationServiceImpl(CoroutineScope(Dispatchers.Unconfined))

        assertEquals("http://localhost:8123/api/v2", service.getApiBaseUrl())
        // Appending "/auth" checks that the base ends in /v2 with no trailing slash.
        assertEquals("http://localhost:8123/v2/auth", service.getNewApiBaseUrl() + "/auth")
        assertEquals("http://localhost:8123/proxy/", service.getProxyBaseUrl())
        assertEquals("https://www.marketplace.example", service.getWebUrl())
    }

    @Test
    fun withoutTheSettingTheEnvironmentsOwnHostsStay() {
        // No property is set here, so none of the URLs are rewritten.
        val service = ConfigurationServiceImpl(CoroutineScope(Dispatchers.Unconfined))

        // The qa host, or the prod one once a start has stored the prod environment in the settings.
        assertTrue(service.getPartnerUrl().matches(Regex("https://v2(qa)?\\.marketplace\\.example")))
    }
}
