/*
 * Fragment base that, after the superclass's onViewCreated, fetches a ViewModel of the class given
 * to the constructor and stores it in viewModel for subclasses.
 */
package pt.soldatro.soldatro.base

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseViewModelFragment<ViewModelClass: ViewModel>(
    private val viewModelClass: Class<ViewModelClass>
) : BaseFragment() {

    /**
     * This is set in onViewCreated; reading viewModel before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: ViewModelClass

    /**
     * Because the provider is scoped to this fragment, repeated calls return the same instance
     * while the fragment's ViewModelStore lives.
     */
    private fun createViewModel(): ViewModelClass = ViewModelProvider(this).get(viewModelClass)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    protected fun setupViewModel() {
        viewModel = createViewModel()
    }
}
