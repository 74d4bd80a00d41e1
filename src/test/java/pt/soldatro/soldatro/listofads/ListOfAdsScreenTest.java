/*
 * Checks in a Robolectric run that opening an ad from the ads tab puts its detail pager over the
 * list. The test taps the first clickable area, walks the nested fragment managers down to the
 * pager, and asserts two things: the pager fills its parent's height, and the price inside it is
 * drawn on screen.
 */
package pt.soldatro.soldatro.listofads;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.oblera.scm.nextgenapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import pt.soldatro.soldatro.root.RootActivity;
import start.HostRunner;
import start.StartScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The ads tab as a user sees it: an ad's page over the list (BrowseTest searches in its search box). */
@RunWith(HostRunner.class)
public class ListOfAdsScreenTest {

    private static FragmentActivity start() {
        FragmentActivity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        StartScreen.settle();
        return activity;
    }

    @Test
    public void tappingAnAdOpensItsPageOverTheWholeList() {
        FragmentActivity activity = start();
        activity.findViewById(R.id.clickableArea).performClick();
        StartScreen.settle();

        // The pager is found through three tag lookups (the root host, then the list fragment,
        // then the pager), each in the child manager of the one before.
        Fragment listing = activity.getSupportFragmentManager().findFragmentByTag("RootActivity")
                .getChildFragmentManager().findFragmentByTag("ListOfAdsFragment_TAG");
        View pager = listing.getChildFragmentManager().findFragmentByTag("AdDetailPagerFragment_TAG").requireView();
        assertEquals(((View) pager.getParent()).getHeight(), pager.getHeight());
        View price = pager.findViewById(R.id.price);
        assertTrue(price.isShown() && price.getGlobalVisibleRect(new Rect()));
    }
}
