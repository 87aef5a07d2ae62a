/*
 * Packages an event picture upload. The constructor wraps the file as a multipart part named
 * "image", and requestParams supplies the text fields title, caption and owner that go with it.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendEventPictureParam extends ParamMaster {
    public MultipartBody.Part image;
    public String title;    //optional
    public String caption;
    public String owner;

    public SendEventPictureParam(String title, String caption, String owner, File file) {
        this.title = title;
        this.caption = caption;
        this.owner = owner;

        // Without a file, no part is built and getImage returns null.
        if (file != null) {
            RequestBody requestFile = RequestBody.create(
                    MediaType.parse("multipart/form-data")
                    ,file);
            // The file's own name is used as the uploaded filename.
            image = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
        }
    }

    public MultipartBody.Part getImage() {
        return image;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        Map<String, String> map = new HashMap<>();

        // Title is left out when null or empty, while caption and owner are always put, even as
        // null.
        if (title != null && !title.isEmpty())
            map.put("title", title);

        map.put("caption", caption);
        map.put("owner", owner);

        return map;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
