/*
 * Holds a report code and label that Jackson reads from the JSON keys of the same names, and
 * converts them to a ModelReport.
 */
package pt.soldatro.core.backend.services.search.api

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.ReportDTO
import pt.soldatro.core.models.ModelReport

class ReportApiDTO(
    @param:JsonProperty("code") override val code: String,
    @param:JsonProperty("label") override val label: String
) : ReportDTO {
    override fun toModelReport(): ModelReport {
        return ModelReport(
            code = this.code,
            label = this.label,
        )
    }
}
