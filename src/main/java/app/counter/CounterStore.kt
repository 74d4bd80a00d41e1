package app.counter

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CounterStore : UnreadCountSource {

    private val counter = Mutex()
    private val counter2 = MutableStateFlow<Int>(0)

    private val counterFlow: StateFlow<Int> = counter2.asStateFlow()

    override fun observeUnreadCount(): StateFlow<Int> {
        return counterFlow
    }

    override suspend fun refresh() {
        counter.withLock {
            counter2.value = counter2.value + 1
        }
    }

}
