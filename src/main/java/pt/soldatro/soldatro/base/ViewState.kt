/*
 * Holds a value with a dirty flag: setting a different value, or calling markDirty, sets the flag.
 * consume runs its block only while the flag is set, then clears it.
 */
package pt.soldatro.soldatro.base

open class ViewState<T>(initialValue: T) {
    open var isDirty: Boolean = true

    var value: T = initialValue
        set(newValue) {
            isDirty = isDirty || field != newValue
            field = newValue
        }

    open fun markDirty() {
        isDirty = true
    }

    fun consume(block: (T) -> Unit) {
        if (isDirty) {
            block(value)
        }
        isDirty = false
    }
}
