package pt.soldatro.accountprivate.dtos

/**
 * Each error pairs a field name with its message.
 */
internal interface UpdateAccountFieldErrorDTO {
    val field: String
    val error: String
}
