package plugins;

import io.reactivex.Scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

import io.reactivex.internal.util.ExceptionHelper;

import io.reactivex.functions.Function;

/**
 * Applies optional handlers to RxJava schedulers.
 */
public final class SchedulerPlugins {

    /** Holds the current scheduler Callable handler. */
    private static volatile Function<Callable<Scheduler>, Scheduler> schedulerInitHandler;

    /** Holds the current scheduler handler. */
    private static volatile Function<Scheduler, Scheduler> schedulerHandler;

    // Helper methods

    /**
     * Calls a Function hook, or crashes if the hook throws. Null values are forwarded to the hook as
     * is.
     *
     * @param f the hook function
     * @param t the value
     * @param <T> the input type
     * @param <R> the result type
     * @return the result of the hook function
     */
    static <T, R> R applyHandler(Function<T, R> f, T t) {
        // Any Throwable from the hook, checked or not, is passed through
        // ExceptionHelper.wrapOrThrow, so this method declares no checked exception.
        try {
            return f.apply(t);
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    /**
     * Calls a Function hook, or crashes if the hook throws. Null values are forwarded to the hook as
     * is.
     *
     * @param f the hook function
     * @param c the value
     * @return the result of the hook function
     */
    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> f, Callable<Scheduler> c) {
        Scheduler result = applyHandler(f, c);

        // A hook that returns null is rejected here, so initScheduler keeps its promise of never
        // returning null.
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }

        return result;
    }

    /**
     * Calls the given Callable and crashes if it throws, including checked exceptions.
     *
     * @param c the Callable
     * @return the returned value
     */
    static Scheduler callDefaultScheduler(Callable<Scheduler> c) {
        try {
            Scheduler result = c.call();

            // This check sits inside the try, so the NullPointerException also goes through
            // wrapOrThrow like any other failure of the Callable.
            if (result == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }

            return result;
        } catch (Throwable ex) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
    }

    // Public API

    /**
     * Calls the provided Callable and returns a Scheduler instance that should be
     * the default Scheduler according to an optional plugin handler.
     *
     * @param defaultScheduler the Callable to call, not null
     * @return the Scheduler instance returned by the callable or if a plugin
     * handler modifies it. Never null.
     * @throws NullPointerException if {@code defaultScheduler} is null or
     *                              the original or overridden value is null.
     */
    public static Scheduler initScheduler(Callable<Scheduler> defaultScheduler) {
        Objects.requireNonNull(defaultScheduler, "scheduler == null");

        // The volatile field is read once, so a concurrent change cannot swap the handler between
        // the null check and the call.
        Function<Callable<Scheduler>, Scheduler> f = schedulerInitHandler;
        if (f == null) {
            return callDefaultScheduler(defaultScheduler);
        }
        // The handler gets the Callable itself, not its result; the handler decides whether to
        // call it.
        return applyInitHandler(f, defaultScheduler);
    }

    /**
     * Applies the current scheduler handler on the provided scheduler instance.
     *
     * @param scheduler       the instance to modify, not null
     * @return the potentially modified scheduler instance
     * @throws NullPointerException if {@code scheduler} is null
     */
    public static Scheduler onScheduler(Scheduler scheduler) {
        Objects.requireNonNull(scheduler, "scheduler == null");

        Function<Scheduler, Scheduler> f = schedulerHandler;
        if (f == null) {
            // With no handler installed, the same instance is returned unchanged.
            return scheduler;
        }
        // The handler's result is returned as is; no null check is applied on this path.
        return applyHandler(f, scheduler);
    }
}
