/*
 * Single-value check that returns true when the entire value matches the platform's email address
 * pattern; the int constructor looks up the message from a string resource through the view's
 * context.
 */
package pt.soldatro.common.legacy.utils.validator;

import android.util.Patterns;

import pt.soldatro.legacy.views.ErrorView;

public class EmailValidator extends Validator {

	public EmailValidator(String value, ErrorView view, String message) {
		super(view, message, value);
	}

	public EmailValidator(String value, ErrorView view, int message) {
		super(view, view.getContext().getString(message), value);
	}

	@Override
	public boolean validate() {
		return Patterns.EMAIL_ADDRESS.matcher(getValue()).matches();
	}
	
}
