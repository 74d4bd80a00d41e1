/*
 * Form-level check that a region was selected; like the category check, it keeps its own error
 * view and leaves the base fields null. check() stores whether a region is present and updates the
 * view, and validate() returns that stored result, which is false before the first check().
 */
package pt.soldatro.common.legacy.utils.validator.formvalidator;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.utils.validator.EmptyFieldValidator;
import pt.soldatro.common.legacy.utils.validator.Validator;
import pt.soldatro.legacy.models.RegionPathApiModel;
import pt.soldatro.legacy.views.ErrorView;

public class RegionValidator extends Validator {

	private RegionPathApiModel region;
	private ErrorView errorView;
	private boolean valid = false;

	public RegionValidator(RegionPathApiModel region, ErrorView errorView) {
		this.region = region;
		this.errorView = errorView;
	}

	@Override
	public boolean validate() {
		return this.valid;
	}

	public void check() {
		if (this.region == null) {
			// A null region is passed as an empty string, so the empty-field rule reports the
			// location error message.
			EmptyFieldValidator emptyValidator = new EmptyFieldValidator("", errorView, R.string.ad_insert_location_error);
			if (emptyValidator.validate()) {
				emptyValidator.getView().setErrorMessage(emptyValidator.getMessage());
				valid = false;
			} else {
				emptyValidator.getView().clearIfVisible();
				valid = true;
			}
		} else {
			errorView.clearIfVisible();
			valid = true;
		}
	}
}
