/*
 * Form-level check for the ami value, which currently applies only the empty-field rule. check()
 * shows the resource message on the view when the value is null or empty and clears the view
 * otherwise, then stores the outcome. validate() returns that outcome, true meaning the field
 * passed, and it stays false until check() runs.
 */
package pt.soldatro.common.legacy.utils.validator.formvalidator;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.utils.validator.EmptyFieldValidator;
import pt.soldatro.common.legacy.utils.validator.Validator;
import pt.soldatro.legacy.views.ErrorView;

public class AmiValidator extends Validator {

	private boolean valid = false;

	public AmiValidator(String ami, ErrorView view) {
		super(view, null, ami);
	}

	@Override
	public boolean validate() {
		return valid;
	}

	public void check() {
		ArrayList<Validator> list = new ArrayList<Validator>();

		list.add(new EmptyFieldValidator(getValue(), getView(), R.string.ad_insert_ami_error));

		for (Validator v : list) {
			if (v.validate()) {
				v.getView().setErrorMessage(v.getMessage());
				valid = false;
				break;
			} else {
				v.getView().clearIfVisible();
				valid = true;
			}
		}
	}

}
