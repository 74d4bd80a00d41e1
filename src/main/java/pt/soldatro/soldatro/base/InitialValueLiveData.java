package pt.soldatro.soldatro.base;

import androidx.lifecycle.LiveData;

public class InitialValueLiveData<T> extends LiveData<T> {
    /**
     * The initial value is handed to setValue in the constructor, before any observer can attach.
     */
    public InitialValueLiveData(T initial) {
        setValue(initial);
    }

    @Override
    public T getValue() {
        return super.getValue();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
