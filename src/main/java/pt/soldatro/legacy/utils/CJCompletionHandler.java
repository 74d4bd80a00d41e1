/*
 * Single-method callback handing its implementer one untyped Object.
 */
package pt.soldatro.legacy.utils;

public interface CJCompletionHandler {
	void handle(Object data);
}
