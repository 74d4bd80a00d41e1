/*
 * Empty interface that declares no subscriber methods or members.
 */
package pt.soldatro.legacy.backend.bus.listeners;

public interface ParameterValueChangedListener {
}
