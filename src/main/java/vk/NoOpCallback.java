/*
 * Empty implementation of FeatureTogglesDataService that adds no members of its own.
 */
package vk;

import tk.FeatureTogglesDataService;

public final class NoOpCallback implements FeatureTogglesDataService {
    public NoOpCallback() {
    }
}
