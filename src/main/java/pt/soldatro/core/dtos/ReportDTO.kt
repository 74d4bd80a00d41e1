package pt.soldatro.core.dtos

import pt.soldatro.core.models.ModelReport

/**
 * A report reason: its code and label. Unlike the other DTO markers here, this does not extend
 * DataModel.
 */
interface ReportDTO {
    val code: String
    val label: String

    fun toModelReport(): ModelReport
}
