package pt.soldatro.soldatro.base

/**
 *  Holds a value and a flag telling whether it has been changed
 *
 * Usage: Since accessing value and changed is not atomic (a possible setValue call between this operations
 *        might lead to inconsistent results) it is preferable to use runIfChanged and
 *        avoid calling setValue inside a chain of calls that would imply 2 or more reads/writes.
 */
open class ChangeTrackedValue<T>(
        private var value: T
) {

    /**
     * The flag starts true, so the first runIfChanged runs the block with the initial value.
     */
    private var changed: Boolean = true

    fun getValue(): T = value

    open fun isChanged(): Boolean = changed

    open fun setChanged(changed: Boolean) {
        this.changed = changed
    }

    fun setValue(newValue: T) {
        // The comparison uses equals, so setting an equal value leaves the flag alone. Once true,
        // the flag stays true until it is cleared.
        this.setChanged(isChanged() || this.value != newValue)
        value = newValue
    }

    inline fun runIfChanged(block: (T) -> Unit) {
        if (isChanged()) {
            block(getValue())
        }
        // The flag is cleared after the block, even when the block did not run. A setValue made
        // inside the block is therefore not reported.
        setChanged(false)
    }

    open fun markChanged() {
        setChanged(true)
    }
}
