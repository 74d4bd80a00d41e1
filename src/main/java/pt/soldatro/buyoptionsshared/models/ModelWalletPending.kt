/*
 * Holds the wallet's pending payments, each one stored as a wallet detail.
 */
package pt.soldatro.buyoptionsshared.models

class ModelWalletPending(
    val pendingPayments: List<ModelWalletDetail>)
