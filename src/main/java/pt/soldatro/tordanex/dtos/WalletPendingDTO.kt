package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface WalletPendingDTO {
    val pendingPayments: List<WalletDetailDTO>?
}
