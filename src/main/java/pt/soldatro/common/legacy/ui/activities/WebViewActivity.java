/*
 * Hosts a single web view fragment whose URL comes from the intent's data URI or, when there is
 * none, from the bundle built by createIntent. When that bundle holds ARG_TITLE, its value becomes
 * the activity title.
 */
package pt.soldatro.common.legacy.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.ui4.BaseSingleFragmentActivity;

import pt.soldatro.common.legacy.ui.fragments.WebViewFragment;

public class WebViewActivity extends BaseSingleFragmentActivity {

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("ARG_URL", url);
        bundle.putString("ARG_TITLE", title);

        intent.putExtra("EXTRAS_ARGUMENTS", bundle);
        // The screen opens with no transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title changes only when the bundle exists and has ARG_TITLE; otherwise the default
        // title stays.
        if (getIntent().getBundleExtra("EXTRAS_ARGUMENTS")!=null && getIntent().getBundleExtra("EXTRAS_ARGUMENTS").containsKey("ARG_TITLE")) {
            setTitle(getIntent().getBundleExtra("EXTRAS_ARGUMENTS").getString("ARG_TITLE"));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // The up press is consumed after the screen finishes.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment;
        // A data URI on the intent takes priority over the ARG_URL value in the bundle.
        if(getIntent().getData()!=null && getIntent().getData().toString()!=null) {
            fragment = WebViewFragment.newInstance(getIntent().getData().toString());
        } else if(getIntent().getExtras() != null && getIntent().hasExtra("EXTRAS_ARGUMENTS")) {
            fragment = WebViewFragment.newInstance(getIntent().getBundleExtra("EXTRAS_ARGUMENTS").getString("ARG_URL"));
        } else {
            // With neither source, the fragment gets a null URL and its arguments are replaced by
            // this activity's arguments.
            fragment = WebViewFragment.newInstance(null);
            fragment.setArguments(getArguments());
        }
        return fragment;
    }
}
