/*
 * Two Robolectric checks of the root screen. First, a cold start lands on the ads tab with its
 * list filled and a photo drawn, and choosing the account tab while signed out shows the login
 * notice instead of the account. Second, signing in through the sign-in screen lets the favourites
 * tab open its pager, and signing out again through app.cache2's locator must leave the legacy
 * locator signed out too.
 */
package pt.soldatro.soldatro.root;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.oblera.scm.nextgenapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import start.App;
import start.HostRunner;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class RootActivityTest {

    @Test
    public void startsOnTheAdsTabWithTheAdsAndAGatedTabAsksToSignIn() {
        RootActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        StartScreen.settle();

        BottomNavigationView bar = activity.findViewById(R.id.navbar);
        assertEquals(5, bar.getMenu().size());
        assertEquals(R.id.nav_action_ads, bar.getSelectedItemId());
        RecyclerView ads = activity.findViewById(R.id.recycler_view);
        assertTrue(ads.getAdapter().getItemCount() >= 8);
        // The first ad's photo shown is drawn
        android.widget.ImageView photo = null;
        // Rows are scanned in child order and the first one holding a thumbnail view is kept; the
        // loop ends as soon as photo is set.
        for (int i = 0; photo == null && i < ads.getChildCount(); i++) photo = ads.getChildAt(i).findViewById(pt.soldatro.core.R.id.row_ad_thumbnail);
        assertNotNull(photo.getDrawable());

        bar.setSelectedItemId(R.id.nav_action_account);
        // Idling the main looper runs the work the tab change posted, so the fragment lookup below
        // sees its result.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment root = activity.getSupportFragmentManager().findFragmentByTag("RootActivity");
        assertNotNull(root.getChildFragmentManager().findFragmentByTag("ACCOUNT_LOGIN_NOTICE_FRAGMENT_TAG"));
        assertEquals(R.id.nav_action_account, bar.getSelectedItemId());
    }

    @Test
    public void aSignInFromTheSignInScreenOpensTheGatedTabs() {
        RootActivity activity = App.launch();
        // The sign-in screen signs in through the core container's account manager, the legacy locator's;
        // the root screen's gate reads app.cache2's.
        App.signIn(activity, "ana@example.com", "ana12345");
        App.until(() -> app.cache2.ServiceLocator.getAccountManager().isLoggedIn());
        assertTrue(app.cache2.ServiceLocator.getAccountManager().isLoggedIn());
        BottomNavigationView bar = activity.findViewById(R.id.navbar);
        bar.setSelectedItemId(R.id.nav_action_favorits);
        StartScreen.settle();
        Fragment root = activity.getSupportFragmentManager().findFragmentByTag("RootActivity");
        assertNotNull(root.getChildFragmentManager().findFragmentByTag("FavoritesPagerFragment_TAG"));

        // Signing out on one locator and reading the other checks that both share one signed-in
        // state.
        app.cache2.ServiceLocator.getAccountManager().signOut();
        assertFalse(pt.soldatro.legacy.ServiceLocator.getAccountManager().isLoggedIn());
    }
}
