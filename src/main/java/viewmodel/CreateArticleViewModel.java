/*
 * Holds the draft state of an article editor and posts it through CreateArticleRepository.
 * attachmentType records which attachment mode is active (none, pictures, a document alongside
 * pictures, or one video), and it steers deleteImage, previewHeader and postArticle. Pictures
 * accumulate in selectedPictures, with the first acting as header. A video or document is copied
 * from its content Uri into a temp file whose file Uri is published. postArticle checks title and
 * text, turns up to three pictures plus the video or document into Files, and reports through
 * isSendingArticle, successDialog and errorMessage.
 */
package viewmodel;

import static viewmodel.CreateArticleViewModel.NewsAttachmentType.ATTACHMENT_NONE;
import static viewmodel.CreateArticleViewModel.NewsAttachmentType.ATTACHMENT_SELECT_DOCUMENT;
import static viewmodel.CreateArticleViewModel.NewsAttachmentType.ATTACHMENT_SELECT_PICTURE;
import static viewmodel.CreateArticleViewModel.NewsAttachmentType.ATTACHMENT_SELECT_VIDEO;

import activity.PreviewImageActivity;
import activity.VideoPlayerActivity;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.root.skor.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import model.NewsDetailImagesModel;
import model.UploadedDocumentModel;

import okhttp3.ResponseBody;

import repository.CreateArticleRepository;

public class CreateArticleViewModel extends AndroidViewModel {

    private CreateArticleRepository createArticleRepository;

    private CompositeDisposable disposables;

    private MutableLiveData<Boolean> isSendingArticle;
    private MutableLiveData<String> errorMessage;
    /**
     * Carries the success text shown after a post completes.
     */
    private MutableLiveData<String> successDialog;
    private MutableLiveData<Uri> addPicture;
    /**
     * Echoes the Uri removed by deleteImage so the view can drop it.
     */
    private MutableLiveData<Uri> deletedImage;
    /**
     * Header shown in the editor: the first selected picture or the copied video's file Uri; null
     * once every attachment is removed.
     */
    private MutableLiveData<Uri> setHeaderImage;
    private MutableLiveData<Uri> addVideo;
    /**
     * Publishes the empty file created for a camera capture.
     */
    private MutableLiveData<File> tempFileForCamera;
    private MutableLiveData<UploadedDocumentModel> addDocument;

    /**
     * Order matters: index 0 is the header, and postArticle sends only indices 0 to 2.
     */
    private List<Uri> selectedPictures;

    /**
     * Starts at ATTACHMENT_NONE (-1). It is a plain field, not LiveData, so the view cannot
     * observe mode changes.
     */
    private @NewsAttachmentType int attachmentType = ATTACHMENT_NONE;

    public CreateArticleViewModel(@NonNull Application application) {
        super(application);

        this.createArticleRepository = CreateArticleRepository.getInstance();
        disposables = new CompositeDisposable();

        isSendingArticle = new MutableLiveData<>();
        addPicture = new MutableLiveData<>();
        setHeaderImage = new MutableLiveData<>();
        deletedImage = new MutableLiveData<>();
        addVideo = new MutableLiveData<>();
        errorMessage = new MutableLiveData<>();
        successDialog = new MutableLiveData<>();
        tempFileForCamera = new MutableLiveData<>();
        addDocument = new MutableLiveData<>();

        selectedPictures = new ArrayList<>();
    }

