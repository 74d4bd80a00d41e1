/*
 * A position-indexed data source for a selector list that reports each item and whether it is
 * disabled, selected or expanded.
 */
package selector;

import pt.soldatro.core.models.SelectorItem;

public interface SelectorProvider {

    boolean isItemDisabled(int position);

    int getCount();

    SelectorItem getItem(int position);

    boolean isItemSelected(int position);
    boolean isItemExpanded(int position);
}
