/*
 * Form-level check for a description that applies three rules in order: empty, minimum length,
 * then maximum length. The limits are read from the global config each time check() runs. The
 * first failing rule shows its message and stops the check; validate() returns true only after a
 * check() in which every rule passed.
 */
package pt.soldatro.common.legacy.utils.validator.formvalidator;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.utils.validator.EmptyFieldValidator;
import pt.soldatro.common.legacy.utils.validator.MaxLengthValidator;
import pt.soldatro.common.legacy.utils.validator.MinLengthValidator;
import pt.soldatro.common.legacy.utils.validator.Validator;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.views.ErrorView;

public class DescriptionValidator extends Validator {

	private boolean valid = false;

	public DescriptionValidator(String description, ErrorView view) {
		super(view, null, description);
	}

	@Override
	public boolean validate() {
		return valid;
	}

	public void check() {
		ArrayList<Validator> list = new ArrayList<Validator>();

		EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(getValue(), getView(), R.string.insert_ad_no_description_error);
		MinLengthValidator minLengthValidator = new MinLengthValidator(ConfigContainer.getConfig().getDescriptionMinLength(), getValue(), getView(), R.string.ad_insert_desc_min_char_error);
		MaxLengthValidator maxLengthValidator = new MaxLengthValidator(ConfigContainer.getConfig().getDescriptionMaxLength(), getValue(), getView(), R.string.ad_insert_desc_max_char_error);

		list.add(emptyFieldValidator);
		list.add(minLengthValidator);
		list.add(maxLengthValidator);

		// Each passing rule clears the view, so an earlier message disappears before a later rule
		// can set its own. For example, with a minimum of 10, "abc" passes the empty rule and then
		// fails because 3 < 10, so the min-length message is shown and valid becomes false.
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
