/*
 * Contract for per-user, per-entity feature-flag checks and event tracking, with initialise as the
 * setup step.
 */
package com.fenlelia.messaging.core.conversation.data.datasource.repository

public interface ExperimentsRepository {
    public fun isFeatureEnabled(feature: String, userId: String, entityId: String, defaultValue: Boolean): Boolean
    public fun initialise()
    public fun track(event: String, entityId: String, userId: String)
}
