/*
 * Carries one image URL and an optional video URL for a news detail view. It implements Parcelable
 * so instances can travel in Android Bundles and Intents. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsDetailImagesModel implements Parcelable {
    public String url;
    public String videoUrl;

    public NewsDetailImagesModel(String url, String videoUrl) {
        this.url = url;
        this.videoUrl = videoUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order must match the read order in the Parcel constructor. Swapping it would
        // exchange url and videoUrl when the object is restored.
        parcel.writeString(url);
        parcel.writeString(videoUrl);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<NewsDetailImagesModel> CREATOR
            = new Parcelable.Creator<NewsDetailImagesModel>() {
        public NewsDetailImagesModel createFromParcel(Parcel in) {
            return new NewsDetailImagesModel(in);
        }

        public NewsDetailImagesModel[] newArray(int size) {
            return new NewsDetailImagesModel[size];
        }
    };


    public NewsDetailImagesModel(Parcel in) {
        this.url = in.readString();
        this.videoUrl = in.readString();
    }

}
