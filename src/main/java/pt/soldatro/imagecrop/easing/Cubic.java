/*
 * Cubic easing curves: each returns start plus end scaled by a cubic of time/timeTotal, so end is
 * the total change (easeOut at time=timeTotal gives start+end).
 */
package pt.soldatro.imagecrop.easing;

public class Cubic implements Easing {
    @Override
    public double easeInOut(double time, double start, double end, double timeTotal) {
        if ((time/=timeTotal/2) < 1) return end/2*time*time*time + start;
        return end/2*((time-=2)*time*time + 2) + start;
    }

    @Override
    public double easeOut(double time, double start, double end, double timeTotal) {
        return  end*((time = time/timeTotal-1)*time*time + 1) + start;
    }
}
