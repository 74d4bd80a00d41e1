/*
 * Pairs a query string with the id of the user it belongs to.
 */
package pt.soldatro.core.models

class ModelSavedQueryData(
    val query: String,
    val userId: String
)
