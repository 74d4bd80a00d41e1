/*
 * Creates a new, empty MutableLiveData each time it is invoked; it backs the view model's active
 * channel.
 */
package pt.soldatro.soldatro.account

import androidx.lifecycle.MutableLiveData
import pt.soldatro.soldatro.base.Action

internal object ActiveActionInitializer: () -> MutableLiveData<Action<AccountSharedAction>> {
    override fun invoke(): MutableLiveData<Action<AccountSharedAction>> {
        return MutableLiveData()
    }
}
