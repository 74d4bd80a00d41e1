/*
 * Lists coin packs for a user by delegating to the TordaNex repository with the caller's coroutine
 * scope, passing the completion through so it receives the ModelCoinsPack list unchanged.
 */
package pt.soldatro.core.backend.usecases

import kotlinx.coroutines.CoroutineScope
import pt.soldatro.core.backend.repositories.tordanex.TordaNexRepository
import pt.soldatro.core.models.ModelCoinsPack

class ListPacksUseCase(
  private val tordaNexRepository: TordaNexRepository
) {
  fun execute(userId: String, coroutineScope: CoroutineScope, completion: (Result<List<ModelCoinsPack>>) -> Unit) {
    tordaNexRepository.listPacks(
      userId = userId,
      coroutineScope = coroutineScope,
      completion = completion
    )
  }
}
