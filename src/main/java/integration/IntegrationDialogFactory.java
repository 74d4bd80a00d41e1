/*
 * Contract that decides whether a dismissal dialog should appear for a type and scope, and builds
 * that dialog. The nested helper supplies the default behaviour: it always shows, and it always
 * returns a new MessagingIntegrationDismissConfirmationDialogFragment.
 */
package integration;

public interface IntegrationDialogFactory {

    boolean shouldShow(String type, String scope);
    androidx.fragment.app.DialogFragment createFragment(String type, String scope);

    /**
     * Default methods for IntegrationDialogFactory interface
     */
    final class IntegrationDialogFactoryDefaults {
        public static androidx.fragment.app.DialogFragment createFragment(IntegrationDialogFactory self, String type, String scope) {
            return new MessagingIntegrationDismissConfirmationDialogFragment();
        }

        public static boolean shouldShow(IntegrationDialogFactory self, String type, String scope) {
            return true;
        }
    }
}
