/*
 * Draws a grey track from minValue to maxValue and, over it, a coloured segment with one thumb at
 * each selected end, actMinValue and actMaxValue. xOf maps a value to an x position and valueAt
 * maps a touch back to a value, both over the width inside the padding less one thumb radius at
 * each side. A press picks the nearer thumb and keeps that choice in draggingMin for the moves
 * that follow. The setters store values without clamping and only ask for a redraw.
 */
package pt.soldatro.uicomponents.components.legacy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import pt.soldatro.uicomponents.R;

/**
 * A slider with two thumbs that pick a range of whole values between minValue and maxValue. The
 * listener hears each change of either end of the range that a drag makes.
 */
public class DoubleSeekbarView extends View {

    public interface OnValuesChangeListener {
        void onValuesChanged(int minValue, int maxValue);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Ten dp in pixels. It sets the thumb size, half of it is the stroke width of both lines, and
     * three times it is the wanted height.
     */
    private final float thumbRadius;

    /**
     * The bounds of the track; actMinValue and actMaxValue are the selected ends, drawn between
     * the bounds.
     */
    private int minValue = 0;
    private int maxValue = 100;
    private int actMinValue = 0;
    private int actMaxValue = 100;
    /**
     * Set on ACTION_DOWN and read by every ACTION_MOVE until the next press.
     */
    private boolean draggingMin;
    private OnValuesChangeListener onValuesChangeListener;

    public DoubleSeekbarView(Context context) {
        this(context, null);
    }

    public DoubleSeekbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        trackPaint.setColor(ContextCompat.getColor(context, R.color.cj_light_grey));
        trackPaint.setStrokeWidth(thumbRadius / 2);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.cj_primary));
        rangePaint.setStrokeWidth(thumbRadius / 2);
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setActMinValue(int actMinValue) {
        this.actMinValue = actMinValue;
        invalidate();
    }

    public void setActMaxValue(int actMaxValue) {
        this.actMaxValue = actMaxValue;
        invalidate();
    }

    public void setOnValuesChangeListener(OnValuesChangeListener onValuesChangeListener) {
        this.onValuesChangeListener = onValuesChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 10dp radius at density 2 is 20px, so the view asks for 60px and
        // resolveSize lets the parent's spec limit it.
        int height = (int) (thumbRadius * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float xOf(int value) {
        float start = getPaddingLeft() + thumbRadius;
        float width = getWidth() - getPaddingRight() - thumbRadius - start;
        // A span of at least 1 keeps equal bounds from dividing by zero. With no padding, a width
        // of 240 and a radius of 20, the start is 20 and the width is 200, so 25 in 0..100 maps to
        // 20 + 200 * 25 / 100 = 70.
        int span = Math.max(1, maxValue - minValue);
        return start + width * (value - minValue) / span;
    }

    private int valueAt(float x) {
        float start = getPaddingLeft() + thumbRadius;
        // A width of at least 1 keeps an unlaid-out view from dividing by zero.
        float width = Math.max(1f, getWidth() - getPaddingRight() - thumbRadius - start);
        // Inverts xOf and rounds to a whole value: with the numbers above, x = 70 gives 50 / 200 *
        // 100 = 25. Touches past either end are then clamped to the bounds.
        int value = minValue + Math.round((x - start) / width * (maxValue - minValue));
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        canvas.drawLine(xOf(minValue), y, xOf(maxValue), y, trackPaint);
        canvas.drawLine(xOf(actMinValue), y, xOf(actMaxValue), y, rangePaint);
        canvas.drawCircle(xOf(actMinValue), y, thumbRadius, rangePaint);
        canvas.drawCircle(xOf(actMaxValue), y, thumbRadius, rangePaint);
    }

    /**
     * A touch moves the nearer thumb; neither thumb passes the other.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view leaves the event unconsumed, so neither thumb moves.
        if (!isEnabled()) {
            return false;
        }
        int value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int toMin = Math.abs(value - actMinValue);
                int toMax = Math.abs(value - actMaxValue);
                // On equal distances the min thumb wins when the touch is left of it, or when the
                // max thumb sits at maxValue. With both thumbs at 100 = maxValue, a touch at 90
                // moves the min thumb, so stacked thumbs at the top can still separate. With both
                // at 40 and maxValue above 40, a touch at 50 moves the max thumb.
                draggingMin = toMin < toMax
                        || (toMin == toMax && (value < actMinValue || actMaxValue == maxValue));
                // falls through: the press itself moves the thumb
            case MotionEvent.ACTION_MOVE:
                // Clamping against the other end keeps actMinValue <= actMaxValue while the thumb
                // is dragged.
                int newMin = draggingMin ? Math.min(value, actMaxValue) : actMinValue;
                int newMax = draggingMin ? actMaxValue : Math.max(value, actMinValue);
                // Moves that land on the same value neither redraw nor notify the listener.
                if (newMin != actMinValue || newMax != actMaxValue) {
                    actMinValue = newMin;
                    actMaxValue = newMax;
                    invalidate();
                    if (onValuesChangeListener != null) {
                        onValuesChangeListener.onValuesChanged(actMinValue, actMaxValue);
                    }
                }
                // Consuming DOWN is what makes the view receive the MOVE and UP events that
                // follow.
                return true;
            case MotionEvent.ACTION_UP:
                // A release counts as a click, so click listeners and accessibility hear it.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
