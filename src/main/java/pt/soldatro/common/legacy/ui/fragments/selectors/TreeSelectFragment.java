/*
 * Base for pickers over a hierarchical adapter; every path casts getAdapter() to
 * AbstractSelectTreeAdapter, so subclasses must set one. Tapping a leaf returns its path under
 * RESULT, and tapping an expandable item slides the content and drills down. The home button goes
 * up one level, or cancels when no parent remains, and close cancels. The title follows the
 * adapter's parent label and falls back to the action bar title at the top.
 */
package pt.soldatro.common.legacy.ui.fragments.selectors;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.adapters.AbstractSelectTreeAdapter;

public abstract class TreeSelectFragment extends SelectListFragment {

    protected String title;

    public TreeSelectFragment() {
        // actionBarTitle has no initializer and nothing has set it yet, so title starts as null;
        // updateTitle assigns it later.
        this.title = actionBarTitle;
    }

    private void navigateUp() {
        final AbstractSelectTreeAdapter treeAdapter = (AbstractSelectTreeAdapter) getAdapter();

        // With no parent left, the picker is already at its top level, so going up closes it.
        if (!treeAdapter.hasUnselectedParent())
            this.cancel();
        else {
            slideContent(true, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Drilling up waits until the slide ends so the old level stays visible during
                    // the animation; the title is refreshed again here because the earlier
                    // updateTitle call runs before the adapter changes.
                    treeAdapter.onDrillUp();
                    updateTitle();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            updateTitle();
        }
    }

    protected void slideContent(boolean fromLeft, Animation.AnimationListener listener) {
        View v = getView();

        // Offsets are fractions of the parent width: the default 1.0 to 0.0 slides content in from
        // the right, and fromLeft's 0.0 to 1.0 moves it out to the right.
        float fromXDelta = 1.0f;
        float toXDelta = 0.0f;
        if (fromLeft) {
            fromXDelta = 0.0f;
            toXDelta = 1.0f;
        }

        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromXDelta, Animation.RELATIVE_TO_PARENT, toXDelta, 0, 0, 0, 0);
        translate.setDuration(getResources().getInteger(R.integer.transition_time_fast));
        // Initialized with the view's size so the parent-relative offsets are resolved before the
        // animation starts.
        translate.initialize(v.getWidth(), v.getHeight(), v.getWidth(), v.getHeight());

        if (listener != null) {
            translate.setAnimationListener(listener);
        }

        v.startAnimation(translate);
    }

    protected void updateTitle() {
        String parentLabel = ((AbstractSelectTreeAdapter) getAdapter()).getParentLabel();
        // A null or empty parent label falls back to actionBarTitle; for example, "" at the root
        // shows actionBarTitle.
        title = TextUtils.isEmpty(parentLabel) ? actionBarTitle : parentLabel;

        // getActivity() is used only while the fragment is attached; otherwise title is still
        // stored for onViewCreated.
        if (isAdded()) {
            getActivity().setTitle(title);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        AbstractSelectTreeAdapter treeAdapter = (AbstractSelectTreeAdapter) getAdapter();
        // A leaf ends the picker with its path, while an expandable item only moves one level
        // deeper.
        if (!treeAdapter.isExpandable(position)) {
            Bundle data = new Bundle();
            treeAdapter.putRegionPath(position, "RESULT", data);

            this.finishWithResult(data);
        } else {
            // No listener is passed, so the adapter drills down at once while the slide is still
            // playing.
            slideContent(false, null);
            treeAdapter.onItemClicked(v, position, id);
            updateTitle();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // handle close button
        if (itemId == R.id.close) {
            this.cancel();
            return true;

            // handle back button pressed
        } else if (itemId == android.R.id.home) {
            navigateUp();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        getActivity().setTitle(title);
    }

    @Override
    public String getFragmentTag() {
        return "TreeSelectFragment";
    }
}
