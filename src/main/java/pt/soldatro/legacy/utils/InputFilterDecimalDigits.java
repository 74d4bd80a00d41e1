/*
 * Accepts an edit only if the whole resulting text is up to maxDigitsBeforeDecimal digits,
 * optionally followed by a dot and up to maxDigitsAfterDecimal digits.
 */
package pt.soldatro.legacy.utils;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterDecimalDigits implements InputFilter {
    private final Pattern mPattern;

    public InputFilterDecimalDigits(int maxDigitsBeforeDecimal, int maxDigitsAfterDecimal) {
        mPattern = Pattern.compile("^\\d{0," + maxDigitsBeforeDecimal + "}(\\.\\d{0," + maxDigitsAfterDecimal + "})?$");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Builds the text as it would be after the edit. Returning "" discards the edit and null
        // keeps it. Example: with 3 and 2, turning "12.3" into "12.345" is refused, while emptying
        // the field is allowed.
        StringBuilder result = new StringBuilder(dest);
        result.replace(dstart, dend, source.subSequence(start,end).toString());

        Matcher matcher = mPattern.matcher(result.toString());

        if (!matcher.matches()){
            return "";
        }

        return null;
    }
}
