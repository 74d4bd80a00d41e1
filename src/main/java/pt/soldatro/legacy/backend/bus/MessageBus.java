/*
 * Otto bus that accepts posts from any thread and dispatches them on the main thread. Posts made
 * on the main looper go out at once, and others are queued on a main-thread Handler.
 */
package pt.soldatro.legacy.backend.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class MessageBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MessageBus(){
        super(ThreadEnforcer.ANY);
    }

    private void postOnBus(Object event){
        super.post(event);
    }

    @Override
    public void post(Object event) {
        // Null events are dropped before they reach Otto.
        if(event == null)
            return;
        if(Looper.myLooper() == Looper.getMainLooper())
            super.post(event);
        else
            mainHandler.post(() -> postOnBus(event));
    }

    @Override
    public void register(Object o) {
        super.register(o);
    }

    @Override
    public void unregister(Object o) {
        super.unregister(o);
    }
}
