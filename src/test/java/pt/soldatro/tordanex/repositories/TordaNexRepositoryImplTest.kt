/*
 * Checks that the repository builds the coin-pack cart from the assets DTO alone. The assets and
 * toggle repositories are stubbed as anonymous objects, and every service call fails the test. The
 * packs are then compared field by field, including each one's discount percentage worked out from
 * its prices.
 */
package pt.soldatro.tordanex.repositories

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.repositories.featuretoggles.FeatureTogglesRepository
import pt.soldatro.tordanex.services.TordaNexService
import pt.soldatro.tordanex.services.api.PackApiDTO
import pt.soldatro.tordanex.services.api.PricesApiDTO
import pt.soldatro.tordanex.services.api.TordaNexAssetsApiDTO

class TordaNexRepositoryImplTest {

    /**
     * There are two packs in one group: coins_10 is on promotion (8 against 10) and coins_50 stays
     * at 40, so one discount is non-zero and one is zero.
     */
    private val assets = TordaNexAssetsApiDTO(
        packGroups = mapOf("credits" to PackApiDTO(options = listOf("coins_10", "coins_50"))),
        packShortNames = mapOf("coins_10" to "10 coins", "coins_50" to "50 coins"),
        packTitles = mapOf("coins_10" to "Pack of 10", "coins_50" to "Pack of 50"),
        prices = mapOf(
            "coins_10" to PricesApiDTO(price = 8.0f, originalPrice = 10.0f, hasPromo = true),
            "coins_50" to PricesApiDTO(price = 40.0f, originalPrice = 40.0f, hasPromo = false)
        )
    )

    @Test
    fun coinPacksCarryTheirPromotionDiscount() = runBlocking {
        // Toggles all report off. The service is a dynamic proxy whose handler throws on any
        // method, so a cart that touches the service fails with this message.
        val repository = TordaNexRepositoryImpl(
            assetsRepository = object : AssetsRepository {
                override suspend fun getTordaNexAssets(userId: String) = assets
            },
            featureTogglesRepository = object : FeatureTogglesRepository {
                override fun isEnabled(key: FeatureKey) = false
            },
            tordaNexService = java.lang.reflect.Proxy.newProxyInstance(
                javaClass.classLoader, arrayOf(TordaNexService::class.java)
            ) { _, _, _ -> throw AssertionError("the coin packs come from the assets alone") } as TordaNexService
        )

        // The !! makes a null cart fail here rather than at the first index.
        val packs = repository.getCart("user-1")!!

        assertEquals(listOf("coins_10", "coins_50"), packs.map { it.id })
        assertEquals("Pack of 10", packs[0].title)
        assertEquals("10 coins", packs[0].coins)
        assertEquals(8.0f, packs[0].price)
        // (10 - 8) * 100 / 8: the discount is taken against the promotional price.
        assertEquals(25.0f, packs[0].percentage)
        // coins_50's price equals its original price, so its discount is 0.
        assertEquals(0.0f, packs[1].percentage)
    }
}
