/*
 * Returns true when any part of the value matches a regular expression, which is given directly or
 * loaded from a string resource.
 */
package pt.soldatro.common.legacy.utils.validator;

import java.util.regex.Pattern;

import pt.soldatro.legacy.views.ErrorView;

public class HasNotAllowedWordsValidator extends Validator {
	
	private String pattern;

	public HasNotAllowedWordsValidator(String value, String pattern, ErrorView view, String message) {
		super(view, message, value);
		this.pattern = pattern;
	}

	public HasNotAllowedWordsValidator(String value, int pattern, ErrorView view, int message) {
		super(view, view.getContext().getString(message), value);
		this.pattern = view.getContext().getString(pattern);
	}

	@Override
	public boolean validate() {
		// The pattern is compiled on every call, and find() matches anywhere in the value, so one
		// forbidden word inside a longer text is enough.
		Pattern notAllowedWordsPattern = Pattern.compile(this.pattern);
		return notAllowedWordsPattern.matcher(getValue()).find();
	}
}
