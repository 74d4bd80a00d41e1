package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface WalletInvoiceDTO {
    val previousPayments: List<WalletDetailDTO>?
}
