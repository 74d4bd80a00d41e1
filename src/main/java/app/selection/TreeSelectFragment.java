/*
 * Base for tree pickers driven by a SingleChoiceAdapter, which subclasses must set because
 * getAdapter is cast to it. Tapping an item the adapter does not mark as selected returns its
 * code. Otherwise the tap goes to the adapter's long-click handling behind a slide-in animation.
 * Home moves back to the parent level after a slide-out animation, or cancels when there is no
 * parent, and close always cancels. updateTitle keeps the activity title in step with the adapter,
 * falling back to actionBarTitle.
 */
package app.selection;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;

import app.adapters.SingleChoiceAdapter;
import pt.soldatro.common.R;

public abstract class TreeSelectFragment extends ResultFragment {

    protected String title;

    public TreeSelectFragment() {
        this.title = actionBarTitle;
    }

    /*
     * Control methods
     */

    private void handleHomeClick() {

        final SingleChoiceAdapter adapter = (SingleChoiceAdapter) getAdapter();
        if (adapter.hasParent()) {

            Animation.AnimationListener listener = new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Nothing
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // Nothing
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The parent is selected only when the slide ends, so the old level stays
                    // visible while it moves out.
                    adapter.selectParent();
                    updateTitle();
                }
            };
            animateSlide(true, listener);
            // This immediate update shows the title of the level still on screen; the listener
            // updates it again once the parent is selected.
            updateTitle();
        } else {
            cancel();
        }
    }

    protected void animateSlide(boolean right, Animation.AnimationListener listener) {

        float toX;
        float fromX;
        View view = getView();

        // Offsets are fractions of the parent width: right slides from 0 to 1, moving out to the
        // right, otherwise from 1 to 0, coming in from the right; the vertical offset stays 0.
        if (right) {
            toX = 1.0f;
            fromX = 0.0f;
        } else {
            toX = 0.0f;
            fromX = 1.0f;
        }

        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                fromX, Animation.RELATIVE_TO_PARENT, toX, Animation.ABSOLUTE,
                0.0f, Animation.ABSOLUTE, 0.0f);

        animation.setDuration(getResources().getInteger(R.integer.transition_time_fast));
        // Initialized with the view's own size so the parent-relative offsets resolve to pixels
        // before the animation starts.
        animation.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());

        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        view.startAnimation(animation);
    }

    protected void updateTitle() {

        SingleChoiceAdapter adapter = (SingleChoiceAdapter) getAdapter();

        String selectedTitle = adapter.getTitle();
        // A null or empty adapter title falls back to actionBarTitle, so a level without its own
        // title shows the screen's title.
        title = TextUtils.isEmpty(selectedTitle) ? actionBarTitle : selectedTitle;

        // Skips setting the activity title while the fragment is not attached to an activity.
        if (isAdded()) {
            getHostActivity().setTitle(title);
        }
    }

    /*
     * State methods
     */

    @Override
    public String getFragmentTag() {
        return "TreeSelectFragment";
    }

    /*
     * Lifecycle methods
     */

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        Activity activity = getHostActivity();
        activity.setTitle(title);
    }

    /*
     * User interaction methods
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SingleChoiceAdapter adapter = (SingleChoiceAdapter) getAdapter();

        // An item not marked selected is a final pick: its code is saved under RESULT and the
        // screen finishes.
        if (!adapter.isItemSelected(position)) {

            Bundle data = new Bundle();
            adapter.saveItemCode(position, "RESULT", data);
            finishWithResult(data);

        } else {

            // The slide-in starts before the adapter changes level, so the new content enters from
            // the right.
            animateSlide(false, null);
            adapter.onItemLongClick(view, position, id);
            updateTitle();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.close) {
            cancel();
            return true;
        }

        if (itemId == android.R.id.home) {
            handleHomeClick();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
