/*
 * Draws a track with one or two round thumbs at discrete positions and turns touches into
 * positions. Every position change passes through setPositions, which keeps 0 <= min <= max <=
 * steps, and setSteps and setSingleSlider reapply it. The listener gets values, mapped from
 * positions by the subclass's valueAt, only for changes made by touch.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import pt.soldatro.common.R;

/**
 * A slider over discrete positions 0..steps with a min and a max thumb; as a single slider only the
 * max thumb moves and the min stays at the first position. Subclasses map positions to values.
 */
public abstract class RangeSeekBar<T extends Number> extends View {

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue, boolean fromUser);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    /**
     * Never below 1, so the coordinate maths never divides by zero and the track has at least two
     * positions.
     */
    private int steps = 1;
    private int minPosition = 0;
    private int maxPosition = 1;
    private boolean singleSlider;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        lineHeight = 2 * density;
    }

    protected abstract T valueAt(int position);

    /**
     * Sets the number of steps; the thumbs are kept inside 0..steps.
     */
    protected void setSteps(int steps) {
        this.steps = Math.max(1, steps);
        // A single slider pins max to the last position; otherwise thumbs beyond the new end are
        // pulled back, e.g. going from 10 steps to 4 with min 2 and max 7 gives min 2 and max 4.
        setPositions(Math.min(minPosition, this.steps), singleSlider ? this.steps : Math.min(maxPosition, this.steps));
    }

    protected void setPositions(int min, int max) {
        // Min is clamped first and max is then kept at least min: with steps 5, setPositions(4, 2)
        // gives min 4 and max 4.
        minPosition = singleSlider ? 0 : Math.max(0, Math.min(min, steps));
        maxPosition = Math.max(minPosition, Math.min(max, steps));
        invalidate();
    }

    protected int getMinPosition() {
        return minPosition;
    }

    protected int getMaxPosition() {
        return maxPosition;
    }

    public void setSingleSlider(boolean singleSlider) {
        this.singleSlider = singleSlider;
        setPositions(minPosition, maxPosition);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float width() {
        // The track length between the thumb centres at both ends, so both thumbs stay inside the
        // padding; it is at least 1, so mapping a touch to a position never divides by zero.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(int position) {
        // Example: left padding 0, thumb radius 20, width 200 and 4 steps put position 1 at 20 +
        // 200 * 1 / 4 = 70.
        return left() + width() * position / steps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        int accent = getResources().getColor(R.color.colorAccent);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(left(), y - lineHeight / 2, left() + width(), y + lineHeight / 2, paint);
        paint.setColor(accent);
        canvas.drawRect(xOf(minPosition), y - lineHeight / 2, xOf(maxPosition), y + lineHeight / 2, paint);
        if (!singleSlider) {
            canvas.drawCircle(xOf(minPosition), y, thumbRadius, paint);
        }
        canvas.drawCircle(xOf(maxPosition), y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The touch x is mapped back to the nearest position and clamped: with the numbers above,
        // x 100 gives round(80 / 200 * 4) = round(1.6) = 2.
        int position = Math.round((event.getX() - left()) / width() * steps);
        position = Math.max(0, Math.min(position, steps));
        switch (event.getActionMasked()) {
            // On a tie the max thumb moves.
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch moves; a single slider only has the max thumb.
                draggingMin = !singleSlider
                        && Math.abs(position - minPosition) < Math.abs(position - maxPosition);
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch at once
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                int oldMin = minPosition;
                int oldMax = maxPosition;
                if (draggingMin) {
                    setPositions(Math.min(position, maxPosition), maxPosition);
                } else {
                    setPositions(minPosition, Math.max(position, minPosition));
                }
                // Only real changes are reported, always with fromUser true; positions set from
                // code never notify.
                if (listener != null && (oldMin != minPosition || oldMax != maxPosition)) {
                    listener.onRangeSeekBarValuesChanged(this, valueAt(minPosition), valueAt(maxPosition), true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
