/*
 * Checks a string value with TextUtils.isEmpty, with the error message given directly or looked up
 * as a string resource through the ErrorView's context.
 */
package pt.soldatro.common.legacy.utils.validator;

import android.text.TextUtils;

import pt.soldatro.legacy.views.ErrorView;

public class RequiredValidator extends Validator {

    public RequiredValidator(String value, ErrorView errorView, String message) {
        super(errorView, message, value);
    }

    public RequiredValidator(String value, ErrorView errorView, int stringRes) {
        super(errorView, errorView.getContext().getString(stringRes), value);
    }

    @Override
    public boolean validate() {
        // True for a null value or an empty string.
        return TextUtils.isEmpty(getValue());
    }

}
