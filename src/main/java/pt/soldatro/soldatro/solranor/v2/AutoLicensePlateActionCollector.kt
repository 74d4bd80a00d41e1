/*
 * Turns the result of a licence plate lookup into changes on the SolraNor ad form. Both outcomes
 * first clear the fragment's search parameters. On an error, an alert dialog opens, but only if
 * the form has a "licenseplate" field. On success, the licence plate field's error is cleared and
 * each decoded vehicle attribute is written into its matching search parameter. After that the
 * form checks its search parameters again and the auto title is rebuilt from the new labels. Every
 * other action is ignored.
 */
package pt.soldatro.soldatro.solranor.v2

import android.view.View
import com.oblera.scm.nextgenapp.R
import pt.soldatro.adinsertionshared.viewmodel.AutoLicensePlateAction
import pt.soldatro.legacy.models.internal.SingleParameterValue
import pt.soldatro.uicomponents.components.alert.CJAlertComponent

internal class AutoLicensePlateActionCollector(private val fragment: SolraNorFragment) {
    suspend operator fun invoke(value: AutoLicensePlateAction) {
        when (value) {
            // The search parameters are cleared before the dialog, so a failed lookup leaves none
            // of the earlier filled values behind.
            AutoLicensePlateAction.LicenseInfoError -> {
                fragment.clearSearchParameters()
                val viewHandles = fragment.binding.parameterForm.viewHandles
                // The dialog is shown only when the current category's form has a licence plate
                // field. Otherwise the error does nothing visible.
                if (viewHandles.containsKey("licenseplate")) {
                    viewHandles["licenseplate"]!!
                    // The alert uses a fixed request key and a single positive button, and its
                    // texts come from string resources in three modules.
                    val dialog = CJAlertComponent.newInstance(
                        requestKey = "CJAlertComponent_REQUEST_KEY",
                        title = fragment.getString(R.string.account_verification_success_error_dialog_title),
                        message = fragment.getString(pt.soldatro.common.R.string.ad_insert_category_autolicense_failed),
                        positiveButtonText = fragment.getString(pt.soldatro.core.R.string.cj_alert_positive_button_text),
                    )
                    // The dialog is shown on the parent fragment manager with no tag.
                    dialog.show(fragment.parentFragmentManager, null)
                }
            }
            is AutoLicensePlateAction.LicenseInfoSuccess -> {
                // Old search parameters are cleared before the new values are written, so any
                // attribute the lookup does not return stays empty.
                fragment.clearSearchParameters()
                val viewHandles = fragment.binding.parameterForm.viewHandles
                if (viewHandles.containsKey("licenseplate")) {
                    viewHandles["licenseplate"]!!.apply {
                        // Hiding the error view and clearing its message removes an error left
                        // over from an earlier failed lookup.
                        errorView2.visibility = View.GONE
                        errorView2.errorMessage = null
                        // The field state takes its message from the error view, which was just
                        // set to null, so the stored state has no error message either.
                        state.errorMessage = errorView2.errorMessage
                    }
                }

                // Each attribute follows the same pattern. A zero value is skipped. Otherwise the
                // parameter with the matching key is looked up and set to the value as a string.
                // For example, fuel 3 gives SingleParameterValue(state = "3") on "fuel". The
                // update is also skipped if actionManager, its searchParameterManager or that
                // key's state is null.
                if (value.licenseInfo.fuel != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("fuel")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.fuel.toString()
                                )
                            )
                        }
                }

                // The brand goes in as its number. The brand name on the next line is read but
                // never written to any parameter.
                if (value.licenseInfo.brand != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("brand")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.brand.toString()
                                )
                            )
                        }
                }

                value.licenseInfo.brandName

                if (value.licenseInfo.color != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("color")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.color.toString()
                                )
                            )
                        }
                }

                // The registration month goes under the lowercase key "regmonth", which is not the
                // casing of the licenseInfo property.
                if (value.licenseInfo.regMonth != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("regmonth")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.regMonth.toString()
                                )
                            )
                        }
                }

                if (value.licenseInfo.power != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("power")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.power.toString()
                                )
                            )
                        }
                }

                // The variant is a string. It is skipped when empty and otherwise stored as it is,
                // with no conversion.
                if (value.licenseInfo.variant != "") {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("variant")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.variant
                                )
                            )
                        }
                }

                // The registration date is stored under "regdate", written as its number in string
                // form.
                if (value.licenseInfo.regDate != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("regdate")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.regDate.toString()
                                )
                            )
                        }
                }

                if (value.licenseInfo.model != 0) {
                    fragment
                        .actionManager
                        ?.searchParameterManager
                        ?.parameterStates
                        ?.get("model")
                        ?.let { parameterState ->
                            fragment.actionManager?.searchParameterManager?.updateParameter(
                                parameterDefinition = parameterState.definition,
                                newState = SingleParameterValue(
                                    state = value.licenseInfo.model.toString()
                                )
                            )
                        }
                }

                // This runs only after all the parameter updates, so the form checks the newly
                // filled values.
                fragment.binding.parameterForm.checkForSearchParameters()

                // The title is rebuilt only when a category is set. It uses the labels selected
                // after the updates above, or an empty map if there is no parameter manager.
                fragment.actionManager?.category?.let {
                    fragment.fragmentViewModel.updateAutoTitle(
                        category = it,
                        selectedLabels = fragment.actionManager?.searchParameterManager?.selectedLabels
                            ?: mapOf()
                    )
                }
            }

            else -> Unit
        }
    }
}
