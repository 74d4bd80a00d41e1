/*
 * States of a load: in progress, loaded with nullable data, or failed.
 */
package pt.soldatro.parametersshared.models

sealed class AsyncLoadState {
	object Loading : AsyncLoadState()
	class Loaded(
		val data: List<ModelSelectableValue>?
	) : AsyncLoadState()
	class Error(val error: String) : AsyncLoadState()
}
