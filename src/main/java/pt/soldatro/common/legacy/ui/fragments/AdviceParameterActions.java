/*
 * Callback receiving a chosen advice value for a named field.
 */
package pt.soldatro.common.legacy.ui.fragments;

public interface AdviceParameterActions {

    void onAdviceSelected(String field, String value);
}
