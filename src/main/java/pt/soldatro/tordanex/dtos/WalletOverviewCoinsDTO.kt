package pt.soldatro.tordanex.dtos

/**
 * Declares no members; any class can implement it without adding anything.
 */
interface WalletOverviewCoinsDTO {

}
