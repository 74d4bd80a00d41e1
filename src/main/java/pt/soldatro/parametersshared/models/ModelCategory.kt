/*
 * Plain category record: ID, name, keywords and whether it has children.
 */
package pt.soldatro.parametersshared.models

class ModelCategory(
	val id: String,
	val name: String,
	val keywords: String,
	val hasChildren: Boolean
)
