/*
 * Signals a one-off close to observers: close() posts a Close action, wrapped in an Action, on the
 * LiveData that getAction() exposes.
 */
package pt.soldatro.soldatro.phoneverification.success;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import pt.soldatro.soldatro.base.Action;

public final class PhoneVerificationSuccessViewModel extends ViewModel {

    private MutableLiveData<Action<PhoneVerificationSuccessAction>> action = new MutableLiveData<>();

    public final LiveData<Action<PhoneVerificationSuccessAction>> getAction() {
        return action;
    }

    public final void close() {
        // Each call wraps the action in a new Action object, and setValue notifies active
        // observers on the main thread.
        action.setValue(new Action<>(PhoneVerificationSuccessAction.Close.INSTANCE));
    }
}
