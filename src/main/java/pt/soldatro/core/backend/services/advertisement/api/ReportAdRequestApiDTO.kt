package pt.soldatro.core.backend.services.advertisement.api

import pt.soldatro.core.dtos.ReportAdRequestDTO
import pt.soldatro.core.models.ModelReportAdRequest

/**
 * Copies listId, kind and message straight across, with no conversion or checks.
 */
fun ModelReportAdRequest.toReportAdRequestDTO(): ReportAdRequestDTO =
    ReportAdRequestApiDTO(
        listId = listId,
        kind = kind,
        message = message,
    )
