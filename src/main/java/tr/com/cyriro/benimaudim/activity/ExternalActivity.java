/*
 * Shows a web page with a toolbar title and a back button, taking the title and URL from the
 * extras that newIntent puts on the Intent. onCreate enables JavaScript and installs a
 * WebViewClient that loads each followed link inside this same WebView instead of handing it to
 * another app.
 */
package tr.com.cyriro.benimaudim.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tr.com.cyriro.benimaudim.R;

public class ExternalActivity extends BaseActivity {

    private static final String BUNDLE_KEY_TITLE = "title";
    private static final String BUNDLE_KEY_URL = "url";

    /**
     * Starting the activity through this factory keeps the extra keys matched with what onCreate
     * reads. If an extra is missing, onCreate gets null for it.
     */
    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, ExternalActivity.class);
        intent.putExtra(BUNDLE_KEY_TITLE, title);
        intent.putExtra(BUNDLE_KEY_URL, url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external);

        Toolbar toolbar = findViewById(R.id.external_toolbar);
        setSupportActionBar(toolbar);
        WebView webView = findViewById(R.id.external_webview);
        ImageView back = findViewById(R.id.toolbar_button);
        back.setImageResource(R.drawable.ic_back_black);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        TextView title = findViewById(R.id.toolbar_title);

        title.setText(getIntent().getStringExtra(BUNDLE_KEY_TITLE));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // There are two overloads because older platform versions call the String one and
            // newer versions call the WebResourceRequest one. Both load the URL in this view and
            // return true to mark the navigation as handled.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra(BUNDLE_KEY_URL));
    }
}
