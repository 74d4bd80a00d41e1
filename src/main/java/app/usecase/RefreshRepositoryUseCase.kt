/*
 * Suspends until the unread-count source finishes its refresh and returns nothing.
 */
package app.usecase

import app.counter.UnreadCountSource

class RefreshRepositoryUseCase(private val repositoryImpl: UnreadCountSource) {
    suspend operator fun invoke() {
        repositoryImpl.refresh()
    }
}
