/*
 * Turns backend image paths into absolute URLs by putting the base URL stored in PrefManager in
 * front of them.
 */
package utils;

import database.PrefManager;

/**
 * Turns the image and file paths the backend sends into loadable URLs.
 */
public class GlideUrl {

    /**
     * Full http(s) URLs are returned unchanged; a relative path such as "/media/a.png" gets the
     * backend base URL in front ("https://host/media/a.png"). Null or empty gives "".
     */
    public static String getUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Initialized here so that getInstance has an instance even when no caller has set one up
        // before.
        PrefManager.initializeInstance(AppController.getAppContext());
        String base = PrefManager.getInstance().getBaseUrl();
        String path = url.startsWith("/") ? url.substring(1) : url;
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
