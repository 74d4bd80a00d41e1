/*
 * Checks a string value against a regular expression, with the pattern and error message given
 * directly or looked up as string resources through the ErrorView's context.
 */
package pt.soldatro.common.legacy.utils.validator;

import java.util.regex.Pattern;

import pt.soldatro.legacy.views.ErrorView;

/**
 * The pattern is compiled again on every validate() call.
 */
public class RegexValidator extends Validator {

    private String pattern;

    public RegexValidator(String value, String pattern, ErrorView errorView, String message) {
        super(errorView, message, value);
        this.pattern = pattern;
    }

    public RegexValidator(String value, int patternRes, ErrorView errorView, int stringRes) {
        super(errorView, errorView.getContext().getString(stringRes), value);
        pattern = errorView.getContext().getString(patternRes);
    }

    @Override
    public boolean validate() {
        // Uses find rather than matches, so a match anywhere passes: pattern "\d" accepts "a1b".
        return Pattern.compile(pattern).matcher(getValue()).find();
    }

}
