package integration;

import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider;

public interface IntegrationFragmentHost {
	void showIntegrationFragment(IntegrationProvider integrationProvider, String tag, String label, String key, String route);
	void hide();

	/**
	 * Default argument handling for showIntegrationFragment
	 */
	final class IntegrationFragmentHostDefaults {
		// Bit 0x10 of mask means route was left out and becomes null; a non-null marker means a super call
		public static void showIntegrationFragment(IntegrationFragmentHost self, IntegrationProvider integrationProvider, String tag, String label, String key, String route, int mask, Object marker) {
			// Any marker means a super call, which cannot take default arguments.
			if (marker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showIntegrationFragment");
			}
			// Only bit 0x10 is checked; when it is set, route is null even if a value was passed.
			self.showIntegrationFragment(integrationProvider, tag, label, key, (mask & 0x10) != 0 ? null : route);
		}
	}
}
