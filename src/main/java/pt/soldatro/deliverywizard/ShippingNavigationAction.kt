/*
 * Wraps a wizard step as a navigation push or pop.
 */
package pt.soldatro.deliverywizard

sealed class ShippingNavigationAction {
    class Push(val shippingAction: ShippingAction): ShippingNavigationAction()
    class Pop(private val shippingAction: ShippingAction): ShippingNavigationAction()
}
