package com.fenlelia.messaging.core.report.data.model

/**
 * A reason the user may give for reporting a partner.
 */
data class ReportReason(
    val id: String,
    val text: String,
)
