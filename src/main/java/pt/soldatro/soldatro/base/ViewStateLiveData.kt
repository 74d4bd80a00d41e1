/*
 * LiveData specialised to hold ViewState instances from construction on.
 */
package pt.soldatro.soldatro.base

class ViewStateLiveData<T: ViewState<*>>(value: T) : StrongMutableLiveData<T>(value)
