/*
 * Holds a single ApiEvents value as the result of a sign-up.
 */
package pt.soldatro.core.models

class ModelSignUpResponse (
    val code: ApiEvents
)
