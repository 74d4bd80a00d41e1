// Stand-in for the Houston experiments SDK (not served here): no experiment runs, so every flag keeps its default and tracking is dropped.
package com.fenlelia.messaging.experiments

import android.content.Context

class HoustonExperiments(
    context: Context,
    configuration: ExperimentsConfiguration,
    onInitialised: () -> Unit,
) {
    init {
        onInitialised()
    }

    fun isFeatureEnabled(feature: String, userId: String, entityId: String, defaultValue: Boolean): Boolean = defaultValue

    fun track(event: String, entityId: String, userId: String) = Unit
}
