/*
 * A RangeSeekBar that snaps both thumbs to steps in the normalized 0..1 range and keeps a minimum
 * gap between them. trackTouchEvent lets the superclass move the pressed thumb, then calls the
 * setter again with the snapped touch position. The setters clamp to 0..1, stop the thumbs from
 * crossing, and drop any move that would leave them closer than interval, unless isIntervalIgnored
 * is true.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public abstract class DiscreteRangeSeekBar<T extends Number> extends RangeSeekBar<T> {

    /**
     * Step width in normalized units, not in values: 0.25 gives stops at 0, 0.25, 0.5, 0.75 and 1.
     */
    protected double stepSize = 1.0;
    /**
     * Minimum normalized gap between the thumbs, starting at the normalized position of the value
     * 0 and replaced by setInterval.
     */
    private double interval = valueToNormalized(getNumberType().toNumber(0.0));

    public DiscreteRangeSeekBar(Context context) {
        super(context);
    }

    public DiscreteRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscreteRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Rounds norm to the nearer of the step below and the step above, with the upper one capped at
     * 1; ties go up. E.g. step 0.4 and norm 0.95: x is 2, a is 0.8, b is min(1.2, 1) = 1, so 1 is
     * returned.
     */
    private double snapToStep(double norm) {
        int x = (int) Math.floor(norm / stepSize);
        double a = stepSize * x;
        double b = Math.min(stepSize * (x + 1), 1);
        if (norm - a < b - norm) {
            return a;
        }
        else {
            return b;
        }
    }

    @Override
    protected void trackTouchEvent(MotionEvent ev) {
        super.trackTouchEvent(ev);
        // Uses the X of the tracked pointer only. If a setter rejects the snapped value, whatever
        // the superclass call left stays in place.
        final int pointerIndex = ev.findPointerIndex(getActivePointerId());
        final float x = ev.getX(pointerIndex);
        // 0 is the minimum thumb, 1 the maximum thumb
        if (getPressedThumb() == 0) {
            setNormalizedMinValue(snapToStep(screenToNormalized(x)));
        }
        else if (1 == getPressedThumb()) {
            setNormalizedMaxValue(snapToStep(screenToNormalized(x)));
        }
    }

    public double getStepSize() {
        return stepSize;
    }

    public void setInterval(int newInterval) {
        // newInterval is a width in value units, measured from the absolute minimum, so the
        // normalized position of min + newInterval is stored as the normalized gap.
        double interval = valueToNormalized(getNumberType().toNumber(getAbsoluteMinValue().doubleValue() + newInterval));
        this.interval = interval;
    }

    @Override
    public void setNormalizedMaxValue(double normMaxValue) {
        // Clamps to 0..1 and never below the min thumb, e.g. min 0.4 and a request of 0.3 give
        // 0.4, which is then accepted only if interval is 0 or ignored.
        double newMax = Math.max(0, Math.min(1, Math.max(normMaxValue, getNormalizedMinValue())));
        // The 1e-10 tolerance accepts gaps that equal interval but miss it by floating-point
        // rounding; otherwise the call is dropped and the max thumb stays where it was.
        if (newMax - getNormalizedMinValue() >= interval ||
                Math.abs(newMax - getNormalizedMinValue() - interval) <= 1e-10 || isIntervalIgnored()) {
            super.setNormalizedMaxValue(newMax);
            invalidate();
        }
    }

    @Override
    public void setNormalizedMinValue(double normMinValue) {
        // Mirror of the max setter: clamped to 0..1 and never above the max thumb.
        double newMin = Math.max(0, Math.min(1, Math.min(normMinValue, getNormalizedMaxValue())));
        // Besides the gap check, min must stay strictly below 1 - stepSize. With step 0.25, min
        // must be under 0.75, so the highest snapped stop it can take is 0.5.
        if ((getNormalizedMaxValue() - newMin >= interval ||
                Math.abs(getNormalizedMaxValue() - newMin - interval) <= 1e-10 || isIntervalIgnored()) &&
                newMin < (1.0 - stepSize)) {
            super.setNormalizedMinValue(newMin);
            invalidate();
        }
    }

    public void setStepSize(double value) {
        // Takes effect on the next snap; the current thumb positions are not re-snapped.
        stepSize = value;
    }

    /**
     * With force, this class's interval check, clamping and invalidate are bypassed and the
     * superclass setter gets the raw value; without it, the checked setter is used.
     */
    public void setNormalizedMaxValueForced(double normMaxValue, boolean force) {
        if (force) {
            super.setNormalizedMaxValue(normMaxValue);
        }
        else {
            setNormalizedMaxValue(normMaxValue);
        }
    }
}
