package pt.soldatro.tordanex.dtos

/**
 * The fields every implementation supplies.
 */
interface WalletOverviewDTO {
    val coins: WalletOverviewCoinsDTO
}
