/*
 * The factory itself is one shared object, but each get call constructs a fresh OtherItem, so
 * items are never shared through it.
 */
package app.factory;

import dagger.internal.Factory;

/**
 * Factory to create instances of {@link OtherItem}.
 */
public final class OtherItemFactory implements Factory<OtherItem> {

    private static final OtherItemFactory INSTANCE = new OtherItemFactory();

    public static OtherItemFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public OtherItem get() {
        return new OtherItem();
    }
}
