/*
 * Interpolator that forwards every query to whichever of its two helper objects was set up last,
 * starting with the linear one. Calling setLinear or setupSpline switches the active helper and
 * passes it the new parameters.
 */
package app.motion;

import androidx.constraintlayout.core.motion.utils.k_2;
import androidx.constraintlayout.core.motion.utils.m_2;
import androidx.constraintlayout.core.motion.utils.n_2;
import androidx.constraintlayout.motion.widget.o_2;

public class MotionCurveController extends o_2 {

    private k_2 spline;
    private n_2 linear = new n_2();
    /**
     * Starts on the linear helper, so getInterpolation and isStable work before either setup
     * method is called.
     */
    private m_2 current = linear;

    @Override
    public float a() {
        return current.b();
    }

    public void setLinear(float target, float pos, float duration, float vel, float maxVel, float maxAccel) {
        current = linear;
        linear.d(target, pos, duration, vel, maxVel, maxAccel);
    }

    public boolean isStable() {
        return current.a();
    }

    public void setupSpline(float position, float velocity, float duration, float velPrev, float velDur, float velocity2, float startTime, int i2) {
        // Created once on first use and reused afterwards, with later calls only reconfiguring it.
        if (spline == null) {
            spline = new k_2();
        }
        current = spline;
        spline.d(position, velocity, duration, velPrev, velDur, velocity2, startTime, i2);
    }

    @Override
    public float getInterpolation(float v) {
        return current.getInterpolation(v);
    }
}
