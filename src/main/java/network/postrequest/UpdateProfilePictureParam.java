/*
 * Carries a profile picture file and turns it into a multipart part named "profile_pic" when
 * asked. No text fields go with it.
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

public class UpdateProfilePictureParam extends ParamMaster {
    public File profilePic;

    public UpdateProfilePictureParam(File profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Builds a fresh part on each call, named after the file. It returns null when no file was
     * given.
     */
    public MultipartBody.Part getFilePart() {
        if (profilePic != null) {
            RequestBody filePart = RequestBody.create(
                    MediaType.parse("multipart/form-data")
                    , profilePic);

            return MultipartBody.Part.createFormData("profile_pic", profilePic.getName(), filePart);
        }

        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // Returns an empty map rather than null, so callers get a map with no text fields.
        return new HashMap<>();
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
