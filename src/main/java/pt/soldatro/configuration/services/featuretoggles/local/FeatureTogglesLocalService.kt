package pt.soldatro.configuration.services.featuretoggles.local

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.configuration.models.FeatureToggles
import pt.soldatro.configuration.services.featuretoggles.FeatureTogglesService

class FeatureTogglesLocalService:FeatureTogglesService {

    override fun isEnabled(key: FeatureKey): Boolean {
        // A missing key or a stored null gives false. A stored non-Boolean value throws
        // ClassCastException.
        return FeatureToggles.toggles[key.key] as Boolean? ?:
                false // FEATURE KEY DOESN'T EXIST KEYS MUST BE CORRECT OTHERWISE FEATURES WILL NOT BE ENABLED AT ALL
    }
}
