/*
 * Declares an empty public class with no fields or methods.
 */
package pt.soldatro.legacy.tracking;

public class ParameterBuilder {
}
