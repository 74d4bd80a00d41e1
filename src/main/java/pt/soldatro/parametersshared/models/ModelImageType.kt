/*
 * Two kinds of image source: Remote or Local.
 */
package pt.soldatro.parametersshared.models

enum class ModelImageType {
	Remote,
	Local
}
