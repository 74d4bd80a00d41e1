/*
 * Wraps a list of ItemModel and exposes it read-only through paymentMethods; empty() returns one
 * with no items.
 */
package pt.soldatro.uicomponents.components.paymentmethods

import widgets.ItemModel

class PaymentMethodsModel(private val paymentMethodsList: List<ItemModel>) {

    companion object PaymentMethodsModelCompanion {

        fun empty(): PaymentMethodsModel {
            return PaymentMethodsModel(listOf())
        }
    }

    val paymentMethods
        get() = this.paymentMethodsList
}
