package pt.soldatro.legacy.utils;

/**
 * Three values kept together, like android.util.Pair with a third.
 */
public class Triplet<F, S, T> {
    public final F first;
    public final S second;
    public final T third;

    public Triplet(F first, S second, T third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
