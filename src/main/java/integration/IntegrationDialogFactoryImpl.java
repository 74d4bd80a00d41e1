/*
 * Delegates both methods to the default helpers, so it always shows and always builds a new
 * confirmation dialog, whatever the type or scope.
 */
package integration;

public final class IntegrationDialogFactoryImpl implements IntegrationDialogFactory {
	@Override
	public boolean shouldShow(String type, String scope) {
		return IntegrationDialogFactoryDefaults.shouldShow(this, type, scope);
	}
	@Override
	public androidx.fragment.app.DialogFragment createFragment(String type, String scope) {
		return IntegrationDialogFactoryDefaults.createFragment(this, type, scope);
	}
}
