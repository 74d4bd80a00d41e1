/*
 * Form-level check for a title that runs six rules in a fixed order: empty, maximum length,
 * forbidden words, whole value is an email, whole value is a web URL, then minimum length. The
 * length limits come from the global config and the forbidden-word pattern from a string resource,
 * all read when check() runs. The first failing rule shows its message and ends the check;
 * validate() returns true only if the last check() passed every rule.
 */
package pt.soldatro.common.legacy.utils.validator.formvalidator;

import java.util.ArrayList;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.utils.validator.EmailValidator;
import pt.soldatro.common.legacy.utils.validator.EmptyFieldValidator;
import pt.soldatro.common.legacy.utils.validator.HasNotAllowedWordsValidator;
import pt.soldatro.common.legacy.utils.validator.MaxLengthValidator;
import pt.soldatro.common.legacy.utils.validator.MinLengthValidator;
import pt.soldatro.common.legacy.utils.validator.Validator;
import pt.soldatro.common.legacy.utils.validator.WebPageValidator;
import pt.soldatro.legacy.config.ConfigContainer;
import pt.soldatro.legacy.views.ErrorView;

public class TitleValidator extends Validator {

	private boolean valid = false;

	public TitleValidator(String title, ErrorView view) {
		super(view, null, title);
	}

	@Override
	public boolean validate() {
		return valid;
	}

	public void check() {
		EmptyFieldValidator emptyFieldValidator = new EmptyFieldValidator(getValue(), getView(), R.string.ad_insert_title_error);
		MinLengthValidator minLengthValidator = new MinLengthValidator(ConfigContainer.getConfig().getTitleMinLength(), getValue(), getView(), R.string.ad_insert_min_characters_error);
		MaxLengthValidator maxLengthValidator = new MaxLengthValidator(ConfigContainer.getConfig().getTitleMaxLength(), getValue(), getView(), R.string.ad_insert_max_characters_error);
		HasNotAllowedWordsValidator notAllowedWordsValidator = new HasNotAllowedWordsValidator(getValue(), R.string.regex_not_allowed_words, getView(), R.string.ad_insert_not_allowed_words_error);
		EmailValidator emailValidator = new EmailValidator(getValue(), getView(), R.string.ad_insert_not_email_or_webpage_error);
		WebPageValidator webPageValidator = new WebPageValidator(getValue(), getView(), R.string.ad_insert_not_email_or_webpage_error);

		ArrayList<Validator> list = new ArrayList<Validator>();

		// The order decides which message wins: a title that is a full email address and also
		// shorter than the minimum gets the email-or-webpage message, because the email rule runs
		// before the minimum-length rule.
		list.add(emptyFieldValidator);
		list.add(maxLengthValidator);
		list.add(notAllowedWordsValidator);
		list.add(emailValidator);
		list.add(webPageValidator);
		list.add(minLengthValidator);

		// Each passing rule clears the view before the next one runs, so only the first failure's
		// message stays visible.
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
