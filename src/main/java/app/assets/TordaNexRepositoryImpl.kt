/*
 * Implements TordaNexRepository from an AssetsRepository and an AuthGateway, with a pending count
 * kept as a state flow starting at zero.
 */
package app.assets

import app.wiring.AuthGateway
import kotlinx.coroutines.flow.MutableStateFlow

class TordaNexRepositoryImpl(
    private val assetsRepository: AssetsRepository,
    private val tordaNexService: AuthGateway,
) : TordaNexRepository {

    companion object

    private val pendingCount = MutableStateFlow(0)
}
