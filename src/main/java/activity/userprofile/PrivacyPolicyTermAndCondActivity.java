/*
 * Builds its own layout in code only for type 3 with a non-null link. That layout is the address
 * as text above a WebView loading the page, filling the rest of the screen. In every other case
 * the content set by TitleOnlyActivity stays.
 */
package activity.userprofile;

import activity.TitleOnlyActivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Type 3 (a reward's brochure) shows the page at the extra link_url; other types (2, the FAQ) have no
 * content in this code and show their title.
 */
public class PrivacyPolicyTermAndCondActivity extends TitleOnlyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getStringExtra("link_url");
        // A missing type reads as 0, so only an explicit 3 replaces the content.
        if (getIntent().getIntExtra("type", 0) == 3 && link != null) {
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView address = new TextView(this);
            address.setText(link);
            WebView page = new WebView(this);
            page.loadUrl(link);
            layout.addView(address);
            layout.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            setContentView(layout);
        }
    }
}
