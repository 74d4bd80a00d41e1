/*
 * Wraps one Android MotionEvent so it travels as a single object; it is not a Message subtype.
 */
package pt.soldatro.legacy.backend.bus.messages;

import android.view.MotionEvent;

public class ViewMotionEventMessage {
    private MotionEvent event;

    public ViewMotionEventMessage(MotionEvent event) {
        this.event = event;
    }

    public MotionEvent getEvent() {
        return event;
    }
}
