/*
 * Hosts sign-in in a single-fragment activity. A feature toggle chooses between a
 * navigation-wrapped SignInFragment and the legacy LoginFragment. Dismissing the new view finishes
 * with RESULT_OK, and the up button finishes with RESULT_CANCELED.
 */
package pt.soldatro.soldatro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.flags.FeatureToggle;
import app.services2.AppServices;
import app.ui4.BaseSingleFragmentActivity;

import pt.soldatro.common.R;
import pt.soldatro.soldatro.base.NavigationFragment;
import pt.soldatro.soldatro.signin.SignInFragment;
import pt.soldatro.soldatro.signin.SignInFragmentListener;

public class SignInActivity extends BaseSingleFragmentActivity implements SignInFragmentListener {

    @Override
    public void onSignInDismissed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The flag goes into a nested bundle under EXTRAS_ARGUMENTS, using the same WAS_SIGNED_OUT key
     * that LoginFragment saves and restores.
     */
    public static Intent createIntent(Context context, boolean wasSignedOut) {
        Intent intent = new Intent(context, SignInActivity.class);
        Bundle arguments = new Bundle();
        arguments.putBoolean("WAS_SIGNED_OUT", wasSignedOut);
        intent.putExtra("EXTRAS_ARGUMENTS", arguments);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.login_title));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.signin_activity;
    }

    @Override
    protected Fragment createFragment() {
        Bundle arguments = getArguments();

        // A missing bundle is replaced with an empty one, so the legacy branch can always add the
        // mode.
        if (arguments == null) {
            arguments = new Bundle();
        }

        if (AppServices.features.isEnabled(FeatureToggle.NewLoginView)) {
            // The new view does not use the arguments. This activity becomes its listener, so
            // onSignInDismissed can close the activity.
            SignInFragment fragment = SignInFragment.Companion.newInstance("SIGN_IN_FRAGMENT_TAG");
            fragment.setListener(this);
            return NavigationFragment.Companion.newInstance(fragment, false);
        } else {
            // 456 starts LoginFragment in sign-in mode.
            arguments.putInt("ACTION_TYPE", 456);
            return LoginFragment.newInstance(arguments);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();

        // The up button cancels the whole flow and returns RESULT_CANCELED to the caller.
        if (itemId == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
