/*
 * Replaces each {key} in the input with the provider's value for key, dropping the tag when that
 * value is null. For example, "Hi {name}" with name giving "Ann" becomes "Hi Ann".
 */
package pt.soldatro.legacy.utils;

import java.security.InvalidParameterException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ParameterInjector {

	private static final Pattern pattern = Pattern.compile("\\{[^\\}]*\\}");

	static public interface ParameterProvider {
		public String getParameter(final String key);
	}


	static public String process(final String input, final ParameterProvider replacer) {
		if(input==null)
			throw new InvalidParameterException("input string is null");
		if(replacer==null)
			throw new InvalidParameterException("replacer is null");

		StringBuffer sb = new StringBuffer();

		Matcher matcher = pattern.matcher(input);
		while (matcher.find()) {
			// Copies the text before the match with an empty replacement, so the value is appended
			// literally and any $ or \ in it needs no escaping.
			matcher.appendReplacement(sb, "");

			final String tag = matcher.group();
			final String stripped = tag.substring(1, tag.length() - 1);
			final String value = replacer.getParameter(stripped);

			if(value!=null)
				sb.append(value);

		} matcher.appendTail(sb);

		return sb.toString();
	}

}
