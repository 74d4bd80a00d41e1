/*
 * Contract for easing curves mapping elapsed time out of timeTotal to an interpolated value.
 */
package pt.soldatro.imagecrop.easing;

public interface Easing {

    double easeInOut(double time, double start, double end, double timeTotal);

    double easeOut(double time, double start, double end, double timeTotal);
}
