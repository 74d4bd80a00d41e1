/*
 * Serializable invoice payload whose previous payments default to null when that field is absent.
 */
package pt.soldatro.tordanex.services.api

import kotlinx.serialization.Serializable
import pt.soldatro.tordanex.dtos.WalletInvoiceDTO

@Serializable
class WalletInvoiceApiDTO(
    override val previousPayments: List<WalletDetailApiDTO>? = null
) : WalletInvoiceDTO
