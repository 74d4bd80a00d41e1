/*
 * Summarises one order: ID, state, payment type, dates, total and remaining credits, with every
 * field nullable, receiptSent included.
 */
package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexHeaderDTO {
    val orderID: Int?
    val state: String?
    val receiptSent: Boolean?
    val paymentType: String?
    val date: String?
    val dueDate: String?
    val total: Float?
    val remainingCredits: Float?
}
