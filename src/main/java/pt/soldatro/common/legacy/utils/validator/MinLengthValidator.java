/*
 * Returns true when the value has fewer characters than the limit, so with a limit of 3, "ab"
 * fails and "abc" passes; the value must be non-null because length() is called on it.
 */
package pt.soldatro.common.legacy.utils.validator;

import pt.soldatro.legacy.views.ErrorView;

public class MinLengthValidator extends Validator {

	private int minLength;

	public MinLengthValidator(int minLength, String value, ErrorView view, String message) {
		super(view, message, value);
		this.minLength = minLength;
	}

	public MinLengthValidator(int minLength, String value, ErrorView view, int message) {
		super(view, view.getContext().getString(message), value);
		this.minLength = minLength;
	}

	@Override
	public boolean validate() {
		return (getValue().length() < minLength);
	}
}
