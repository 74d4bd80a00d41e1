/*
 * Returns true when the value is null or has zero length, via TextUtils.isEmpty; the int
 * constructor loads the message from a string resource through the view's context.
 */
package pt.soldatro.common.legacy.utils.validator;

import android.text.TextUtils;

import pt.soldatro.legacy.views.ErrorView;

public class EmptyFieldValidator extends Validator {
	
	public EmptyFieldValidator(String value, ErrorView view, String message) {
		super(view, message, value);
	}

	public EmptyFieldValidator(String value, ErrorView view, int message) {
		super(view, view.getContext().getString(message), value);
	}

	@Override
	public boolean validate() {
		return TextUtils.isEmpty(getValue());
	}
}
