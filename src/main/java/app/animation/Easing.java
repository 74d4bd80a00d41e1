package app.animation;

/**
 * An easing function, which adjusts the progression of an animation based on a formula.
 */

public interface Easing {

    /**
     * Easing equation with decelerating velocity, from the starting value to the target value.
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

    public double easeOut(double t, double b, double val, double d);

    /**
     * Easing equation that accelerates during the first half and decelerates during the second half,
     * from the starting value to the target value.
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

    public double easeInOut(double t, double b, double val, double d);
}
