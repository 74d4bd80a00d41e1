/*
 * Abstract base type with no members that marks parameter containers as DataModel implementations.
 */
package pt.soldatro.legacy.backend.containers;

import pt.soldatro.legacy.models.DataModel;

public abstract class ParametersContainer implements DataModel {

}
