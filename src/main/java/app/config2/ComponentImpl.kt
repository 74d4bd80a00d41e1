package app.config2

import account.usecase.TrackingHub
import ads.AdRepository
import ads.AdRepositoryImpl
import app.ads3.InterstitialController

class ComponentImpl(
    useCases: TrackingHub,
) : ConfigProvider {

    /**
     * Created once per ComponentImpl, so getSettings and getTracker hand back the same instances
     * every call.
     */
    private val adRepository: AdRepository = AdRepositoryImpl()
    private val adCoordinator = InterstitialController(
        useCases.safetyTracker,
        useCases.sellTracker,
    )

    override fun getSettings(): AdRepository = adRepository
    override fun getTracker(): InterstitialController = adCoordinator
}
