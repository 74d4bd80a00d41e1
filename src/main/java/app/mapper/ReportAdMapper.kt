/*
 * Maps a ListNotice to the backend report request, copying listId, kind and message unchanged.
 */
package app.mapper

import ads.model.ListNotice
import pt.soldatro.core.backend.services.advertisement.api.ReportAdRequestApiDTO
import pt.soldatro.core.dtos.ReportAdRequestDTO

fun ListNotice.toReportAdApiDto(): ReportAdRequestDTO =
    ReportAdRequestApiDTO(
        listId = listId,
        kind = kind,
        message = message,
    )
