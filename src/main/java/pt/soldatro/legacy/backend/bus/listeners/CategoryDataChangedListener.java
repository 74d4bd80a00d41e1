/*
 * Subscriber contract for the two category-data change events; an implementer registered on the
 * bus receives each message through these annotated methods.
 */
package pt.soldatro.legacy.backend.bus.listeners;

import com.squareup.otto.Subscribe;

import pt.soldatro.legacy.backend.bus.messages.InsertCategoryDataChangedMessage;
import pt.soldatro.legacy.backend.bus.messages.SearchCategoryDataChangedMessage;

public interface CategoryDataChangedListener {
    @Subscribe
    void onInsertCategoryDataChanged(InsertCategoryDataChangedMessage message);

    @Subscribe
    void onSearchCategoryDataChanged(SearchCategoryDataChangedMessage message);
}
