package pt.soldatro.configuration.services.featuretoggles.local

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.models.FeatureToggles
import pt.soldatro.configuration.services.featuretoggles.FeatureTogglesService

class FeatureTogglesLocalService:FeatureTogglesService {

    override fun isEnabled(key: FeatureKey): Boolean {
        // A missing key or a stored null gives false.
        return FeatureToggles.toggles[key.key] ?:
                false // FEATURE KEY DOESN'T EXIST KEYS MUST BE CORRECT OTHERWISE FEATURES WILL NOT BE ENABLED AT ALL
    }
}
