/*
 * Single-method predicate that tests a FeatureToggle and answers with a boxed Boolean.
 */
package app.filter;

import app.flags.FeatureToggle;

public interface ItemFilter {
    Boolean test(FeatureToggle ad);
}
