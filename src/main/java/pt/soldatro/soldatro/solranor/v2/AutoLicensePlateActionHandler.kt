/*
 * Applies the result of a licence plate lookup to the ad form held by the fragment. Both outcomes
 * first call resetParameters and then adjust the "licenseplate" view handle if it exists. An error
 * shows that view with a failure message. A success hides it, clears its message, copies each
 * filled field of the lookup output into the matching filter parameter and then calls
 * notifyChanged.
 */
package pt.soldatro.soldatro.solranor.v2

import android.view.View
import pt.soldatro.adinsertionshared.viewmodel.AutoLicensePlateAction
import pt.soldatro.common.R
import pt.soldatro.legacy.models.internal.SingleParameterValue

data class AutoLicensePlateActionHandler(private val fragment: SolraNorFragment) {

    suspend operator fun invoke(actionValue: AutoLicensePlateAction) {
        when (actionValue) {
            AutoLicensePlateAction.LicenseInfoError -> {
                with(fragment) {
                    resetParameters()
                    bindingOf.c.viewHandles.let { viewHandles ->
                        if (viewHandles.containsKey("licenseplate")) {
                            // The non-null assertion holds because the key was checked just above;
                            // if the handle is missing, the block is skipped instead of throwing.
                            val binder = viewHandles["licenseplate"]!!
                            binder.view.visibility = View.VISIBLE
                            binder.view.setErrorMessage(R.string.ad_insert_category_autolicense_failed)
                            // Copies the message back from the view so the stored state matches
                            // what the view now shows.
                            binder.state.errorMessage = binder.view.errorMessage
                        }
                    }
                }
            }
            is AutoLicensePlateAction.LicenseInfoSuccess -> {
                with(fragment) {
                    resetParameters()
                    bindingOf.c.viewHandles.let { viewHandles ->
                        if (viewHandles.containsKey("licenseplate")) {
                            val binder = viewHandles["licenseplate"]!!
                            // Success reverses the error branch: the view is hidden and its
                            // message is set to null.
                            binder.view.visibility = View.GONE
                            binder.view.setErrorMessage(null)
                            binder.state.errorMessage = binder.view.errorMessage
                        }
                    }

                    // A field is written only when it is nonzero, or nonempty for variant, with
                    // numbers passed as decimal strings; for example, brandId 12 sets "brand" to
                    // "12", while colorId 0 leaves "color" as it was after the reset.
                    actionValue.output.apply {
                        if (fuelId != 0) {
                            setParameter("fuel", fuelId.toString())
                        }
                        if (brandId != 0) {
                            // brand
                            setParameter("brand", brandId.toString())
                        }
                        if (colorId != 0) {
                            // color
                            setParameter("color", colorId.toString())
                        }
                        if (regMonth != 0) {
                            setParameter("regmonth", regMonth.toString())
                        }
                        if (power != 0) {
                            setParameter("power", power.toString())
                        }
                        if (variant != "") {
                            setParameter("variant", variant)
                        }
                        if (regDate != 0) {
                            setParameter("regdate", regDate.toString())
                        }
                        if (model != 0) {
                            setParameter("model", model.toString())
                        }
                    }
                    // Runs once, after every parameter write, so the change is signalled a single
                    // time with all values in place.
                    bindingOf.c.notifyChanged()
                }
            }
        }
    }

    /**
     * Finds the parameter state by key and writes the value through its definition; if stateOf,
     * its filters or the key is missing, nothing is written and no error is raised.
     */
    private fun setParameter(key: String, value: String) {
        with(fragment) {
            stateOf?.filters?.parameterStates?.get(key)?.let {
                stateOf?.filters?.setParameterValue(
                    it.definition,
                    SingleParameterValue(value),
                )
            }
        }
    }
}
