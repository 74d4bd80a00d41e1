/*
 * Wraps a raw HashMap field, visible within the package, with no methods.
 */
package com.oblera.crossdomain.cache;

import java.util.HashMap;
import java.util.Map;

public class MemCache<T> {

    Map entries = new HashMap();
}
