/*
 * Holds two values of the same type; only the second has a getter.
 */
package pt.soldatro.soldatro.base;

public final class Pair2<T> {

    public final T getSecond() {
        return this.second;
    }

    public Pair2(T first, T second) {
        this.first = first;
        this.second = second;
    }
    private T first;
    private T second;
}