    /**
     * Pictures and documents share selectedPictures. Example: with [a, b, c], deleting a (position
     * 0) makes b the header, while deleting b leaves a as header. Deleting the last remaining
     * picture also clears the document and returns to none. A Uri not in the list changes nothing.
     */
    public void deleteImage(Uri imageUri) {
        if (attachmentType == ATTACHMENT_SELECT_PICTURE || attachmentType == ATTACHMENT_SELECT_DOCUMENT) {
            int position = selectedPictures.indexOf(imageUri);
            if (selectedPictures.remove(imageUri)) {
                // Check if deleted image is header image
                if (position == 0) {
                    if (selectedPictures.size() > 0) {
                        setHeaderImage.setValue(selectedPictures.get(0));
                    } else {
                        addDocument.setValue(null);
                        setHeaderImage.setValue(null);
                        attachmentType = ATTACHMENT_NONE;
                    }
                }
                deletedImage.setValue(imageUri);
            }
        } else if (attachmentType == ATTACHMENT_SELECT_VIDEO) {
            // In video mode imageUri is not compared: the copied file is deleted, and state resets
            // only if File.delete succeeds; otherwise nothing changes.
            Uri uri = addVideo.getValue();
            if (uri != null) {
                File fileToDelete = new File(uri.getPath());
                if (fileToDelete.delete()) {
                    setHeaderImage.setValue(null);
                    deletedImage.setValue(imageUri);
                    addVideo.setValue(null);
                    attachmentType = ATTACHMENT_NONE;
                }
            }
        }
    }

    /**
     * Unlike the other getters this exposes the mutable type, so callers can set the document
     * directly.
     */
    public MutableLiveData<UploadedDocumentModel> getAddDocumentMutable() {
        return addDocument;
    }

    public LiveData<Uri> getAddPictureMutable() {
        return addPicture;
    }

    public LiveData<Uri> getAddVideoMutable() {
        return addVideo;
    }

    public LiveData<Uri> getDeletedImageMutable() {
        return deletedImage;
    }

    public LiveData<String> getErrorMessage() {
        return errorMessage;
    }

    public LiveData<Boolean> getIsSendingArticle() {
        return isSendingArticle;
    }

    public LiveData<Uri> getSetHeaderImageMutable() {
        return setHeaderImage;
    }

    public LiveData<String> getSuccessDialog() {
        return successDialog;
    }

    public LiveData<File> getTempFileForCameraMutable() {
        return tempFileForCamera;
    }

