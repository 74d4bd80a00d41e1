/*
 * Positional read access to a sequence of Item objects, plus its size.
 */
package catalog;

import ads.model.Item;

public interface ItemList {

	public Item getItem(final int position);

	public int size();
}
