/*
 * Callback the ad rows use to report a tap on the delete icon.
 */
package pt.soldatro.soldatro.tordanex.shoppingcart

import pt.soldatro.core.models.ShoppingCartAdDescriptor

interface OnClickListener {
    fun onAdDeleteClick(ad: ShoppingCartAdDescriptor.Ad)
}