    @Override
    protected void onCleared() {
        if (disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Adds a newly selected picture to the selected list; the first one becomes the header image.
     */
    public void pictureSelected(Uri newPictureUri) {
        // A first selection switches none to pictures; document or video mode is kept as it is.
        if (attachmentType == ATTACHMENT_NONE) {
            attachmentType = ATTACHMENT_SELECT_PICTURE;
        }
        if (newPictureUri != null) {
            selectedPictures.add(newPictureUri);
            if (selectedPictures.size() == 1) {
                setHeaderImage.setValue(newPictureUri);
            }
        }
        // Published even when null; selectDocument relies on this to refresh picture observers
        // without adding an entry.
        addPicture.setValue(newPictureUri);
    }

    /**
     * Title is checked before text, so with both empty only the title message appears; only
     * emptiness is tested, so whitespace passes.
     */
    public void postArticle(String title, String articleText) {
        if (title.isEmpty()) {
            errorMessage.setValue(getApplication().getString(R.string.title_cannot_be_empty));
        } else if (articleText.isEmpty()) {
            errorMessage.setValue(getApplication().getString(R.string.article_cannot_empty));
        } else {
            isSendingArticle.setValue(true);

            File picture1 = null;
            File picture2 = null;
            File picture3 = null;
            File video = null;
            File document = null;

            // The document case falls through into the picture case: a document plus two pictures
            // sends document, picture1 and picture2.
            switch (attachmentType) {
                case ATTACHMENT_SELECT_DOCUMENT:
                    UploadedDocumentModel documentModel = addDocument.getValue();
                    if (documentModel != null) {
                        document = new File(addDocument.getValue().getUri().getPath());
                    }
                    // A document is sent together with any selected pictures
                case ATTACHMENT_SELECT_PICTURE:
                    // Pictures beyond the third are dropped; with five selected only indices 0, 1
                    // and 2 become Files.
                    if (selectedPictures.size() > 0) {
                        for (int i = 0; i < selectedPictures.size(); i++) {
                            if (i == 0) {
                                picture1 = new File(selectedPictures.get(0).getPath());
                            }
                            if (i == 1) {
                                picture2 = new File(selectedPictures.get(1).getPath());
                            }
                            if (i == 2) {
                                picture3 = new File(selectedPictures.get(2).getPath());
                            }
                        }
                    }
                    break;
                case ATTACHMENT_SELECT_VIDEO:
                    // Video mode sends only the copied video; any entries left in selectedPictures
                    // are ignored.
                    Uri videoUri = addVideo.getValue();
                    if (videoUri != null) {
                        video = new File(addVideo.getValue().getPath());
                    }
                    break;
                // No attachment: all five Files stay null and only title and text go out.
                case ATTACHMENT_NONE:
                default:

            }
            // Every slot not filled above is passed as null.
            disposables.add(createArticleRepository.postArticle(title, articleText, picture1, picture2, picture3, video, document)
                    .subscribeWith(new DisposableSingleObserver<ResponseBody>() {
                        @Override
                        public void onSuccess(ResponseBody responseBody) {
                            isSendingArticle.setValue(false);
                            successDialog.setValue(getApplication().getString(R.string.article_successfully_posted));
                        }

                        @Override
                        public void onError(Throwable e) {
                            isSendingArticle.setValue(false);
                            errorMessage.setValue(getApplication().getString(R.string.weve_encountered_technical_problem));
                        }
                    }));
        }
    }

    /**
     * Returns null in none or document mode, so callers must check. Picture mode wraps the header
     * Uri string in a one-item list opened at position 0; video mode passes the header Uri, which
     * points at the copied video.
     */
    public Intent previewHeader() {
        Intent intent = null;
        if (attachmentType == ATTACHMENT_SELECT_PICTURE) {
            ArrayList<NewsDetailImagesModel> listImage = new ArrayList<>();
            listImage.add(new NewsDetailImagesModel(setHeaderImage.getValue().toString(), ""));
            intent = new Intent(getApplication(), PreviewImageActivity.class);
            intent.putExtra("args_list_image", listImage);
            intent.putExtra("args_position_image", 0);
        } else if (attachmentType == ATTACHMENT_SELECT_VIDEO) {
            intent = new Intent(getApplication(), VideoPlayerActivity.class);
            intent.putExtra("args_video_url_or_uri", setHeaderImage.getValue().toString());
        }
        return intent;
    }

    /**
     * Clears only the published document; attachmentType stays DOCUMENT, so postArticle still
     * takes the document case and finds no document there.
     */
    public void removeDocument() {
        if (addDocument.getValue() != null) {
            addDocument.setValue(null);
        }
    }

    /**
     * Sets document mode before copying, so the mode changes even if the copy fails. It reads the
     * display name and MIME type from the content resolver, strips the extension, maps the MIME
     * type to a suffix, copies the bytes into a temp file in the default temp directory and
     * publishes its file Uri.
     */
    public void selectDocument(Uri uri) {
        attachmentType = ATTACHMENT_SELECT_DOCUMENT;
        String fileName = "";
        String mimeType = "";
        Cursor cursor = getApplication().getContentResolver().query(uri, null, null, null, null, null);
        try {
            // Both values stay "" when the query returns no row; the cursor is closed in finally
            // either way.
            if (cursor != null && cursor.moveToFirst()) {
                fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                mimeType = getApplication().getContentResolver().getType(uri);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (fileName.contains(".")) {
            // Keeps only the text before the first dot, e.g. 'report.final.pdf' becomes 'report'.
            fileName = fileName.split("\\.")[0];
        }

        int docType;

        // getType may return null, and a switch on a null String would throw, so null becomes "";
        // unlisted types get docType -1.
        switch (mimeType == null ? "" : mimeType) {
            case "application/msword":
                docType = MicrosoftDocType.MS_WORD_DOC;
                break;
            case "application/pdf":
                docType = MicrosoftDocType.MS_PDF;
                break;
            case "application/vnd.ms-excel":
                docType = MicrosoftDocType.MS_EXCEL;
                break;
            case "application/vnd.ms-powerpoint":
                docType = MicrosoftDocType.MS_POWERPOINT;
                break;
            default:
                docType = -1;
                break;
        }


        try {
            String fileType;

            // Example: application/pdf maps to MS_PDF and then to '.pdf'; an unrecognised type
            // gives an empty suffix, so the temp file has no extension.
            switch (docType) {
                case MicrosoftDocType.MS_WORD_DOC:
                    fileType = ".doc";
                    break;
                case MicrosoftDocType.MS_PDF:
                    fileType = ".pdf";
                    break;
                case MicrosoftDocType.MS_EXCEL:
                    fileType = ".xls";
                    break;
                case MicrosoftDocType.MS_POWERPOINT:
                    fileType = ".ppt";
                    break;
                default:
                    fileType = "";
                    break;
            }

            InputStream inputStream = getApplication().getContentResolver().openInputStream(uri);
            // createTempFile needs a prefix of at least three characters; 'skor_' guarantees that
            // even for an empty name, and random digits keep names unique.
            File file = File.createTempFile("skor_" + fileName, fileType);
            OutputStream outputStream = new FileOutputStream(file);

            int read = 0;
            byte[] bytes = new byte[1024];

            // Copies 1024 bytes at a time until read returns -1; a 2500-byte file takes reads of
            // 1024, 1024 and 452.
            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }

            outputStream.close();
            inputStream.close();

            // Published only after the full copy; on an IO error nothing is published, yet the
            // mode is already DOCUMENT.
            addDocument.setValue(new UploadedDocumentModel(fileName, Uri.fromFile(file), mimeType));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only when no picture exists yet, so existing pictures and their header are left as they
        // are.
        if (selectedPictures.size() == 0) {
            // Posts an empty picture so that the picture observers are refreshed
            pictureSelected(null);
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory, named with a
     * day-month-year_time stamp, and publishes it; it throws IOException if the file cannot be
     * made. If getExternalFilesDir returns null, createTempFile uses the default temp directory.
     */
    public void setupFileForImageFromCamera() throws IOException {
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "createArticle_" + timeStamp;
        File storageDir = getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        tempFileForCamera.setValue(imageFile);
    }

    /**
     * Copies the chosen video into a .mp4 temp file named with the current millisecond time, then
     * points both header and video at it and switches to video mode. Pictures already selected
     * remain in selectedPictures; on an IO failure the LiveData values and mode stay unchanged.
     */
    public void videoSelected(Uri uri) {
        Calendar calendar = Calendar.getInstance();
        try {
            InputStream inputStream = getApplication().getContentResolver().openInputStream(uri);
            File file = File.createTempFile("news_skor_" + calendar.getTimeInMillis(), ".mp4");
            OutputStream outputStream = new FileOutputStream(file);

            int read;
            byte[] bytes = new byte[1024];

            while ((read = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, read);
            }

            outputStream.close();
            inputStream.close();

            setHeaderImage.setValue(Uri.fromFile(file));
            addVideo.setValue(Uri.fromFile(file));
            attachmentType = ATTACHMENT_SELECT_VIDEO;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Source-only int constants checked by lint; selectDocument maps MIME types to them and then
     * to file suffixes, and uses -1, outside this set, for unrecognised types.
     */
    @IntDef({MicrosoftDocType.MS_WORD_DOC, MicrosoftDocType.MS_PDF, MicrosoftDocType.MS_EXCEL, MicrosoftDocType.MS_POWERPOINT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MicrosoftDocType {
        int MS_WORD_DOC = 0;
        int MS_PDF = 1;
        int MS_EXCEL = 2;
        int MS_POWERPOINT = 3;
    }

    /**
     * Allowed values of attachmentType; ATTACHMENT_NONE is -1, so it does not collide with the
     * other three.
     */
    @IntDef({NewsAttachmentType.ATTACHMENT_SELECT_PICTURE, NewsAttachmentType.ATTACHMENT_SELECT_VIDEO, NewsAttachmentType.ATTACHMENT_SELECT_DOCUMENT, NewsAttachmentType.ATTACHMENT_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface NewsAttachmentType {
        int ATTACHMENT_SELECT_PICTURE = 0;
        int ATTACHMENT_SELECT_VIDEO = 1;
        int ATTACHMENT_SELECT_DOCUMENT = 2;
        int ATTACHMENT_NONE = -1;
    }
}
