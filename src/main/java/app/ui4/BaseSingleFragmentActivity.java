/*
 * Hosts one fragment in a fixed container, keeps an arguments bundle across recreation, installs
 * an optional toolbar as the action bar, and reports each lifecycle step to the tracking manager.
 * Subclasses supply the fragment through createFragment and may override the layout, container and
 * action-bar setup. onActivityResult and onPostCreate use the fragment and toolbar that onCreate
 * stores.
 */
package app.ui4;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.cache2.ServiceLocator;
import app.services2.AppServices;

import pt.soldatro.core.R;
import pt.soldatro.legacy.utils.TaggableFragment;
import pt.soldatro.legacy.utils.Utils;
import pt.soldatro.legacy.utils.crashreport.CrashReport;

public abstract class BaseSingleFragmentActivity extends AppCompatActivity {
    /**
     * Arguments bundle kept under the key "EXTRAS_ARGUMENTS"; it stays null when neither the saved
     * state nor the intent extras carry it.
     */
    private Bundle arguments;
    private CoordinatorLayout coordinatorLayout;
    private Fragment fragment;
    private Toolbar toolbar;

    public Bundle getArguments() {
        return arguments;
    }

    public Toolbar getToolbar(){
        return toolbar;
    }

    @Override
    public void finish() {
        Utils.hideSoftKeyboard(this);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ServiceLocator.getTrackingManager().onActivityResult(this, requestCode, resultCode, data);
        // Only request codes whose upper 16 bits are zero go straight to the hosted fragment. For
        // example, 0x0001 is forwarded, while 0x10001 shifts to 1 and is left to the superclass.
        if ((requestCode >> 16) == 0) {
            this.fragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before content is set; requesting it after
        // setContentView throws.
        supportRequestWindowFeature(5);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        ServiceLocator.getTrackingManager().onCreate(this, savedInstanceState);
        Intent intent = getIntent();
        // Saved state takes precedence so the arguments survive recreation; otherwise they come
        // from the launching intent's extras.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRAS_ARGUMENTS")) {
            this.arguments = savedInstanceState.getBundle("EXTRAS_ARGUMENTS");
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                this.arguments = extras.getBundle("EXTRAS_ARGUMENTS");
            }
        }
        int layoutRes = getLayoutResId();
        setContentView(layoutRes);
        // findViewById returns null when the layout lacks the view; a null toolbar skips
        // action-bar setup here and in onPostCreate.
        this.coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            try {
                setSupportActionBar(this.toolbar);
            } catch (Throwable e) {
                CrashReport.logException(e);
            }
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment into the
        // container, so a new one is created only when none is found, which avoids duplicates.
        this.fragment = fragmentManager.findFragmentById(getContainerId());
        if (this.fragment == null) {
            this.fragment = createFragment();
            String fragmentTag = null;
            Fragment fragment = this.fragment;
            // A TaggableFragment supplies its own tag; any other fragment is added with a null
            // tag.
            if (fragment instanceof TaggableFragment) {
                fragmentTag = ((TaggableFragment) fragment).getFragmentTag();
            } else if (fragment == null) {
                AppServices.Companion.getErrorReporter().logError(new Error(String.format("[%s] Could not create fragment)", new Object[]{getClass().getName()})));
                finish();
                return;
            }
            fragmentManager.beginTransaction().add(getContainerId(), this.fragment, fragmentTag).commit();
        }
    }

    @Override
    protected void onDestroy() {
        ServiceLocator.getTrackingManager().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ServiceLocator.getTrackingManager().onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // This runs after onCreate has installed the toolbar as the action bar, so
        // configureActionBar can find it.
        if (this.toolbar != null) {
            configureActionBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceLocator.getTrackingManager().onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ServiceLocator.getTrackingManager().onSaveInstanceState(this, outState);
        // The arguments are saved so the first branch in onCreate can restore them after
        // recreation.
        if (this.arguments != null) {
            outState.putBundle("EXTRAS_ARGUMENTS", this.arguments);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ServiceLocator.getTrackingManager().onStart(this);
    }

    protected abstract Fragment createFragment();

    /**
     * The fragment is looked up in and added to this container, so it must exist in the layout.
     */
    protected int getContainerId() {
        return R.id.root_frame;
    }

    protected int getLayoutResId() {
        return R.layout.single_activity_fragment;
    }

    /**
     * The default shows the up affordance; getSupportActionBar may return null, hence the check.
     */
    protected void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
    }
}
