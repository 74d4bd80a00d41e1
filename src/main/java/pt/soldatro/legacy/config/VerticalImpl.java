/*
 * Default Verticals where every vertical is unavailable and neither hidden, blocked nor promoted,
 * and values run from 0 to 9999999999.
 */
package pt.soldatro.legacy.config;

import java.math.BigInteger;

public class VerticalImpl implements Verticals{
    @Override
    public boolean isAvailable(String vertical) {
        return false;
    }

    @Override
    public BigInteger getMinValue() {
        return new BigInteger("0");
    }

    @Override
    public boolean isHidden(String vertical) {
        return false;
    }

    @Override
    public boolean isBlocked(String vertical) {
        return false;
    }

    @Override
    public boolean isPromoted(String vertical) {
        return false;
    }

    @Override
    public BigInteger getMaxValue() {
        // 9999999999 is above int's maximum of 2147483647, so it is built as a BigInteger from a
        // string.
        return new BigInteger("9999999999");
    }
}
