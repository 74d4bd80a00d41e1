/*
 * Base activity for screens that need a signed-in account. Each lifecycle callback runs the
 * framework's work first and then hands control to a delegate. The delegate starts sign-in, closes
 * the screen, or redirects it, and calls back onSignedIn, which subclasses implement.
 */
package pt.soldatro.soldatro.base;

import android.content.Intent;
import android.os.Bundle;

import pt.soldatro.common.legacy.ui.listeners.OnSignedInListener;
import pt.soldatro.legacy.activities.SingleFragmentActivity;

public abstract class RequireSignInActivity extends SingleFragmentActivity implements OnSignedInListener {

    private RequireSignInActivityDelegate delegate;

    /**
     * The delegate is built in the constructor so it exists before onCreate forwards to it. It
     * receives this activity, which the delegate later casts to OnSignedInListener.
     */
    public RequireSignInActivity() {
        this.delegate = new RequireSignInActivityDelegate(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.delegate.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.delegate.handleCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.delegate.handlePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.delegate.handleResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        this.delegate.handleSaveInstanceState(outState);
    }

}
