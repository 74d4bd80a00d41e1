/*
 * Gates an activity on the account's sign-in state. On a fresh create with no account, it starts
 * the sign-in screen for a result and finishes the activity if that returns still signed out. On
 * resume, it delivers onSignedIn once, or sends the user to the root screen if the account was
 * lost after that. The signInCalled flag carries this across recreation through the saved state.
 * Bus messages are received only between resume and pause.
 */
package pt.soldatro.soldatro.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;

import pt.soldatro.common.legacy.ui.listeners.OnSignedInListener;
import pt.soldatro.soldatro.login.SignInActivity;
import pt.soldatro.soldatro.root.RootActivity;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.backend.bus.messages.AccountUnauthorizedMessage;

public class RequireSignInActivityDelegate {

    private Activity activity;
    /**
     * Becomes true once onSignedIn has been delivered. It stops repeat calls on later resumes and
     * marks that a later sign-out must redirect.
     */
    private boolean signInCalled = false;

    public RequireSignInActivityDelegate(Activity activity) {
        this.activity = activity;
    }

    // 456 is the request code of the sign-in screen started in handleCreate
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Leaving the sign-in screen without signing in returns here signed out, so the protected
        // screen closes.
        if (requestCode == 456 && !ServiceLocator.getAccount().isSignedIn()) {
            activity.finish();
        }
    }

    @Subscribe
    public void accountUnauthorized(AccountUnauthorizedMessage message) {
        // An unauthorized account sends the user to the root screen and closes this one.
        Intent i = RootActivity.newIntent(activity);
        activity.startActivity(i);
        activity.finish();
    }

    public void handleCreate(Bundle savedInstanceState) {
        // Reset first so a restored Bundle without the key leaves it false.
        this.signInCalled = false;

        if (savedInstanceState == null) {
            if (!ServiceLocator.getAccount().isSignedIn()) {
                activity.startActivityForResult(SignInActivity.newIntent(activity, false), 456);
            }
        } else {
            if (savedInstanceState.containsKey("signInCalled")) {
                this.signInCalled = savedInstanceState.getBoolean("signInCalled");
            }
            // A recreated screen whose sign-in had already been handled, but whose account is now
            // signed out, goes to the root screen.
            if (!ServiceLocator.getAccount().isSignedIn() && signInCalled) {
                Intent i = RootActivity.newIntent(activity);
                activity.startActivity(i);
            }
        }
    }

    public void handlePause() {
        ServiceLocator.getBus().unregister(this);
    }

    public void handleResume() {
        if (ServiceLocator.getAccount().isSignedIn() && !signInCalled) {
            signInCalled = true;
            ((OnSignedInListener) activity).onSignedIn();
        } else if (!ServiceLocator.getAccount().isSignedIn() && signInCalled) {
            Intent i = RootActivity.newIntent(activity);
            activity.startActivity(i);
        }
        // Registered last on resume and removed in handlePause, so accountUnauthorized only fires
        // while in the foreground.
        ServiceLocator.getBus().register(this);
    }

    public void handleSaveInstanceState(Bundle outState) {
        outState.putBoolean("signInCalled", signInCalled);
    }
}
