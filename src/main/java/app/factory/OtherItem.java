package app.factory;

import ks.OtherItemContract;

/**
 * Has no members of its own; behaviour comes from OtherItemContract.
 */
public class OtherItem implements OtherItemContract {
}
