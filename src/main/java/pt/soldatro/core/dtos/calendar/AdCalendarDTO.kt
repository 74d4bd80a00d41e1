package pt.soldatro.core.dtos.calendar

import pt.soldatro.legacy.models.DataModel

/**
 * Defines the contract that a Calendar DTO needs to have.
 */
interface AdCalendarDTO : DataModel
