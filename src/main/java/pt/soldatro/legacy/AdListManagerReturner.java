/*
 * Empty interface declaring no methods or constants; implementing it adds only the type.
 */
package pt.soldatro.legacy;

public interface AdListManagerReturner {
}
