/*
 * Wraps a literal string as a Value descriptor, which resolves without any resources.
 */
package pt.soldatro.uicomponents.models

fun String.toStringDescriptor(): StringDescriptorUIModel {
    return StringDescriptorUIModel.Value(this)
}
