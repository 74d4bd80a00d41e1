/*
 * Returns true when the value has more characters than the limit; a value of exactly maxLength
 * passes, so with a limit of 5, "abcde" passes and "abcdef" fails.
 */
package pt.soldatro.common.legacy.utils.validator;

import pt.soldatro.legacy.views.ErrorView;

public class MaxLengthValidator extends Validator {

	private int maxLength;

	public MaxLengthValidator(int maxLength, String value, ErrorView view, String message) {
		super(view, message, value);
		this.maxLength = maxLength;
	}

	public MaxLengthValidator(int maxLength, String value, ErrorView view, int message) {
		super(view, view.getContext().getString(message), value);
		this.maxLength = maxLength;
	}

	@Override
	public boolean validate() {
		// Expects a non-null value, since length() is called on it directly.
		return (getValue().length() > maxLength);
	}
}
