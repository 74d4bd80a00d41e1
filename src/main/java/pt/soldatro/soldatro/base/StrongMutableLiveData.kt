/*
 * LiveData that holds a value from construction on and exposes getValue, setValue and postValue
 * publicly.
 */
package pt.soldatro.soldatro.base

import androidx.lifecycle.LiveData

open class StrongMutableLiveData<T>(value: T) : LiveData<T>() {
    init {
        setValue(value)
    }

    public override fun getValue(): T? {
        return super.getValue()
    }

    public override fun setValue(value: T) {
        super.setValue(value)
    }

    public override fun postValue(value: T) {
        super.postValue(value)
    }
}
