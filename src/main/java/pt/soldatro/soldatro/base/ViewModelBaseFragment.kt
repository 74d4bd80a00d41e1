/*
 * Base for BaseFragmentV2 screens that own a ViewModel of the given class, scoped to this fragment
 * through ViewModelProvider. The ViewModel is assigned in onViewCreated after super, so reading
 * viewModel earlier throws UninitializedPropertyAccessException.
 */
package pt.soldatro.soldatro.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class ViewModelBaseFragment<ViewModelClass : ViewModel>(private val viewModelClass: Class<ViewModelClass>) : BaseFragmentV2() {

    protected lateinit var viewModel: ViewModelClass

    private fun createViewModel(): ViewModelClass {
        return ViewModelProvider(this).get(viewModelClass)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    protected fun setupViewModel() {
        viewModel = createViewModel()
    }
}
