/*
 * Declares a public class with no fields, constructors or methods.
 */
package com.oblera.crossdomain.api.retry;

public class RenewSession {

}
