/*
 * Shows the terms-of-use agreement text with the terms phrase turned into a link that opens the
 * configured terms page in WebViewActivity. The span is built once in the constructor, while the
 * page URL and label are looked up only when it is clicked.
 */
package pt.soldatro.common.legacy.ui.views;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import app.config.EnvironmentHolder;
import app.cache2.ServiceLocator;

import pt.soldatro.common.R;
import pt.soldatro.common.legacy.ui.activities.WebViewActivity;
import pt.soldatro.legacy.models.submodels.StaticPage;

public class LegalTextView extends AppCompatTextView {

    public LegalTextView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        String staticText = context.getString(R.string.terms_of_use_agreement);
        String textToSpan = context.getString(R.string.terms_of_use_span_text);
        // When the phrase does not occur in the agreement string, indexOf gives -1 and the text is
        // shown without a link.
        int spanStart = staticText.indexOf(textToSpan);
        Spannable spannable = new SpannableString(staticText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // Looked up on each click under the key terms for the current language; when no
                // such page exists the click does nothing.
                StaticPage staticPage = ServiceLocator.getConfigSyncManager().getConfig()
                        .getMapOfStaticPages(EnvironmentHolder.getEnvironment().getLanguage()).get("terms");
                if (staticPage != null) {
                    Intent intent = WebViewActivity.createIntent(context, staticPage.url, staticPage.label);
                    context.startActivity(intent);
                }
            }
        };
        if (spanStart != -1) {
            spannable.setSpan(clickableSpan, spanStart, spanStart + textToSpan.length(), 0);
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpan.
        this.setMovementMethod(LinkMovementMethod.getInstance());
        this.setText(spannable);
    }
}
