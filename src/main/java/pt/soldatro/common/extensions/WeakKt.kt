package pt.soldatro.common.extensions

/**
 * Use with "by"; the property reads null after the object is collected.
 */
fun <T: Any> weakOf(obj: T? = null) = Weak(obj)
