/*
 * Otto bus subscriber: once registered, an implementor gets posted ToggleResult and
 * ToggleExceptionResult events in separate methods.
 */
package app.listeners;

import app.analytics.ToggleExceptionResult;
import app.analytics.ToggleResult;

import com.squareup.otto.Subscribe;

public interface CategoryDataListener {
    @Subscribe
    void onInsertCategoryDataChanged(ToggleResult userTokenResult);

    @Subscribe
    void onSearchCategoryDataChanged(ToggleExceptionResult noUserTokenResult);
}
