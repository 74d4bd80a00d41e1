/*
 * Wraps a ShippingAction as either a Show or a Push event.
 */
package pt.soldatro.deliverywizard

sealed class ShippingEvent {

    class Show(private val action: ShippingAction) : ShippingEvent()
    class Push(val action: ShippingAction) : ShippingEvent()
}
