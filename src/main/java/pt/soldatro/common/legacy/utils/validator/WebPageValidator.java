/*
 * Returns true when the entire value matches the platform's web URL pattern; the int constructor
 * looks up the message from a string resource through the view's context.
 */
package pt.soldatro.common.legacy.utils.validator;

import android.util.Patterns;

import pt.soldatro.legacy.views.ErrorView;

public class WebPageValidator extends Validator {

	public WebPageValidator(String value, ErrorView view, String message) {
		super(view, message, value);
	}

	public WebPageValidator(String value, ErrorView view, int message) {
		super(view, view.getContext().getString(message), value);
	}

	@Override
	public boolean validate() {
		return Patterns.WEB_URL.matcher(getValue()).matches();
	}
}
