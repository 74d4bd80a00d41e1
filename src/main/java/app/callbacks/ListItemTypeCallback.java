package app.callbacks;

import pt.soldatro.core.models.ListItemType;

/**
 * Callback for when one of the {@link ListItemType}s is selected
 */

public interface ListItemTypeCallback {
    /**
     * Called with the list item type that was chosen.
     */
    void onItemTypeSelected(ListItemType type);
}
