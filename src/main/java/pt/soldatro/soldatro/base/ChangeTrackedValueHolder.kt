/*
 * Wraps a ChangeTrackedValue as InitialValueLiveData, passing the given value to its constructor.
 */
package pt.soldatro.soldatro.base

class ChangeTrackedValueHolder<T: ChangeTrackedValue<*>>(
        value: T
) : InitialValueLiveData<T>(value)
