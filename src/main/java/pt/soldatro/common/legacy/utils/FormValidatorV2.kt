/*
 * Collects form field validators, each bound to an ErrorView. Every add method builds its
 * validator, runs check() on it at once, and then keeps it. isValid() later runs validate() across
 * the kept validators. Callers add every field they need before asking isValid().
 */
package pt.soldatro.common.legacy.utils

import pt.soldatro.common.legacy.utils.validator.Validator
import pt.soldatro.common.legacy.utils.validator.formvalidator.AmiValidator
import pt.soldatro.common.legacy.utils.validator.formvalidator.CategoryValidator
import pt.soldatro.common.legacy.utils.validator.formvalidator.DescriptionValidator
import pt.soldatro.common.legacy.utils.validator.formvalidator.NifValidator
import pt.soldatro.common.legacy.utils.validator.formvalidator.RegionValidator
import pt.soldatro.common.legacy.utils.validator.formvalidator.TitleValidator
import app.model.Category2
import pt.soldatro.legacy.models.RegionPathApiModel
import pt.soldatro.legacy.views.ErrorView

class FormValidatorV2 {
    /**
     * Kept in insertion order, which is the order isValid() visits them in; nothing removes
     * entries, so adding the same field twice keeps both.
     */
    private val validators = ArrayList<Validator>()

    private fun addValidator(validator: Validator) {
        validators.add(validator)
    }

    /* Validators */

    fun addAmiValidator(value: String?, errorView: ErrorView) {
        val validator = AmiValidator(value, errorView)
        // check() runs at add time, before the validator is stored, so any effect it has on the
        // ErrorView happens here rather than in isValid().
        validator.check()

        addValidator(validator)
    }

    fun addCategoryValidator(category: Category2?, errorView: ErrorView) {
        val validator = CategoryValidator(category, errorView)
        validator.check()

        addValidator(validator)
    }

    fun addDescriptionValidator(text: String?, errorView: ErrorView) {
        val validator = DescriptionValidator(text, errorView)
        validator.check()

        addValidator(validator)
    }

    fun addNifValidator(nif: String?, errorView: ErrorView) {
        val validator = NifValidator(nif, errorView)
        validator.check()

        addValidator(validator)
    }

    fun addRegionValidator(region: RegionPathApiModel?, errorView: ErrorView) {
        val validator = RegionValidator(region, errorView)
        validator.check()

        addValidator(validator)
    }

    fun addTitleValidator(text: String?, errorView: ErrorView) {
        val validator = TitleValidator(text, errorView)
        validator.check()

        addValidator(validator)
    }

    /* Validation */

    fun isValid(): Boolean {
        // Validators are visited in the order their add methods were called.
        for (validator in this.validators) {
            if (!validator.validate()) {

                // Stops at the first failure, so validators added after it have validate() skipped
                // on this pass.
                return false
            }
        }

        // Also reached when nothing was added, so an empty validator returns true.
        return true
    }
}
