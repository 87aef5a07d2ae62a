/*
 * Holds one document's display name, a type string, and either a Uri or a file URL. It also maps
 * short extension keys to full MIME types.
 */
package model;

import android.net.Uri;

public class UploadedDocumentModel {

    public String name;
    public String fileUrl;
    public Uri uri;
    public String mimeType;

    /**
     * Sets uri and leaves fileUrl null; the String constructor does the reverse, so each instance
     * has only one of the two set.
     */
    public UploadedDocumentModel(String name, Uri uri, String mimeType) {
        this.name = name;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public UploadedDocumentModel(String name, String fileUrl, String mimeType) {
        this.name = name;
        this.fileUrl = fileUrl;
        this.mimeType = mimeType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public Uri getUri() {
        return uri;
    }

    /**
     * The match is case-sensitive. "pdf" gives "application/pdf", while "PDF", "docx" or an
     * already full type comes back unchanged. A null mimeType throws NullPointerException from the
     * switch.
     */
    public String getAndroidMimeTypeFromExtension() {
        switch (mimeType) {
            case "pdf":
                return "application/pdf";

            case "doc":
                return "application/msword";

            case "xls":
                return "application/vnd.ms-excel";

            case "ppt":
                return "application/vnd.ms-powerpoint";

            default:
                return mimeType;
        }
    }
}
