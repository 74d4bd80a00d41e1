/*
 * Detects single taps on sticky headers drawn by a DistanceSliceDecoration over a RecyclerView and
 * reports them to an OnHeaderClickListener. Intercepted touch events go to a GestureDetector. When
 * the detector confirms a single tap, the decoration maps the tap point to an adapter position,
 * and the header view and header id for that position are looked up and passed on. The
 * RecyclerView's adapter must be a HeaderAdapter, or the tap handler throws. Until a listener is
 * set, the detector is never fed, so no tap is ever confirmed.
 */
package pt.soldatro.common.legacy.ui.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pt.soldatro.common.legacy.ui.adapters.HeaderAdapter;
import pt.soldatro.common.legacy.ui.decorators.DistanceSliceDecoration;

public class StickyRecyclerHeadersTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final DistanceSliceDecoration decoration;
    private final RecyclerView recyclerView;

    private OnHeaderClickListener headerClickListener;

    public StickyRecyclerHeadersTouchListener(RecyclerView recyclerView, final DistanceSliceDecoration decor) {
        gestureDetector = new GestureDetector(recyclerView.getContext(), new SingleTapDetector());
        this.recyclerView = recyclerView;
        this.decoration = decor;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        // Returning true takes over the current gesture. With no listener, the detector is skipped
        // entirely and the touch passes through untouched.
        if (null != headerClickListener && gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return false;
    }

    /**
     * Left empty: taps are recognised only from the events that reach onInterceptTouchEvent.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Resolves a confirmed single tap to a header, reading the outer decoration, recyclerView and
     * headerClickListener fields.
     */
    private class SingleTapDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Coordinates are truncated to ints, e.g. a tap at (12.7, 40.2) is looked up as (12,
            // 40). The decoration answers -1 when no header lies under the point.
            final int position = decoration.findPositionAt((int) e.getX(), (int) e.getY());
            if (position != -1) {
                final View headerView = decoration.getHeaderView(recyclerView, position);
                // Throws IllegalStateException here if the current adapter is not a HeaderAdapter,
                // including when no adapter is set.
                final long headerId = getHeaderAdapter().getHeaderId(position);
                headerClickListener.onHeaderClick(headerView, position, headerId);
                return true;
            }
            return false;
        }
    }

    /**
     * Checks the adapter on every call instead of caching it, so a swapped adapter is picked up. A
     * null adapter fails the instanceof test and throws.
     */
    public HeaderAdapter getHeaderAdapter() {
        if (!(recyclerView.getAdapter() instanceof HeaderAdapter)) {
            throw new IllegalStateException("A RecyclerView with " + StickyRecyclerHeadersTouchListener.class.getSimpleName() +
                    " requires a " + HeaderAdapter.class.getSimpleName());
        }
        return (HeaderAdapter) recyclerView.getAdapter();
    }

    /**
     * Receives the tapped header view, its adapter position and the id the HeaderAdapter gives for
     * that position.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(View header, int position, long headerId);
    }
}
