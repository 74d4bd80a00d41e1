/*
 * Form-level check that a category has been chosen. It calls the no-argument base constructor and
 * keeps its own error view, so getView() and getValue() on this instance return null. check()
 * records whether a category is present and updates the view; validate() returns that result and
 * is false before check() runs.
 */
package pt.soldatro.common.legacy.utils.validator.formvalidator;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.utils.validator.EmptyFieldValidator;
import pt.soldatro.common.legacy.utils.validator.Validator;
import app.model.Category2;
import pt.soldatro.legacy.views.ErrorView;

public class CategoryValidator extends Validator {

	private Category2 category;
	private ErrorView errorView;
	private boolean valid = false;

	public CategoryValidator(Category2 category, ErrorView errorView) {
		this.category = category;
		this.errorView = errorView;
	}

	@Override
	public boolean validate() {
		return this.valid;
	}

	public void check() {
		if (this.category == null) {
			// A null category is passed as an empty string, so the shared empty-field rule
			// produces the category error message and marks the field invalid.
			EmptyFieldValidator emptyValidator = new EmptyFieldValidator("", errorView, R.string.ad_insert_category_error);
			if (emptyValidator.validate()) {
				emptyValidator.getView().setErrorMessage(emptyValidator.getMessage());
				valid = false;
			} else {
				emptyValidator.getView().clearIfVisible();
				valid = true;
			}
		} else {
			valid = true;
			errorView.clearIfVisible();
		}
	}
}
