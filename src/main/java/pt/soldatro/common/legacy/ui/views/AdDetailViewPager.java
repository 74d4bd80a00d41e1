/*
 * A CustomViewPager that lets a nested ViewPager keep a horizontal swipe only while that pager can
 * still page in the swipe's direction. onInterceptTouchEvent records the direction of the current
 * drag from touch X positions, and canScroll reads it when a child pager is tested. At the first
 * or last page of the child, the drag is reported as not scrollable, so the outer pager can take
 * it.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AdDetailViewPager extends CustomViewPager {

    /**
     * Direction codes for scrollDirection; RIGHT means the finger is now at a larger X than where
     * it went down.
     */
    private final static int RIGHT = 0;
    private final static int LEFT = 1;
    private final static int NONE = 2;

    /**
     * X of the ACTION_DOWN that began the gesture. It is not updated on MOVE, so direction is
     * measured from the touch-down point, e.g. down at 100 and a move at 80 gives LEFT.
     */
    private float lastTouchX;
    private int scrollDirection = NONE;

    public AdDetailViewPager(Context context) {
        super(context);
    }

    public AdDetailViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Only another ViewPager gets this rule; every other view falls through to the normal
        // check. A child pager with no adapter never claims the scroll.
        if (v != this && v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            if (p.getAdapter() == null) {
                return false;
            }
            else if (scrollDirection == RIGHT && p.getCurrentItem() == 0) {
                return false;
            }
            else if (scrollDirection == LEFT && p.getCurrentItem() == p.getAdapter().getCount() - 1) {
                return false;
            }
            // Any other case, including NONE, lets the child keep the swipe.
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float curX = ev.getX();
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                lastTouchX = curX;
                scrollDirection = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if(lastTouchX < curX){
                    scrollDirection = RIGHT;
                }
                else if(lastTouchX > curX){
                    scrollDirection = LEFT;
                }
                break;
            case MotionEvent.ACTION_UP:
                scrollDirection = NONE;
                break;
        }
        // Interception itself is left to the superclass; this override only records the direction
        // first, so canScroll sees it.
        return super.onInterceptTouchEvent(ev);
    }
}
