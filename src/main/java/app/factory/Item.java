package app.factory;

import ks.ItemContract;

/**
 * Has no members of its own; behaviour comes from ItemContract.
 */
public class Item implements ItemContract {
}
