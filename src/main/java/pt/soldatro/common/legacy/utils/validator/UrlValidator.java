/*
 * Checks a string value against the Android WEB_URL pattern, with the error message given directly
 * or as a resource.
 */
package pt.soldatro.common.legacy.utils.validator;

import android.util.Patterns;

import pt.soldatro.legacy.views.ErrorView;

public class UrlValidator extends Validator {

    public UrlValidator(String value, ErrorView errorView, String message) {
        super(errorView, message, value);
    }

    public UrlValidator(String value, ErrorView errorView, int stringRes) {
        super(errorView, errorView.getContext().getString(stringRes), value);
    }

    @Override
    public boolean validate() {
        // matches() needs the whole value to fit the pattern.
        return Patterns.WEB_URL.matcher(getValue()).matches();
    }

}
