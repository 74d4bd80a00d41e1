/*
 * Implements ExperimentsRepository on top of HoustonExperiments, which is only ever created by
 * initialise. Until then, or when the library or configuration is missing, isFeatureEnabled
 * returns the caller's default and track does nothing.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.repository

import android.content.Context

import com.fenlelia.messaging.experiments.ExperimentsConfiguration
import com.fenlelia.messaging.experiments.HoustonExperiments

import timber.log.Timber

class HoustonExperimentsRepository(
    private val context: Context,
    private val configuration: ExperimentsConfiguration?,
) : ExperimentsRepository {
    private var delegate: HoustonExperiments? = null

    override fun initialise() {
        // Checks that the Houston library is present on the classpath
        val houstonAvailable = runCatching { HoustonExperiments::class.java }.isSuccess
        // The delegate == null check makes repeated initialise calls keep the first instance
        // instead of building another one.
        if (houstonAvailable && configuration != null && delegate == null) {
            delegate = HoustonExperiments(context, configuration) {
                Timber.tag("MESSAGING_TAG").i("Houston experiments initialised")
            }
        } else {
            Timber.tag("MESSAGING_TAG")
                .i("Houston experiments not initialised, houston available: $houstonAvailable, conf: $configuration")
        }
    }

    /**
     * For example, a flag asked for with defaultValue false before initialise has run reads false.
     */
    override fun isFeatureEnabled(
        feature: String,
        userId: String,
        entityId: String,
        defaultValue: Boolean,
    ): Boolean = delegate?.isFeatureEnabled(feature, userId, entityId, defaultValue)
        ?: defaultValue

    override fun track(
        event: String,
        entityId: String,
        userId: String,
    ) {
        delegate?.track(event, entityId, userId)
    }
}
