/*
 * Wraps one MotionEvent so it can be passed on as an object.
 */
package app.analytics;

import android.view.MotionEvent;

public class TouchResult {

    private MotionEvent event;

    public TouchResult(MotionEvent event){
        this.event = event;
    }

    public MotionEvent getEvent() {
        return event;
    }


}
