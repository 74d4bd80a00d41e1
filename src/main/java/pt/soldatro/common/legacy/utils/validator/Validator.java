/*
 * Base for field checks: each instance carries the value to test, the message to show and the
 * ErrorView that should display it. Subclasses implement validate(), and the form validators run
 * lists of them, using getMessage and getView to report the first failure.
 */
package pt.soldatro.common.legacy.utils.validator;

import pt.soldatro.legacy.views.ErrorView;

public abstract class Validator {
	private ErrorView view;
	private String message;
	private String value;

	public String getMessage() {
		return message;
	}

	public ErrorView getView() {
		return view;
	}
	
	public String getValue() {
		return value;
	}
	/**
	 * Leaves view, message and value null; subclasses that use it keep their own references.
	 */
	protected Validator() {

	}

	public Validator(ErrorView view, String message) {
		this.view = view;
		this.message = message;
		
	}
	
	public Validator(ErrorView view, String message, String value) {
		this.view = view;
		this.message = message;
		this.value = value;
	}
	
	/**
	 * @return true when the value fails this check
	 */
	public abstract boolean validate();
	
}
