/*
 * Enum with two values, Edit and Renew, for an ad edit.
 */
package pt.soldatro.accountprivate.models

public enum class MyAdEditType {
    Edit, Renew
}
