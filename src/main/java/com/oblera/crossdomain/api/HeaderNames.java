/*
 * Public class with no members, so its instances carry no state.
 */
package com.oblera.crossdomain.api;

public class HeaderNames {
}
