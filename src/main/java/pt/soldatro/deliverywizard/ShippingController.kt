/*
 * Turns ShippingViewModel's wizard steps into navigation actions for a UI stack. It creates its
 * own view model and collects that model's state in the given scope, re-emitting each step wrapped
 * as Push or Pop. onStateNext and onStateBack launch the model's step changes, which then come
 * back through that same collector.
 */
package pt.soldatro.deliverywizard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShippingController(
    private val coroutineScope: CoroutineScope,
    private val modelAccountData: ModelAccountData
) {

    private val viewModel: ShippingViewModel = ShippingViewModel(
        modelAccountData
    )
    /**
     * Starts with the same sender data as the model's initial state. Push uses identity equality,
     * so when the collector forwards that initial Sender it emits a second, distinct Push of the
     * sender step.
     */
    private val mutableState = MutableStateFlow<ShippingNavigationAction>(
        ShippingNavigationAction.Push(
            ShippingAction.Sender(
                viewModel.getSenderData(),
                NavigationType.None
            )
        )
    )
    val state: StateFlow<ShippingNavigationAction> = mutableState

    init {
        // Turns each wizard step of the view model into a push or pop navigation action
        coroutineScope.launch {
            viewModel.state.collectLatest {
                // Close matches none of these branches and is never forwarded, so this state never
                // reports the wizard closing.
                when (it) {
                    is ShippingAction.Sender -> {
                        // Push and None (the initial step) both become a push. Only Pop becomes Pop.
                        if (it.navigationType != NavigationType.Pop) {
                            mutableState.emit(ShippingNavigationAction.Push(it))
                        } else {
                            mutableState.emit(ShippingNavigationAction.Pop(it))
                        }
                    }
                    is ShippingAction.Buyer -> {
                        // For Buyer, Article and Payment, any type other than Push, including
                        // None, becomes Pop. The view model only builds these steps with Push or
                        // Pop.
                        if (it.navigationType == NavigationType.Push) {
                            mutableState.emit(ShippingNavigationAction.Push(it))
                        } else {
                            mutableState.emit(ShippingNavigationAction.Pop(it))
                        }
                    }
                    is ShippingAction.Article -> {
                        if (it.navigationType == NavigationType.Push) {
                            mutableState.emit(ShippingNavigationAction.Push(it))
                        } else {
                            mutableState.emit(ShippingNavigationAction.Pop(it))
                        }
                    }
                    is ShippingAction.Payment -> {
                        if (it.navigationType == NavigationType.Push) {
                            mutableState.emit(ShippingNavigationAction.Push(it))
                        } else {
                            mutableState.emit(ShippingNavigationAction.Pop(it))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Launches instead of suspending the caller, so each call runs as its own coroutine that reads
     * the model's step when it starts.
     */
    fun onStateNext() {
        coroutineScope.launch {
            viewModel.goNext()
        }
    }

    fun onStateBack() {
        coroutineScope.launch {
            viewModel.goBack()
        }
    }

}
