package pt.soldatro.uicomponents.models

/**
 * String to [StringDescriptorUIModel.Value] extension to wrap a raw string in a StringDescriptor object
 * */
fun String.toStringDescriptorUIModel(): StringDescriptorUIModel = StringDescriptorUIModel.Value(this)
