/*
 * Interface for an indexed list of ValueListItem entries with a size.
 */
package pt.soldatro.legacy.models.interfaces;

import pt.soldatro.legacy.models.internal.ValueListItem;

public interface ValueList {
    ValueListItem get(final int idx);
    int size();
}
