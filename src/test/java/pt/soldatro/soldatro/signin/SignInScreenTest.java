/*
 * Robolectric checks of the sign-in form reached from a signed-out tab's notice. One test drives
 * the views directly, reads the error from the latest dialog, then recreates the activity with the
 * dialog up. One uses the App helpers to close the form, reopen it and sign in onto the favourites
 * pager. One checks the register link's colour. The two private helpers find the form's close
 * button and assert that a view lies fully inside the window.
 */
package pt.soldatro.soldatro.signin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblera.scm.nextgenapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import pt.soldatro.soldatro.root.RootActivity;
import pt.soldatro.soldatro.views.NavigationView;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;
import app.ui2.BackToolbar;
import start.App;
import start.HostRunner;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A gated tab's sign-in notice opens the sign-in screen; a wrong password shows the error, a right one closes the form onto the tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(HostRunner.class)
public class SignInScreenTest {

    @Test
    public void theNoticeOpensTheSignInFormAndAWrongPasswordShowsTheError() {
        // The controller is kept rather than only the activity, so the same screen can be
        // recreated at the end.
        ActivityController<RootActivity> controller = Robolectric.buildActivity(RootActivity.class).setup();
        Activity activity = controller.get();
        StartScreen.settle();
        BottomNavigationView bar = activity.findViewById(R.id.navbar);
        bar.setSelectedItemId(R.id.nav_action_favorits);
        // Settling after each step lets the tab switch and then the notice click finish before
        // views are looked up.
        StartScreen.settle();

        activity.findViewById(R.id.noticeButton).performClick();
        StartScreen.settle();

        CJTextInputComponent email = activity.findViewById(R.id.email_input);
        CJTextInputComponent password = activity.findViewById(R.id.password_input);
        View signIn = activity.findViewById(R.id.mainButton);
        assertOnScreen(activity, email.getEditTextView());
        assertOnScreen(activity, password.getEditTextView());
        assertOnScreen(activity, signIn);

        email.getEditTextView().setText("ana@example.com");
        password.getEditTextView().setText("wrong-password");
        signIn.performClick();
        StartScreen.settle();

        // The latest dialog Robolectric recorded must be the one still showing, with the
        // invalid-credentials text in its message view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.sign_in_message_form_fill_invalid_credentials), message.getText().toString());

        // The screen is rebuilt (turned) with the error up: the form drops the dialog after the state is saved.
        controller.recreate();
        // Nothing is asserted after the rebuild, so this part passes as long as recreating and
        // settling complete without throwing.
        StartScreen.settle();
    }

    @Test
    public void aRightSignInFromTheFavouritesNoticeClosesTheFormAndShowsTheFavourites() {
        RootActivity activity = App.launch();
        // The account tab's notice shows its title beside the options icon.
        App.tab(activity, R.id.nav_action_account);
        App.picture(activity, "signin-account-notice");
        // The title is matched by both its parent type and its text, so a TextView with the same
        // words elsewhere does not count.
        View title = App.find(App.window(activity), view -> view.getParent() instanceof BackToolbar && view instanceof TextView
                && ((TextView) view).getText().toString().equals(activity.getString(R.string.account_welcome)));
        assertTrue(title.getGlobalVisibleRect(new Rect()));
        App.tab(activity, R.id.nav_action_favorits);
        App.tap(App.shown(activity, R.id.noticeButton));
        App.tap(closeButton(activity));
        // Closing from the toolbar must remove the sign-in fragment and leave the favourites
        // notice in place.
        assertNull(App.fragment(activity, "SIGN_IN_FRAGMENT_TAG"));
        assertTrue(App.texts(activity).contains(activity.getString(R.string.notice_favorites_title)));

        App.tap(App.shown(activity, R.id.noticeButton));
        App.type(activity.<CJTextInputComponent>findViewById(R.id.email_input).getEditTextView(), "ana@example.com");
        App.type(activity.<CJTextInputComponent>findViewById(R.id.password_input).getEditTextView(), "ana12345");
        App.tap(activity.findViewById(R.id.mainButton));
        // The test waits on the favourites pager rather than on the sign-in fragment, then checks
        // that the form's fragment and e-mail field are both gone.
        App.until(() -> App.fragment(activity, "FavoritesPagerFragment_TAG") != null);

        App.picture(activity, "signin-favourites");
        assertNull(App.fragment(activity, "SIGN_IN_FRAGMENT_TAG"));
        assertNull(activity.findViewById(R.id.email_input));
        assertTrue(App.fragment(activity, "FavoritesPagerFragment_TAG").getView().isShown());
    }

    @Test
    public void theFormsRegisterLinkTakesTheSecondaryAnchorColour() {
        RootActivity activity = App.launch();
        App.tab(activity, R.id.nav_action_favorits);
        App.tap(App.shown(activity, R.id.noticeButton));

        TextView register = (TextView) App.shown(activity, R.id.secondaryButtonAnchor);
        assertEquals(activity.getString(R.string.sign_in_secondary_button_title), register.getText().toString());
        // Compares the resolved colour integer, so the link must use exactly the cj_secondary
        // value, not merely a similar shade.
        assertEquals(activity.getColor(R.color.cj_secondary), register.getCurrentTextColor());
    }

    /** The form's toolbar close (the navigation button of the top navigation view). */
    private static View closeButton(Activity activity) {
        // Takes the last NavigationView in the decor view's traversal order, treated here as the
        // form's top bar, and then its first ImageButton; if no NavigationView is found, get
        // throws.
        List<View> bars = App.views(activity.getWindow().getDecorView(), view -> view instanceof NavigationView);
        return App.find(bars.get(bars.size() - 1), view -> view instanceof ImageButton);
    }

    private static void assertOnScreen(Activity activity, View view) {
        Rect window = new Rect();
        activity.getWindow().getDecorView().getGlobalVisibleRect(window);
        // Example: a field whose visible rect reaches below the window's bottom edge fails the
        // contains check, even though getGlobalVisibleRect returned true.
        Rect rect = new Rect();
        assertTrue(view + " is visible", view.getGlobalVisibleRect(rect));
        assertTrue(view + " has room", rect.height() > 0 && window.contains(rect));
    }
}
