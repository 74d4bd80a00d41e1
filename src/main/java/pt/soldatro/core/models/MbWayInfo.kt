/*
 * Other classes can read and write the amount freely. The reference can only be set from outside,
 * since no getter exposes it.
 */
package pt.soldatro.core.models

class MbWayInfo {

    var amount: Int? = null
    private var reference: String? = null

    fun setReference(reference: String?) {
        this.reference = reference
    }

}
