/*
 * Collects a user's profile values and splits them into the two shapes a multipart upload needs.
 * requestParams turns the text fields into a key-to-string map, and getFilePart wraps the picture
 * file as a separate part. The two methods are independent and change no state, so they can be
 * called in any order and more than once. header returns null.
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

/**
 * Profile update sent as multipart: the text fields from requestParams plus an optional picture
 * part.
 */
public class UpdateProfileParam extends ParamMaster {

    public String firstName;
    public String lastName;
    public String email;
    public String phoneNumber;
    public String address;
    public String website;
    public String martialStatus;
    public String facebook;
    public String instagram;
    /**
     * The only field left out of requestParams; the picture travels only through getFilePart.
     */
    public File profilePic;
    public String twitter;
    public String nik;
    public String jobTitle;
    public String shortBio;
    public String department;
    /**
     * A primitive, so unlike the nullable strings it is always sent, as "true" or "false".
     */
    public boolean isPrivate;

    public UpdateProfileParam(String firstName, String lastName, String email, String phoneNumber,
                              String address, String website, String martialStatus, String facebook,
                              String instagram, File profilePic, String twitter, String nik,
                              String jobTitle, String shortBio, String department, boolean isPrivate) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.website = website;
        this.martialStatus = martialStatus;
        this.facebook = facebook;
        this.instagram = instagram;
        this.profilePic = profilePic;
        this.twitter = twitter;
        this.nik = nik;
        this.jobTitle = jobTitle;
        this.shortBio = shortBio;
        this.department = department;
        this.isPrivate = isPrivate;
    }

    /**
     * Null when no new picture was chosen, so only the text fields are sent.
     */
    public MultipartBody.Part getFilePart() {
        if (profilePic != null) {
            // The whole file becomes the body of the part, labelled multipart/form-data rather
            // than with an image media type.
            RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), profilePic);
            // Sent under the form key profile_pic with the file's own name, e.g. a file named
            // avatar.jpg goes out with the filename avatar.jpg.
            return MultipartBody.Part.createFormData("profile_pic", profilePic.getName(), filePart);
        }

        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // A fresh map is built on every call, so a caller may add entries to it without affecting
        // later calls.
        Map<String, String> map = new HashMap<>();
        // Null values are left out, since a part cannot carry null.
        putIfNotNull(map, "first_name", firstName);
        putIfNotNull(map, "last_name", lastName);
        putIfNotNull(map, "email", email);
        putIfNotNull(map, "phone_number", phoneNumber);
        putIfNotNull(map, "address", address);
        putIfNotNull(map, "website", website);
        putIfNotNull(map, "martial_status", martialStatus);
        putIfNotNull(map, "facebook", facebook);
        putIfNotNull(map, "instagram", instagram);
        putIfNotNull(map, "twitter", twitter);
        putIfNotNull(map, "nik", nik);
        putIfNotNull(map, "job_title", jobTitle);
        putIfNotNull(map, "short_bio", shortBio);
        putIfNotNull(map, "department", department);
        // Always present: String.valueOf(false) gives "false", so an isPrivate of false is still
        // sent.
        map.put("is_private", String.valueOf(isPrivate));
        return map;
    }

    /**
     * Only null is skipped. An empty string is not null, so it is put and sent as an empty value
     * rather than left out.
     */
    private void putIfNotNull(Map<String, String> map, String key, String value) {
        if (value != null)
            map.put(key, value);
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }
}
