/*
 * Checked exception with only the default constructor and no fields.
 */
package com.oblera.crossdomain.exceptions;

public class LoginRequiredException extends Exception {
}
