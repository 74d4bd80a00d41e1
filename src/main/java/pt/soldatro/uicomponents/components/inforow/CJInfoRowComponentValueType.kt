/*
 * Gives the inforow package's ValueType a component-prefixed name and adds no type of its own.
 */
package pt.soldatro.uicomponents.components.inforow

typealias CJInfoRowComponentValueType = inforow.ValueType
