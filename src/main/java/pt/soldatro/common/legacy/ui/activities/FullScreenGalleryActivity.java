/*
 * Shows a list of image URLs in a full-screen pager that can be swiped, with a page counter,
 * optional remove and close buttons, and an up arrow that closes the screen. createIntentWithIds
 * packs the URLs, a parallel id list, a start index, a button flag and a background colour into a
 * bundle under "EXTRAS_ARGUMENTS", and onCreate reads that bundle back from saved state or from
 * the intent. The launching intent itself serves as the result: onCreate sets it as an OK result
 * carrying the focused URL, and later scrolling or removing updates its extras before the screen
 * finishes.
 */
package pt.soldatro.common.legacy.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ColoredImageAdapter;
import app.adapters.ImagePagerAdapter;
import app.services2.AppServices;

import java.util.ArrayList;

import pt.soldatro.common.R;

public class FullScreenGalleryActivity extends AppCompatActivity {

    public static Intent createIntent(Context context, ArrayList<String> urls, int imageFocusIndex, boolean showExtraButtons) {
        // Passes urls as the ids as well, so a remove reports the image URL itself; the background
        // is black.
        return createIntentWithIds(context, urls, imageFocusIndex, showExtraButtons, urls, Color.BLACK);
    }

    public static Intent createIntentWithIds(Context context, ArrayList<String> urls, int imageFocusIndex, boolean showExtraButtons, ArrayList<String> ids, int bgColor) {
        Intent intent = new Intent(context, FullScreenGalleryActivity.class);

        Bundle bundle = new Bundle();
        bundle.putStringArrayList("URLS", urls);
        bundle.putStringArrayList("IDS", ids);
        bundle.putInt("INDEX", imageFocusIndex);
        bundle.putBoolean("EXTRA_BUTTONS", showExtraButtons);
        bundle.putInt("BACKGROUND_COLOR", bgColor);

        intent.putExtra("EXTRAS_ARGUMENTS", bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_gallery);

        Intent intent = getIntent();

        Bundle bundle = null;
        // Saved state wins only when it holds the bundle key; otherwise the bundle comes from the
        // launching intent.
        if (savedInstanceState != null && savedInstanceState.containsKey("EXTRAS_ARGUMENTS")) {
            bundle = savedInstanceState.getBundle("EXTRAS_ARGUMENTS");
        } else if (intent != null) {
            Bundle extras = intent.getExtras();
            // Without extras there is nothing to show, so the error is logged and the screen
            // closes before any view is bound.
            if (extras == null) {
                AppServices.Companion.getErrorReporter().logError(new Error("Cannot get bundle from intent or savedInstanceState"));
                finish();
                return;
            }
            bundle = extras.getBundle("EXTRAS_ARGUMENTS");
        } else {
            AppServices.Companion.getErrorReporter().logError(new Error("Cannot get intent or savedInstanceState"));
            finish();
            return;
        }

        ArrayList<String> urls = bundle.getStringArrayList("URLS");
        final ArrayList<String> ids = bundle.getStringArrayList("IDS");

        // Missing keys fall back to the first image, hidden buttons and a black background.
        final int imageFocusIndex = bundle.getInt("INDEX", 0);
        boolean showExtraButtons = bundle.getBoolean("EXTRA_BUTTONS", false);

        int bgColor = bundle.getInt("BACKGROUND_COLOR", Color.BLACK);
        final ImagePagerAdapter pictureAdapter = new ColoredImageAdapter(this, urls, bgColor);
        pictureAdapter.setScaleType(ImageView.ScaleType.FIT_CENTER);

        final TextView counter = (TextView) findViewById(R.id.full_view_pager_counter);

        final ViewPager pictureGallery = (ViewPager) findViewById(R.id.gallery_pager);
        // Keeps one page on each side of the current page loaded.
        pictureGallery.setOffscreenPageLimit(1);
        pictureGallery.setAdapter(pictureAdapter);
        pictureGallery.setCurrentItem(imageFocusIndex);
        // With zero or one URL there is nothing to count, so the counter is hidden.
        if (urls.size() < 2) {
            counter.setVisibility(View.GONE);
        }

        // imageFocusIndex must be a valid index into urls, or this throws. Setting the OK result
        // here means a plain back or close also returns RESULT_OK with the starting image's URL.
        intent.putExtra("URL", urls.get(imageFocusIndex));
        setResult(Activity.RESULT_OK, intent);
        pictureGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position is zero-based, so for position 2 of 5 URLs the counter is formatted
                // with 3 and 5.
                counter.setText(String.format(getString(R.string.counter_text), (position + 1), pictureGallery.getAdapter().getCount()));
                Bundle extras = intent.getBundleExtra("EXTRAS_ARGUMENTS");
                if (extras == null) {
                    extras = new Bundle();
                }
                // Writes the scrolled position as INDEX into the intent's bundle, creating the
                // bundle if it is missing, so the result carries the last scrolled page.
                extras.putInt("INDEX", position);
                intent.putExtra("EXTRAS_ARGUMENTS", extras);
            }
        });

        if (showExtraButtons) {
            findViewById(R.id.browse_buttons).setVisibility(View.VISIBLE);

            Button removeButton = (Button) findViewById(R.id.remove_button);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    Bundle args = intent.getBundleExtra("EXTRAS_ARGUMENTS");

                    args.putBoolean("REMOVE_IMAGE", true);
                    // Reports the id at the current pager position, so ids must match urls index
                    // for index; when launched through createIntent this is the URL.
                    args.putString("URL", ids.get(pictureGallery.getCurrentItem()));

                    // The result is the same intent, now with REMOVE_IMAGE set to true in its
                    // bundle.
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });

            Button closeButton = (Button) findViewById(R.id.close_dialog);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close finishes with the result set in onCreate, so REMOVE_IMAGE is not set.
                    finish();
                }
            });
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow finishes the screen, and the item is still passed on to the superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
