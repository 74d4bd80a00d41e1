/*
 * Maps environment strings to enum entries, and fromValue falls back to Qa for any unrecognised
 * string, including an empty one.
 */
package pt.soldatro.global.core.models

enum class AppEnvironment(
    val value: String
) {
    Qa("qa"),
    Prod("prod");

    companion object {
        fun fromValue(value: String): AppEnvironment {
            return when (value) {
                Qa.value -> Qa
                Prod.value -> Prod
                else -> Qa
            }
        }
    }
}
