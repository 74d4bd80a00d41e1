package pt.soldatro.soldatro.signin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblera.scm.nextgenapp.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import localserver.LocalBackend;
import pt.soldatro.soldatro.root.RootActivity;
import pt.soldatro.uicomponents.components.textinput.CJTextInputComponent;
import start.HostRunner;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs 49 and 50: a gated tab's sign-in notice opens the sign-in screen, whose form is usable. */
@RunWith(HostRunner.class)
public class SignInScreenTest {

    @BeforeClass
    public static void backend() {
        if (System.getProperty("app.backend.url") == null) {
            System.setProperty("app.backend.url", LocalBackend.start());
        }
    }

    @Test
    public void theNoticeOpensTheSignInFormAndAWrongPasswordShowsTheError() {
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        StartScreen.settle();
        BottomNavigationView bar = activity.findViewById(R.id.navbar);
        bar.setSelectedItemId(R.id.nav_action_favorits);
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

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.sign_in_message_form_fill_invalid_credentials), message.getText().toString());
    }

    private static void assertOnScreen(Activity activity, View view) {
        Rect window = new Rect();
        activity.getWindow().getDecorView().getGlobalVisibleRect(window);
        Rect rect = new Rect();
        assertTrue(view + " is visible", view.getGlobalVisibleRect(rect));
        assertTrue(view + " has room", rect.height() > 0 && window.contains(rect));
    }
}
