/*
 * Extension helpers that wrap an Int resource id or a String into StringDescriptorUIModel, not
 * into this package's StringDescriptor.
 */
@file:JvmName("StringDescriptorKt")

package pt.soldatro.common.models

import pt.soldatro.uicomponents.models.StringDescriptorUIModel

fun Int.toResourceDescriptor(): StringDescriptorUIModel = StringDescriptorUIModel.Resource(
    this
)

fun String.toValueDescriptor(): StringDescriptorUIModel = StringDescriptorUIModel.Value(
    this
)
