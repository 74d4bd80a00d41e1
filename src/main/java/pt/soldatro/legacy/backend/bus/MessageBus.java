package pt.soldatro.legacy.backend.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * Otto bus that hands every event to the superclass on the main looper's thread.
 */
public class MessageBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessageBus(){
        super(ThreadEnforcer.a);
    }

    /**
     * Calls the superclass directly, skipping the null and thread checks in the override.
     */
    private void postOnBus(Object event){
        super.i(event);
    }

    @Override
    public void i(Object event) {
        // Null events are dropped silently.
        if(event == null)
            return;
        if(Looper.myLooper() == Looper.getMainLooper())
            super.i(event);
        else
            mainHandler.post(() -> postOnBus(event));
    }

    @Override
    public void j(Object o) {
        super.j(o);
    }

    @Override
    public void l(Object o) {
        super.l(o);
    }
}
