/*
 * Binds the network response listener type to WalletPendingDTO and adds nothing else.
 */
package pt.soldatro.core.backend.services.tordanex

import pt.soldatro.core.dtos.WalletPendingDTO
import pt.soldatro.legacy.backend.NetworkRequest

interface TordaNexServiceGetPendingPaymentsListener :
    NetworkRequest.OnNetworkResponseListener<WalletPendingDTO>
