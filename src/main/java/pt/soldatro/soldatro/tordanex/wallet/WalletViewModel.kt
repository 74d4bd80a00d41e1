/*
 * Keeps three independent event streams that all carry WalletSharedAction wrapped in Action, so
 * that each observer subscribes to its own stream. refreshAll fans a pull-to-refresh event out to
 * all three streams. Each MutableLiveData is created lazily, the first time its getter is
 * accessed, whether that access comes from an observer or from a send.
 */
package pt.soldatro.soldatro.tordanex.wallet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import pt.soldatro.soldatro.base.Action

class WalletViewModel : ViewModel() {

    private val firstSource = lazy { MutableLiveData<Action<WalletSharedAction>>() }
    private val secondSource = lazy { MutableLiveData<Action<WalletSharedAction>>() }
    private val thirdSource = lazy { MutableLiveData<Action<WalletSharedAction>>() }

    private val firstSourceValue
        get() = firstSource.value
    private val thirdSourceValue
        get() = thirdSource.value
    private val secondSourceValue
        get() = secondSource.value

    private fun sendToFirstSource(action: WalletSharedAction) {
        // postValue may be called from any thread, and the value is delivered on the main thread;
        // if a stream is posted to again before that dispatch runs, only the latest value reaches
        // observers.
        firstSourceValue.postValue(Action(action))
    }
    private fun sendToThirdSource(action: WalletSharedAction) {
        thirdSourceValue.postValue(Action(action))
    }
    private fun sendToSecondSource(action: WalletSharedAction) {
        secondSourceValue.postValue(Action(action))
    }

    fun firstActions(): LiveData<Action<WalletSharedAction>> {
        return firstSourceValue
    }
    fun thirdActions(): LiveData<Action<WalletSharedAction>> {
        return thirdSourceValue
    }
    fun secondActions(): LiveData<Action<WalletSharedAction>> {
        return secondSourceValue
    }

    /**
     * Posts to the streams in the order first, second, third; a stream that nobody observes yet is
     * still created here and holds the event for its first active observer.
     */
    fun refreshAll() {
        sendToFirstSource(WalletSharedAction.PullToRefresh)
        sendToSecondSource(WalletSharedAction.PullToRefresh)
        sendToThirdSource(WalletSharedAction.PullToRefresh)
    }
}
