/*
 * Opens ExternalActivity through its newIntent factory with a title and a URL. It checks that the
 * toolbar shows the title and that the WebView loads the URL with JavaScript on. It also checks
 * that the WebViewClient follows a link inside the same WebView.
 */
package tr.com.cyriro.benimaudim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import tr.com.cyriro.benimaudim.AppTestCase;
import tr.com.cyriro.benimaudim.R;

public class ExternalActivityTest extends AppTestCase {

    @Test
    public void showsThePageWithItsTitleAndFollowsLinksInPlace() {
        ExternalActivity external = Robolectric.buildActivity(ExternalActivity.class,
                ExternalActivity.newIntent(app, "Kampanyalar", "https://www.service.example/kampanyalar.html")).setup().get();
        WebView web = external.findViewById(R.id.external_webview);

        assertEquals("Kampanyalar", ((TextView) external.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("https://www.service.example/kampanyalar.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // A true result means the client took the link over, and the next assertion shows it did
        // so by loading the link in the same WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.service.example/detay.html"));
        assertEquals("https://www.service.example/detay.html", shadowOf(web).getLastLoadedUrl());
    }
}
