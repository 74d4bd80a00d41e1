/*
 * Implements AssetsRepository over an AccountGatewayContract and holds a coroutine Mutex.
 */
package app.assets

import app.wiring.AccountGatewayContract
import kotlinx.coroutines.sync.Mutex

class AssetsSyncImpl(private val tordaNexAssetService: AccountGatewayContract) : AssetsRepository {

    private val assetsMutex = Mutex()
}
