/*
 * Sends a one-off close request from the forgot-password success screen. close wraps Close in an
 * Action and posts it to a LiveData. Observers see that LiveData only through the read-only
 * getter.
 */
package pt.soldatro.soldatro.forgotpassword.success;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import pt.soldatro.soldatro.base.Action;

public final class ForgotPasswordSuccessViewModel extends ViewModel {

    public final LiveData<Action<ForgotPasswordSuccessAction>> getActions() {
        return this.actions;
    }
    public final void close() {
        // postValue hands the value to the main thread, so close can be called from any thread.
        this.actions.postValue(new Action<>(ForgotPasswordSuccessAction.Close.INSTANCE));
    }

    private MutableLiveData<Action<ForgotPasswordSuccessAction>> actions = new MutableLiveData<>();
}
