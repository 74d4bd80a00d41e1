/*
 * Hosts one child content fragment inside an inflated tab layout and passes tab visibility and
 * activity results on to it. onCreateView inflates the layout from getLayoutId and picks up the
 * toolbar and coordinator. onViewCreated then installs the toolbar as the activity's action bar,
 * and either finds the child already in the getContainerId frame or builds one with
 * createContentFragment and adds it. onShow installs the toolbar again and sets its title from
 * getTitle. Like onHide, it passes the call on when the child also implements TabLifecycle.
 */
package pt.soldatro.soldatro.root;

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

import pt.soldatro.common.R;
import pt.soldatro.legacy.utils.TaggableFragment;

public abstract class TabFragment extends Fragment implements TabLifecycle {

    protected Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private Fragment contentFragment;

    public abstract String getTitle();

    protected abstract Fragment createContentFragment();

    protected int getLayoutId() {
        return R.layout.single_activity_fragment;
    }

    protected int getContainerId() {
        return R.id.root_frame;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The child gets the result before the base class does. contentFragment must be non-null
        // here, so this relies on onViewCreated having run first.
        contentFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(getLayoutId(), container, false);
        // This is a static AppCompat switch, so it affects vector loading for the whole app and
        // not only this fragment's views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A subclass layout may lack the toolbar or coordinator, and findViewById then yields
        // null. onShow and onViewCreated both check the toolbar for null before using it.
        toolbar = rootView.findViewById(com.oblera.scm.nextgenapp.R.id.toolbar);
        coordinatorLayout = rootView.findViewById(R.id.coordinator);
        return rootView;
    }

    @Override
    public void onShow() {
        // Both checks keep the cast and the title call from failing when the host is not an
        // AppCompatActivity or the layout has no toolbar.
        if (requireActivity() instanceof AppCompatActivity && toolbar != null) {
            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            toolbar.setTitle(getTitle());
        }
        if (contentFragment instanceof TabLifecycle) {
            ((TabLifecycle) contentFragment).onShow();
        }
    }

    @Override
    public void onHide() {
        if (contentFragment instanceof TabLifecycle) {
            ((TabLifecycle) contentFragment).onHide();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Unlike onShow, this cast assumes the host is an AppCompatActivity and throws
        // ClassCastException otherwise.
        if(toolbar != null){
            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // After the fragment is recreated, the child manager restores the earlier child into the
        // container. Looking it up first avoids adding a second copy.
        contentFragment = fragmentManager.findFragmentById(getContainerId());

        if (contentFragment == null) {
            contentFragment = createContentFragment();
            // Only TaggableFragment children get a tag. Any other child is added with a null tag.
            final String tag = contentFragment instanceof TaggableFragment ?
                    ((TaggableFragment) contentFragment).getFragmentTag() : null;
            fragmentManager.beginTransaction()
                    .add(getContainerId(), contentFragment, tag)
                    .commit();
        }
    }
}
