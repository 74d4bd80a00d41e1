/*
 * A plain pair of a type ID and its description.
 */
package imagetypes

class ParameterType(val typeID: String, val description: String)
