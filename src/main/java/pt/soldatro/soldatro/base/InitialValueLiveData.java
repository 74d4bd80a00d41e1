package pt.soldatro.soldatro.base;

import androidx.lifecycle.LiveData;

public class InitialValueLiveData<T> extends LiveData<T> {
    /**
     * The initial value is handed to o in the constructor, before any observer can attach.
     */
    public InitialValueLiveData(T initial) {
        o(initial);
    }

    @Override
    public T getValue() {
        return super.getValue();
    }

    @Override
    public void m(T value) {
        super.m(value);
    }

    @Override
    public void o(T value) {
        super.o(value);
    }
}
