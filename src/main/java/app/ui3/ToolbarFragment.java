/*
 * Hosts one content fragment in a child container below a toolbar, makes that toolbar the
 * activity's action bar, and relays activity results and show or hide events to the content.
 * onCreateView inflates the layout and finds the toolbar and coordinator. onViewCreated then
 * either reuses a content fragment the child manager already holds, or creates one with
 * createContentFragment and adds it. Subclasses supply the content and the title, and may override
 * the layout and container ids.
 */
package app.ui3;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.oblera.scm.nextgenapp.R;

import pt.soldatro.legacy.utils.TaggableFragment;

/**
 * Base fragment that holds a content fragment underneath its toolbar.
 */
public abstract class ToolbarFragment extends Fragment implements VisibilityListener {

    protected Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private Fragment contentFragment;

    protected abstract Fragment createContentFragment();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The content is a child fragment, so results are forwarded here first. This relies on
        // onViewCreated having set contentFragment.
        contentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Lets vector drawables load from resources on older platforms. The switch is
        // process-wide, not limited to this view.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(pt.soldatro.common.R.id.coordinator);
        return view;
    }

    @Override
    public void onHide() {
        if (contentFragment instanceof VisibilityListener) {
            ((VisibilityListener) contentFragment).onHide();
        }
    }

    @Override
    public void onShow() {
        // The title is set only here. onViewCreated installs the toolbar by casting without this
        // check, so the host activity must be an AppCompatActivity.
        if (requireActivity() instanceof AppCompatActivity && toolbar != null) {
            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle(getTitle());
        }
        if (contentFragment instanceof VisibilityListener) {
            ((VisibilityListener) contentFragment).onShow();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (toolbar != null) {
            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        }
        FragmentManager fm = getChildFragmentManager();
        // After recreation, the child manager restores the content into the container. A new one
        // is created only when none is found, which keeps duplicates from stacking.
        contentFragment = fm.findFragmentById(getContainerId());
        if (contentFragment == null) {
            contentFragment = createContentFragment();
            String tag = null;
            // Content that is not a TaggableFragment is added with a null tag.
            if (contentFragment instanceof TaggableFragment) {
                TaggableFragment taggableFragment = (TaggableFragment) contentFragment;
                tag = taggableFragment.getFragmentTag();
            }
            fm.beginTransaction()
                    .add(getContainerId(), contentFragment, tag)
                    .commit();
        }
    }

    public abstract String getTitle();

    /**
     * An override must contain the view returned by getContainerId(). Without a toolbar view,
     * toolbar stays null, and both onShow and onViewCreated skip it.
     */
    protected int getLayoutResId() {
        return pt.soldatro.common.R.layout.single_activity_fragment;
    }

    protected int getContainerId() {
        return pt.soldatro.common.R.id.root_frame;
    }
}
