/*
 * Builds retry adapters for service methods whose return type is RetryingCall, reading the retry
 * limit from the method's annotations. All adapters from one factory share a single scheduler
 * thread, so every retry delay of their calls runs on it.
 */
package app.retry;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kv.b_2;
import kv.c_2;
import kv.u_2;

public class RetryCallAdapterFactory extends c_2.a_2 {
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private RetryCallAdapterFactory() {
    }

    public static RetryCallAdapterFactory create() {
        return new RetryCallAdapterFactory();
    }

    @Override
    public c_2<?, ?> a(Type returnType, Annotation[]
            annotations, u_2 retrofit) {
        if (c_2.a_2.c(returnType) != RetryingCall.class) {
            return null;
        }
        // Limit traced through the loop: no annotations gives 0; [@Retry(5)] or [other, @Retry(5)]
        // gives 5; only non-Retry annotations give 3.
        int maxRetries = 0;
        for (Annotation annotation : annotations) {
            if (annotation instanceof RetryingCall.Retry) {
                maxRetries = ((RetryingCall.Retry) annotation).value();
                break;
            }
            maxRetries = 3;
        }
        // The return type must be parameterized, so RetryingCall<Foo> gives Foo; a raw type fails
        // the cast.
        Type responseType = c_2.a_2.b(0,
                (ParameterizedType) returnType);
        return new RetryCallAdapter<>(scheduler, responseType, maxRetries);
    }

    public static class RetryCallAdapter<R> implements c_2<R, RetryingCall<R>> {
        private final Type type;
        private final ScheduledExecutorService scheduler;
        private final int maxRetries;

        public RetryCallAdapter(ScheduledExecutorService scheduler, Type type, int maxRetries) {
            this.scheduler = scheduler;
            this.type = type;
            this.maxRetries = maxRetries;
        }

        @Override
        public Type a() {
            return type;
        }

        @Override
        public RetryingCall<R> b(b_2<R> call) {
            return new RetryingCall<>(call, scheduler, maxRetries);
        }
    }
}
