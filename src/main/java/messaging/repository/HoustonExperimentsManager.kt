/*
 * Wraps an optional experiments library behind ExperimentsRepository. initialise creates the
 * client once, and only when its class loads and a configuration was supplied; the other two
 * methods forward to that client. Until then, feature checks return the caller's default and track
 * does nothing, so callers must initialise first to get real results.
 */
package messaging.repository

import android.content.Context
import com.fenlelia.messaging.experiments.ExperimentsConfiguration
import com.fenlelia.messaging.experiments.HoustonExperiments
import timber.log.Timber

internal class HoustonExperimentsManager(
    private val context: Context,
    private val config: ExperimentsConfiguration?,
) : ExperimentsRepository {
    /**
     * Null until initialise succeeds and never reset afterwards. A later initialise call keeps the
     * first instance and only logs the not-initialised message.
     */
    private var houstonExperiments: HoustonExperiments? = null

    override fun isFeatureEnabled(
        feature: String,
        userId: String,
        entityId: String,
        defaultValue: Boolean
    ): Boolean = houstonExperiments?.isFeatureEnabled(
        feature,
        userId,
        entityId,
        defaultValue
    ) ?: defaultValue

    override fun initialise() {
        // Checks whether the Houston library is present at runtime
        val available = runCatching { HoustonExperiments::class.java }.isSuccess
        if (available && config != null && houstonExperiments == null) {
            houstonExperiments = HoustonExperiments(context, config) {
                Timber.tag("MESSAGING_TAG").d("Houston experiments initialised")
            }
        } else {
            Timber.tag("MESSAGING_TAG").d("Houston experiments not initialised, houston available: $available, conf: $config")
        }
    }

    override fun track(event: String, entityId: String, userId: String) {
        houstonExperiments?.track(
            event,
            entityId,
            userId
        )
    }
}
