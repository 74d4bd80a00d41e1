/*
 * Binds the network response listener to TordaNexModel without adding members or default callback
 * bodies.
 */
package pt.soldatro.core.backend.services.tordanex

import pt.soldatro.core.models.tordanex.TordaNexModel
import pt.soldatro.legacy.backend.NetworkRequest

interface TordaNexServiceGetOptionsListener :
    NetworkRequest.OnNetworkResponseListener<TordaNexModel>
