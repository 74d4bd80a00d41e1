/*
 * Computes a value from its provider on first get() and caches it, using double-checked locking.
 */
package app.di2;

import provider.Provider;

public class LazyValue<T> implements Provider<T> {
    /**
     * A private sentinel rather than null, so a provider returning null is cached too.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Object value;
    private volatile Provider<T> provider;

    public LazyValue(Provider<T> provider) {
        value = UNINITIALIZED;
        this.provider = provider;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object v = value;

        if(v == UNINITIALIZED) {
            synchronized (this) {
                v = value;
                if(v == UNINITIALIZED) {
                    v = value = provider.get();
                    // Releases the provider once used; it is never called again.
                    provider = null;
                }
            }
        }

        return (T)v;
    }
}
