/*
 * Implements WalletRepository from an AssetsRepository and an AppModule data service.
 */
package app.assets

import app.wiring.AppModule

class WalletRepositoryImpl(
    private val assetsRepository: AssetsRepository,
    private val walletDataService: AppModule,
) : WalletRepository
