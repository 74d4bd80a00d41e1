/*
 * Callback that receives each ad item added to the shopping cart.
 */
package app.cart;

import pt.soldatro.core.models.ShoppingCartAdDescriptor;

public interface CartAdListener {
    void onShoppingCartAdAdded(ShoppingCartAdDescriptor.Ad item);
}
