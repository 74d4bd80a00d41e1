/*
 * Checks the two stages of a Configurator on a Robolectric application. enableFeature and clear
 * change what asFlow emits at once, while only apply writes overrides to the KeyValueStorage,
 * which a Configurator built later then reads. apply returns whether there was anything to write.
 */
package eu.fenrifen.configurator

import eu.fenrifen.configurator.expectations.KeyValueStorage
import eu.fenrifen.configurator.expectations.appContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfiguratorTest {

    /**
     * A feature whose default is false, so an override to true is visible in every check.
     */
    private val darkMode = ConfiguratorFeature("ft_dark_mode", "Dark mode", false)

    @Before
    fun setUp() {
        // appContext must hold the test application before any Configurator or KeyValueStorage is
        // created in the tests below.
        appContext = RuntimeEnvironment.getApplication()
    }

    @Test
    fun aToggledFeatureIsStoredOnlyWhenApplied() = runBlocking {
        val configurator = Configurator.create(listOf(darkMode))
        assertEquals(false, configurator.asFlow().first()[darkMode])

        configurator.enableFeature(darkMode)
        assertEquals(true, configurator.asFlow().first()[darkMode])
        // Enabling changed only the in-memory state, so nothing is stored yet.
        assertEquals(null, configurator.getStoredOverride(darkMode.code))

        assertTrue(configurator.apply())
        assertFalse(configurator.hasChangesToApply())
        // A configurator built later (the next app start) reads the stored override.
        assertEquals(true, Configurator(KeyValueStorage(), listOf(darkMode)).asFlow().first()[darkMode])
    }

    @Test
    fun restoringDefaultsRemovesTheStoredOverrides() = runBlocking {
        val configurator = Configurator.create(listOf(darkMode))
        configurator.enableFeature(darkMode)
        configurator.apply()

        // clear brings darkMode back to its default false; the stored true override remains until
        // the next apply removes it, and a second apply then has nothing left to write and returns
        // false.
        configurator.clear()
        assertEquals(false, configurator.asFlow().first()[darkMode])
        configurator.apply()
        assertEquals(null, configurator.getStoredOverride(darkMode.code))
        assertFalse(configurator.apply())
    }
}
