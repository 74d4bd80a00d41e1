package app.usecase

import account.tordanex.TordaNexRepository
import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.models.ModelCoinsPack

class GetCoinsPacksUseCase(private val tordaNexRepository: TordaNexRepository) {

    /**
     * Fetches the available coins packs for the user.
     *
     * @param userId The user's ID.
     * @param completion Callback to handle the result.
     */
    fun getCoinsPacks(
        userId: String,
        coroutineScope: CoroutineScope,
        completion: (Result<List<ModelCoinsPack>>) -> Unit
    ) {
        // The caller's scope and completion are forwarded as is, with no mapping or error
        // handling.
        tordaNexRepository.loadCoinPacks(userId, coroutineScope, completion)
    }
}
