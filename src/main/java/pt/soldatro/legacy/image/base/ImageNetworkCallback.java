/*
 * Declares an empty interface with no methods or constants.
 */
package pt.soldatro.legacy.image.base;

public interface ImageNetworkCallback {
}
