/*
 * Resolves a set of providers into a set of values on first get(), then adds later providers'
 * values to that set directly.
 */
package app.di2;

import provider.Provider;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class LazySet<T> implements Provider<Set<T>> {
    private volatile Set<T> resolved = null;
    private volatile Set<Provider<T>> providers =
            Collections.newSetFromMap(new ConcurrentHashMap<Provider<T>, Boolean>());

    LazySet(Collection<Provider<T>> providers) {
        this.providers.addAll(providers);
    }

    @SuppressWarnings("unchecked")
    static LazySet<?> fromProviders(
            Collection<Provider<?>> providers) {
        return new LazySet<>((Set) providers);
    }

    /**
     * Runs every provider once; equal values collapse into one entry. Dropping the provider set
     * afterwards means addProvider must use the resolved branch.
     */
    private synchronized void resolveProviders() {
        Set<T> values = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
        for(Provider<T> provider: providers) {
            values.add(provider.get());
        }
        resolved = values;

        providers = null;
    }

    synchronized void addProvider(Provider<T> provider) {
        // Checked under the same lock as resolveProviders, so a provider is either queued or
        // resolved, never lost.
        if(resolved == null) {
            providers.add(provider);
        } else {
            resolved.add(provider.get());
        }
    }

    @Override
    public Set<T> get() {
        if(resolved == null) {
            synchronized (this) {
                if(resolved == null) {
                    resolveProviders();
                }
            }
        }

        // The unmodifiable wrapper is a view, so values added later by addProvider show up in sets
        // already returned.
        return Collections.unmodifiableSet(resolved);
    }
}
