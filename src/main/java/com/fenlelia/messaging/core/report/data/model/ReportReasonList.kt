package com.fenlelia.messaging.core.report.data.model

/**
 * The report reasons of one locale; timestamp is when they were fetched, for the cache.
 */
data class ReportReasonList(
    val reasons: List<ReportReason>,
    val locale: String,
    val timestamp: Long,
)
