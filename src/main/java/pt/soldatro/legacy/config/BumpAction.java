/*
 * Empty interface declaring no members; implementing it adds a type and no behaviour.
 */
package pt.soldatro.legacy.config;

public interface BumpAction {

}
