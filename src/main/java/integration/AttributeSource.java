/*
 * Read access to string attributes, either as the whole map or as a single value by key.
 */
package integration;

import java.util.Map;

public interface AttributeSource {
	Map<String, String> getAttributes();
	String getAttribute(String key);
}
