/*
 * Form-level check for the nif value, which applies only the empty-field rule. check() shows the
 * nif error message on the view when the value is null or empty and clears it otherwise. The
 * result is stored and returned by validate(), which is false until check() has run.
 */
package pt.soldatro.common.legacy.utils.validator.formvalidator;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.utils.validator.EmptyFieldValidator;
import pt.soldatro.common.legacy.utils.validator.Validator;
import pt.soldatro.legacy.views.ErrorView;

public class NifValidator extends Validator {

	private boolean valid = false;

	public NifValidator(String nif, ErrorView view) {
		super(view, null, nif);
	}

	@Override
	public boolean validate() {
		return (this.valid);
	}

	public void check() {
		ArrayList<Validator> list = new ArrayList<Validator>();
		EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(getValue(), getView(), R.string.ad_insert_nif_error);

		list.add(emptyFieldValidator);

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
