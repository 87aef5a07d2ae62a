/*
 * Builds a multipart upload for an article. The constructor wraps each non-null file as a form
 * part under its own field name: file, img, img2, img3 or video. requestParams supplies title and
 * description as text fields for getFormParams. A null file leaves its part null, so a caller must
 * check each getter before adding the part to a request, and the header is left to ParamMaster's
 * default.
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

public class CreateArticleParam extends ParamMaster {

    public String title;
    public String description;
    public MultipartBody.Part firstImage;
    public MultipartBody.Part secondImage;
    public MultipartBody.Part thirdImage;
    public MultipartBody.Part video;
    public MultipartBody.Part document;

    public CreateArticleParam(String title, String description, File img1, File img2, File img3,
     File video, File document) {
        this.title = title;
        this.description = description;
        // Every part is tagged multipart/form-data rather than with the file's own type, and the
        // part's filename is the file's name on disk. OkHttp streams the body from the File when
        // the request is written, not here.
        if (document != null){
            RequestBody documentBody = RequestBody.create(MediaType.parse("multipart/form-data"), document);
            this.document = MultipartBody.Part.createFormData("file", document.getName(), documentBody);
        }
      if (img1 != null) {
          RequestBody image1 = RequestBody.create(MediaType.parse("multipart/form-data"), img1);
          this.firstImage = MultipartBody.Part.createFormData("img", img1.getName(), image1);
      }
      if (img2 != null) {
          RequestBody image2 = RequestBody.create(MediaType.parse("multipart/form-data"), img2);
          this.secondImage = MultipartBody.Part.createFormData("img2", img2.getName(), image2);
      }
      if (img3 != null) {
          RequestBody image3 = RequestBody.create(MediaType.parse("multipart/form-data"), img3);
          this.thirdImage = MultipartBody.Part.createFormData("img3", img3.getName(), image3);
      }
      if (video != null){
          RequestBody videoBody = RequestBody.create(MediaType.parse("multipart/form-data"), video);
          this.video = MultipartBody.Part.createFormData("video", video.getName(), videoBody);
      }
    }

    public MultipartBody.Part getDocument() {
        return document;
    }

    public MultipartBody.Part getFirstImage() {
        return firstImage;
    }

    public MultipartBody.Part getSecondImage() {
        return secondImage;
    }

    public MultipartBody.Part getThirdImage() {
        return thirdImage;
    }

    public MultipartBody.Part getVideo() {
        return video;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // A new map is built on each call, and getFormParams calls this once per key. It must
        // therefore keep returning the same keys and values.
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("title",title);
        paramMap.put("description", description);
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        return null;
    }

}
