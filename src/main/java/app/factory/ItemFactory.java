/*
 * Shared singleton factory that builds a new Item on every get call; no item is cached.
 */
package app.factory;

import dagger.internal.Factory;

public final class ItemFactory implements Factory<Item> {

    private static final ItemFactory INSTANCE = new ItemFactory();

    public static ItemFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public Item get() {
        return new Item();
    }
}
