/*
 * Empty class with no fields or methods, so instances carry no state.
 */
package pt.soldatro.legacy.config;

public class Professional {

}
