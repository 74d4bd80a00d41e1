package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface TordaNexPaymentRequestDTO {
    val pack: String?
    val method: String
    val name: String?
    val nif: String?
    val phoneNumber: String?
}
