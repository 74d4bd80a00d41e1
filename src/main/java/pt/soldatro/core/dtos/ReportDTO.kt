package pt.soldatro.core.dtos

/**
 * Unlike the other DTO markers here, this does not extend DataModel.
 */
interface ReportDTO
