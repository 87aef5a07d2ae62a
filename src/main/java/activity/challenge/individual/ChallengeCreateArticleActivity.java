/*
 * Collects an article's title, text and media from the user and hands each step to
 * CreateArticleViewModel, then reacts to the view model's LiveData by showing or hiding the header
 * picture, launching the camera once a file is ready, showing a progress dialog while sending, and
 * raising errors as toasts. Media picking runs through ImagePickerOptionDialog, whose callbacks
 * start gallery or camera intents, and onActivityResult routes each result back to pictureSelected
 * or videoSelected by request code. When the intent carries a challenge id, the challenge detail
 * is fetched to fill the title and targets. A successful post then triggers a second upload before
 * the closing dialog. cameraFile is the state shared between the camera-file observer and the
 * result handler.
 */
package activity.challenge.individual;

import adaptor.CreateArticleTargetResultAdaptor;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.root.skor.R;

import dialog.ImagePickerOptionDialog;

import fragment.challenge.ChallengeDetailModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import model.UserActivityResponse;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.Loader;

import viewmodel.CreateArticleViewModel;

/**
 * Writes a news article through CreateArticleViewModel: title, text, pictures or a video, preview
 * and post. Opened for an article challenge (challenge_id) it shows the challenge's targets, and a
 * posted article is then sent as the user's activity for the challenge; from the Create sheet it
 * only posts the article.
 */
