package pt.soldatro.common.extensions

import kotlin.properties.ReadWriteProperty

/**
 * Use with "by"; the property reads null after the object is collected.
 */
fun <T: Any> weakOf(obj: T? = null) = Weak(obj)

/**
 * Use with "by" for a property that starts null; it reads null again after the object is
 * collected.
 */
@Suppress("UNCHECKED_CAST")
fun <T> weakOfOrNull(): ReadWriteProperty<Any?, T?> = Weak<Any>() as ReadWriteProperty<Any?, T?>
