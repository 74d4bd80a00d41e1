/*
 * Marker subtype of ParameterViewFactory that adds no methods.
 */
package pt.soldatro.common.legacy.ui.factories;

public interface VerticalParameterViewFactory extends ParameterViewFactory {

}