public class ChallengeCreateArticleActivity extends AppCompatActivity implements ImagePickerOptionDialog.DialogAction {
    /**
     * Request codes for startActivityForResult; onActivityResult tells results apart only by these
     * values, so they must stay distinct.
     */
    public static final int REQUEST_IMAGE_GALLERY = 41;
    public static final int REQUEST_IMAGE_CAMERA = 42;
    public static final int REQUEST_VIDEO = 43;
    /**
     * Obtained through ViewModelProvider(this) in onCreate, so the same instance survives a
     * configuration change while the views are rebuilt.
     */
    public CreateArticleViewModel viewModel;
    /**
     * Stays null when the intent had no challenge_id; that null skips the detail fetch and makes
     * the success observer show the message directly instead of uploading the challenge activity.
     */
    public Integer challengeId;
    public EditText etTitle, etText;
    public ImageView ivHeader;
    public TextView tvChallengeTitle;
    public RecyclerView rvTargets;
    /**
     * Set by the temp-file observer just before the camera starts and read back in
     * onActivityResult; while it is null a camera result is ignored.
     */
    public File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_create_article);
        Bundle data = getIntent().getExtras();
        // The containsKey check matters because getInt returns 0 for a missing key, which would
        // otherwise look like challenge id 0.
        if (data != null && data.containsKey("challenge_id")) {
            challengeId = data.getInt("challenge_id");
        }
        tvChallengeTitle = findViewById(R.id.tvArticleChallengeTitle);
        rvTargets = findViewById(R.id.rvArticleTargets);
        rvTargets.setLayoutManager(new LinearLayoutManager(this));
        etTitle = findViewById(R.id.etArticleTitle);
        etText = findViewById(R.id.etArticleText);
        ivHeader = findViewById(R.id.ivArticleHeader);

        viewModel = new ViewModelProvider(this).get(CreateArticleViewModel.class);
        // A null Uri hides the header view; any other Uri shows it and loads the picture into it.
        viewModel.getSetHeaderImageMutable().observe(this, uri -> {
            ivHeader.setVisibility(uri == null ? View.GONE : View.VISIBLE);
            ivHeader.setImageURI(uri);
        });
        // Fires once the view model has created the file asked for in pickImageFromCamera; the
        // file is kept before launching so the result handler can turn it into a Uri.
        viewModel.getTempFileForCameraMutable().observe(this, file -> {
            cameraFile = file;
            // the camera app writes the picture through the app's file provider
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.root.skor.fileprovider", file))
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_IMAGE_CAMERA);
        });
        // Keeps the shared Loader dialog in step with the article request, opening it on true and
        // closing it on false.
        viewModel.getIsSendingArticle().observe(this, sending -> {
            if (sending) {
                Loader.showProgressDialog(this);
            } else {
                Loader.dialogDissmiss(this);
            }
        });
        // Each error message from the view model becomes a long toast, for example the refusal of
        // an article with empty text.
        viewModel.getErrorMessage().observe(this, message -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
        // With a challenge the success message is not shown; the closing dialog instead shows the
        // status message returned by the activity upload.
        viewModel.getSuccessDialog().observe(this, message -> {
            if (challengeId != null) {
                submitArticleActivity();
            } else {
                showDone(message);
            }
        });

        // Both buttons open the same picker sheet; only the media type passed to newInstance
        // differs.
        findViewById(R.id.btnArticleAddPicture).setOnClickListener(v -> ImagePickerOptionDialog
                .newInstance(ImagePickerOptionDialog.MEDIA_TYPEPICTURE).show(getSupportFragmentManager(), ImagePickerOptionDialog.TAG));
        findViewById(R.id.btnArticleAddVideo).setOnClickListener(v -> ImagePickerOptionDialog
                .newInstance(ImagePickerOptionDialog.MEDIA_TYPE_VIDEO).show(getSupportFragmentManager(), ImagePickerOptionDialog.TAG));
        // A null intent from previewHeader starts nothing.
        findViewById(R.id.btnArticlePreview).setOnClickListener(v -> {
            Intent preview = viewModel.previewHeader();
            if (preview != null) {
                startActivity(preview);
            }
        });
        // Both fields are trimmed here, so whitespace-only input reaches the view model as an
        // empty string.
        findViewById(R.id.btnArticlePost).setOnClickListener(v ->
                viewModel.postArticle(etTitle.getText().toString().trim(), etText.getText().toString().trim()));

        // Started only after the views are bound, because the callback writes into
        // tvChallengeTitle and rvTargets.
        if (challengeId != null) {
            fetchChallengeDetail();
        }
    }

    public void fetchChallengeDetail() {
        // The id travels as a string and the call is queued with enqueue, so the callback runs
        // later on the main thread and may update views directly.
        Call<ChallengeDetailModel> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newGetChallengeDetailRetrofit(new SimpleRequestParam().getHeader(), String.valueOf(challengeId));
        call.enqueue(new Callback<ChallengeDetailModel>() {
            @Override
            public void onResponse(Call<ChallengeDetailModel> call, Response<ChallengeDetailModel> response) {
                // Body and result are both checked; an error reply leaves the title and the target
                // list empty.
                if (response.body() != null && response.body().getResult() != null) {
                    tvChallengeTitle.setText(response.body().getResult().getChallengeTitle());
                    rvTargets.setAdapter(new CreateArticleTargetResultAdaptor(ChallengeCreateArticleActivity.this,
                            response.body().getResult().getTarget()));
                }
            }

            @Override
            public void onFailure(Call<ChallengeDetailModel> call, Throwable t) {
            }
        });
    }

    /** The posted article counts for the challenge: one user activity of the challenge's kind. */
    public void submitArticleActivity() {
        // Shown here and dismissed in both callbacks, so every outcome of this request closes it.
        Loader.showProgressDialog(this);
        MediaType text = MediaType.parse("text/plain");
        // All parts are plain-text multipart bodies; the title is read from the field again at
        // this moment rather than taken from the posted article.
        Call<UserActivityResponse> call = NewRetrofitClient.createService(RetrofitEndpoint.class)
                .newSubmitWriteArticleRetrofit(new SimpleRequestParam().getHeader(),
                        RequestBody.create(text, String.valueOf(challengeId)), RequestBody.create(text, "0"),
                        RequestBody.create(text, "10"), RequestBody.create(text, etTitle.getText().toString().trim()));
        call.enqueue(new Callback<UserActivityResponse>() {
            @Override
            public void onResponse(Call<UserActivityResponse> call, Response<UserActivityResponse> response) {
                Loader.dialogDissmiss(ChallengeCreateArticleActivity.this);
                // A null body, such as an error status, closes the loader but shows no dialog, so
                // the user stays on the screen.
                if (response.body() != null) {
                    showDone(response.body().getStatusMessage());
                }
            }

            @Override
            public void onFailure(Call<UserActivityResponse> call, Throwable t) {
                Loader.dialogDissmiss(ChallengeCreateArticleActivity.this);
            }
        });
    }

    /**
     * Not cancelable, so the only way out is Ok, which finishes the activity.
     */
    public void showDone(String message) {
        new AlertDialog.Builder(this).setMessage(message).setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> finish()).show();
    }

    @Override
    public void pickImageFromGallery() {
        // ACTION_GET_CONTENT returns a content Uri in the result, which onActivityResult copies
        // into a file.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE_GALLERY);
    }

    @Override
    public void pickImageFromCamera() {
        try {
            // Only prepares the file; the camera is started by the temp-file observer once the
            // view model publishes it.
            viewModel.setupFileForImageFromCamera();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pickVideoFromGallery() {
        // Gallery and recorded videos share REQUEST_VIDEO, so both end in the same result branch.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_VIDEO);
    }

    @Override
    public void pickVideoFromCamera() {
        // No EXTRA_OUTPUT is given, so the recorder chooses the location and returns it as the
        // result's data Uri.
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing; after a cancelled capture cameraFile stays set
        // but is never selected.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The camera wrote to EXTRA_OUTPUT and returns no data Uri, so the kept file itself is the
        // result.
        if (requestCode == REQUEST_IMAGE_CAMERA && cameraFile != null) {
            viewModel.pictureSelected(Uri.fromFile(cameraFile));
        } else if (requestCode == REQUEST_IMAGE_GALLERY && data != null && data.getData() != null) {
            // The upload reads pictures from files, so the chosen picture is copied into one.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                // Created in the cache directory with a .jpg suffix, whatever the picked content
                // type.
                File file = File.createTempFile("article_", ".jpg", getCacheDir());
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // Copies in 8 KB chunks until read signals the end of the stream.
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                // Called only after the output stream has closed, so the view model sees the
                // complete file.
                viewModel.pictureSelected(Uri.fromFile(file));
            } catch (IOException | NullPointerException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_VIDEO && data != null && data.getData() != null) {
            // Videos are passed on as the original Uri, without a copy.
            viewModel.videoSelected(data.getData());
        }
    }
}
