/*
 * Wraps an HTML fragment in a page with a device-width viewport and CSS that limits media to the
 * screen width, then loads it into a WebView as UTF-8 data.
 */
package helper;

import android.webkit.WebView;

public class HtmlTextHelper {

    /**
     * Shows the HTML text in the web view, with images and tables kept within the screen width.
     * Null shows an empty page.
     */
    public static void loadTextHtmlToWebView(String html, WebView webView) {
        // The body goes in unescaped, so plain text containing "<" or "&" is read as markup.
        String body = html == null ? "" : html;
        String page = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,table,iframe{max-width:100%;height:auto;} body{margin:0;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
        webView.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null);
    }
}
