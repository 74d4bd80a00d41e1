/*
 * Null checks that throw NullPointerException with a message or return the value as non-null, plus
 * structural equality.
 */
package app.messaging

import java.util.Objects

fun <T> requireNonNullValue(obj: T?): T =
    Objects.requireNonNull(obj, "obj == null")!!

fun <T> requireNonNullWithMessage(obj: T?, message: String): T =
    Objects.requireNonNull(obj, message)!!

fun equal(a: Any?, b: Any?): Boolean {
    return a == b
}
