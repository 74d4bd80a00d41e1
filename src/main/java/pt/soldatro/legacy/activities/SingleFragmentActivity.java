/*
 * Base activity that hosts one subclass-supplied fragment in a single container and forwards each
 * lifecycle step to the global event router. onCreate restores an arguments bundle (saved state
 * first, then the launching intent's extras), inflates the layout, installs the toolbar as action
 * bar when one exists, and adds the fragment only when the container is empty, so a recreated
 * activity reuses the fragment the FragmentManager restored. The bundle is saved again in each
 * onSaveInstanceState so it survives recreation. Large screens follow the sensor orientation;
 * smaller ones are locked to portrait.
 */
package pt.soldatro.legacy.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pt.soldatro.core.R;
import pt.soldatro.core.backend.container.Container;
import pt.soldatro.legacy.ServiceLocator;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public abstract class SingleFragmentActivity extends AppCompatActivity {

    private CoordinatorLayout coordinatorLayout;
    private Bundle arguments;
    private Toolbar toolbar;

    /**
     * Set in onCreate, either restored from the container or made by createFragment;
     * onActivityResult calls into it.
     */
    private Fragment fragment;

    /**
     * Subclasses may override this; the id must name a view inside the layout from getLayoutId.
     */
    protected int getFragmentContainerId() {
        return R.id.root_frame;
    }

    /**
     * Null when neither saved state nor the intent carried an EXTRAS_ARGUMENTS bundle.
     */
    public Bundle getArguments() {
        return arguments;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Override
    public void finish() {
        //Hide the soft keyboard before finishing
        Utils.hideSoftKeyboard(this);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ServiceLocator.getEventRouter().onActivityResult(this, requestCode, resultCode, data);
        // Only request codes not tagged by a nested fragment go to the hosted fragment
        if ((requestCode >> 16) == 0) {
            // For example, code 0x00010005 shifts to 1 and is skipped, while code 5 shifts to 0
            // and reaches the fragment.
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        // super is called for every code, including the ones not forwarded above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be set before any content
        // is added.
        this.supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);

        // Lets vector drawables load from resources on older platforms; the switch is
        // process-wide.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ServiceLocator.getEventRouter().onCreate2(this, savedInstanceState);

        Intent intent = getIntent();
        // A saved bundle is preferred, so the intent is read only when no arguments were saved,
        // such as on first creation.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRAS_ARGUMENTS")) {
            this.arguments = savedInstanceState.getBundle("EXTRAS_ARGUMENTS");
        } else if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.arguments = bundle.getBundle("EXTRAS_ARGUMENTS");
            }
        }

        // Both lookups below may return null if the layout lacks those ids; only the toolbar is
        // checked.
        setContentView(getLayoutId());
        coordinatorLayout = findViewById(R.id.coordinator);
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            // Failures installing the toolbar are reported, not rethrown, so the activity still
            // starts without an action bar.
            try {
              setSupportActionBar(toolbar);
            } catch (Throwable t) {
              CrashReport.logException(t);
            }
        }

        final FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment, so a new one is
        // created only when the container is empty.
        fragment = fm.findFragmentById(getFragmentContainerId());
        if (fragment == null) {

            fragment = createFragment();
            String tag = null;
            // instanceof is false for null, so the tag stays null if createFragment returned null.
            if (fragment instanceof TaggableFragment) {
                tag = ((TaggableFragment) fragment).getFragmentTag();
            }

            // Without a fragment the activity logs an error and closes instead of showing an empty
            // container.
            if (fragment == null) {
              Container.Companion.getLogger().log(new Error(String.format("[%s] Could not create fragment)", getClass().getName())));
              finish();
              return;
            }
            fm.beginTransaction()
                    .add(getFragmentContainerId(), fragment, tag)
                    .commit();
        }

        // Masking isolates the size class; LARGE (3) and XLARGE (4) pass the check, while SMALL
        // (1) and NORMAL (2) fall to portrait.
        if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected abstract Fragment createFragment();

    @Override
    protected void onDestroy() {
        ServiceLocator.getEventRouter().onDestroy2(this);

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        ServiceLocator.getEventRouter().onPause2(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs only when onCreate found a toolbar; configureActionBar still checks for a null bar
        // in case setSupportActionBar failed.
        if (toolbar != null) {
            configureActionBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        ServiceLocator.getEventRouter().onResume2(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        ServiceLocator.getEventRouter().onSaveInstanceState2(this, outState);

        // Written only when present, which is why onCreate checks containsKey before reading it.
        if (arguments != null) {
            outState.putBundle("EXTRAS_ARGUMENTS", arguments);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ServiceLocator.getEventRouter().onStart2(this);
    }

    /**
     * Overridable; by default shows the up arrow and makes the home button clickable.
     */
    protected void configureActionBar() {
        final ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeButtonEnabled(true);
        }
    }

    /**
     * Subclasses may supply another layout; it must contain the view named by
     * getFragmentContainerId.
     */
    protected int getLayoutId() {
        return R.layout.single_activity_fragment;
    }

}
