package app.animation;

/**
 * Easing based on a cubic curve.
 * 
 */

public class CubicEasing implements Easing {
    /**
     * Cubic easing with decelerating velocity, from the starting value to the target value.
     * 
     * @param t
     *            the current time in frames or seconds
     * @param b
     *            the starting value
     * @param val
     *            the target value minus the starting value (change in value, "delta")
     * @param d
     *            the total duration of the animation in frames or seconds
     * @return the calculated value
     */

    @Override
    public double easeOut(double t, double b, double val, double d) {
        // Java evaluates left to right, so t is rescaled to t/d-1 before the two later reads. t=0
        // gives b, t=d gives b+val, and t=d/2 gives b+0.875*val.
        return val * ((t = t / d - 1) * t * t + 1) + b;

    }

    /**
     * Cubic easing that accelerates during the first half and decelerates during the second half.
     * 
     * @param t
     *            the current time in frames or seconds
     * @param b
     *            the starting value
     * @param val
     *            the target value minus the starting value (change in value, "delta")
     * @param d
     *            the total duration of the animation in frames or seconds
     * @return the calculated value
     */
    @Override
    public double easeInOut(double t, double b, double val, double d) {
        // This rescales t to run from 0 to 2 over the duration. In the first half the value rises
        // with t cubed, so t=d/4 gives b+0.0625*val.
        if ((t /= d / 2) < 1) return val / 2 * t * t * t + b;
        // This shifts t into -1..0, so t=d/2 gives b+val/2 and t=d gives b+val.
        return val / 2 * ((t -= 2) * t * t + 2) + b;
    }
}
