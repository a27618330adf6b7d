package tr.com.cyriro.lib.common;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Text helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Turns HTML-marked text, such as a string resource with &lt;b&gt; tags, into styled text.
     *
     * @param html marked-up text; null is treated as empty
     * @return styled text, never null
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        String source = html == null ? "" : html;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }
}
