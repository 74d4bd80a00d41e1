/*
 * Declares an empty interface with no methods for implementers to provide.
 */
package pt.soldatro.legacy.image.base;

public interface ImageBitmapCallback {

}
