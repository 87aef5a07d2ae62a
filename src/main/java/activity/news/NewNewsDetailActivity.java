/*
 * Shows one news item fetched by id through NewsDetailViewModel, with its media, article, attached
 * document and paged comments, and lets the user like, bookmark, comment, reply, report and share
 * it. onCreate inflates views, builds the comment list, subscribes to the view model and then
 * wires listeners, so every observer and listener finds its adapter, animator and view model
 * already made. onResume asks for the detail on each resume; each delivered model refreshes the
 * fields newsId and shareUrl, redraws the page and reloads comments. A view-duration timer starts
 * on the first delivered detail, is sent and reset in onPause, and restarts on the next resume.
 * Leaving a screen opened from the home feed posts a sticky event carrying the counts shown here.
 */
package activity.news;

import activity.PreviewImageActivity;
import activity.VideoPlayerActivity;
import activity.announcement.AnnouncementLike;
import activity.report.ReportPostActivity;

import adaptor.CommentAdapter;
import adaptor.NewsDetailImageAdapter;
import adaptor.UploadedDocumentAdapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import bean.Comment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.root.skor.R;

import database.PrefManager;

import dialog.ReportConfirmationDialog;

import event.RefreshFeedEvent;

import helper.HtmlTextHelper;
import helper.LoggerHelper;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

import model.NewsDetailImagesModel;
import model.NewsModel;
import model.UploadedDocumentModel;

import org.greenrobot.eventbus.EventBus;

import singleton.AnalyticHelper;
import singleton.InterfaceManager;

import utils.SnackbarMessage;

import viewmodel.NewsDetailViewModel;

public class NewNewsDetailActivity extends AppCompatActivity implements UploadedDocumentAdapter.AdapterCallback, CommentAdapter.AdapterCallback, NewsDetailImageAdapter.OnShareImageListener {
    /**
     * Home flag and feed position are read only in onBackPressed to decide whether to post a
     * RefreshFeedEvent.
     */
    public final static String INTENT_IS_FROM_HOME = "is_from_home";
    public final static String INTENT_FEED_POSITION_KEY = "feed_position";
    public final static String INTENT_EXTRA_NEWS_ID_KEY = "news_id";
    /**
     * Request code shared by replyComment and onActivityResult; only a matching code with
     * RESULT_OK reloads comments.
     */
    public final static int REPLY_ACTIVITY_CODE = 250;
    /**
     * Set in onPause only once a detail has been viewed, so onResume restarts the duration timer
     * only after a real viewing session was sent.
     */
    private boolean wasPaused = false;
    /**
     * Becomes true on the first delivered detail and stays true, so the timer is started once
     * there and later only by onResume.
     */
    private boolean hasViewedNews = false;

    private TextView titleView, favoriteCountView, commentCountView, dateView, viewCountView, creatorView, postCommentButton, totalCommentView;
    private WebView articleWebView;
    private MaterialButton commentButton, favoriteButton;
    private CoordinatorLayout rootCoordinator;
    private AppBarLayout appBarLayout;
    private ImageView newsImageView, favoriteIcon, bookmarkIcon, playButton, whatsappShareIcon, facebookShareIcon, instagramShareIcon, twitterShareIcon;
    private Toolbar toolbar;
    private ViewPager2 newsImagePager;
    private ValueAnimator likeColorAnimator ;
    private CircleIndicator3 imageIndicator ;
    private LinearLayout documentHolder;
    private RecyclerView documentList, commentList;
    private ProgressBar loadingProgress;
    private EditText commentInput;
    private NestedScrollView detailScrollView;
    private ConstraintLayout sharedContainer ;
    /**
     * Both come from the observed model, not the intent, so they stay null until the first detail
     * arrives; shareUrl is what shareToApp sends.
     */
    private String shareUrl, newsId;

    private CommentAdapter commentAdapter;
    private LinearLayoutManager commentLayoutManager;

    /**
     * Last keyboard state seen by the layout listener, so the scroll runs once per opening rather
     * than on every layout pass.
     */
    private boolean isKeypadShown = false;
    private NewsDetailViewModel viewModel;

    //page functions
    private void shareToApp(String appUrl){
        // Builds a plain-text send intent restricted to the given package and carrying shareUrl;
        // if no activity in that package handles it, the catch opens that package id's store page
        // instead.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.setPackage(appUrl);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        try {
            startActivity(sharingIntent);
        } catch (ActivityNotFoundException ex) {
            String url = "http://play.google.com/store/apps/details?id=" + appUrl;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    /**
     * Disabling also greys the post button; the typed text stays, and only a finished post clears
     * it.
     */
    private void setCommentInputEnabled(boolean enableState) {
        postCommentButton.setClickable(enableState);
        commentInput.setEnabled(enableState);

        // The colour only signals state; setClickable above and setEnabled on the input are what
        // block posting.
        if (enableState) {
            postCommentButton.setTextColor(ContextCompat.getColor(this, R.color.color_primary));
        } else {
            postCommentButton.setTextColor(ContextCompat.getColor(this, R.color.gray_divider));
        }
    }

    private void scrollToCommentInput(boolean enabled){
        // A false argument does nothing; post delays the scroll until after the current layout
        // pass, so the input's Y, relative to its parent, reflects the resized window.
        if (enabled){
            detailScrollView.post(() -> detailScrollView.smoothScrollBy(0, Math.round(commentInput.getY())));
        }
    }

    //start override inner activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REPLY_ACTIVITY_CODE) && (resultCode == Activity.RESULT_OK)){
            // Reply results reload the whole comment list from the first page rather than patching
            // in the reply.
            reloadComments();
        }
    }

    @Override
    public void onBackPressed() {
        // The event is posted only for screens opened from home with a real feed position (not the
        // -1 default) and a loaded detail.
        if (getIntent().getBooleanExtra(INTENT_IS_FROM_HOME, false)){
            if (getIntent().getIntExtra(INTENT_FEED_POSITION_KEY, -1) != -1){
                if (viewModel.getNewsDetailModel().getValue() != null){
                    NewsModel currentModel = viewModel.getNewsDetailModel().getValue();
                    // Counts are parsed back from the on-screen text, which the observers always
                    // fill with String.valueOf; a view showing "12" sets 12, so likes toggled here
                    // reach the feed.
                    currentModel.setCommentNum(Integer.parseInt(commentCountView.getText().toString()));
                    currentModel.setLikeNum(Integer.parseInt(favoriteCountView.getText().toString()));

                    RefreshFeedEvent refreshEvent = new RefreshFeedEvent(currentModel, getIntent().getIntExtra(INTENT_FEED_POSITION_KEY, -1));
                    // Posted sticky so a subscriber that registers after this activity closes
                    // still receives it.
                    EventBus.getDefault().postSticky(refreshEvent);
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The document handler in observeViewModel reads the base URL from PrefManager's instance,
        // so it is initialized before anything can deliver a detail.
        PrefManager.initializeInstance(this);
        initViews();
        setupCommentList();
        observeViewModel();
        setupListeners();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes the next onResume load the new news id and onBackPressed read
        // the new feed extras.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasViewedNews){
            // Sends the elapsed view time for this news id, then resets the timer so the next
            // session counts from zero.
            AnalyticHelper.getInstance().sendAnalyticData("view", "news", newsId, AnalyticHelper.getInstance().getDuration());
            wasPaused = true;
            AnalyticHelper.getInstance().resetDuration();
        }
    }

    @Override
    public void onResume() {
        // Runs before super and on every resume, including the first, so returning from comment,
        // reply or report screens refetches the detail and, through its observer, the comments.
        viewModel.getNewsDetail(getIntent().getStringExtra(INTENT_EXTRA_NEWS_ID_KEY));
        super.onResume();
        if (wasPaused){
            AnalyticHelper.getInstance().startDuration();
        }
        wasPaused = false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    //start override method
    @Override
    public void replyComment(List<Comment> selectedComment) {
        Intent replyActivity = new Intent(getBaseContext(), ReplyCommentActivity.class);
        // Only the first comment in the list is used as the reply's parent.
        replyActivity.putExtra("parent_id", selectedComment.get(0).getId());
        replyActivity.putExtra("feed_id", newsId);
        startActivityForResult(replyActivity, REPLY_ACTIVITY_CODE);
    }

    @Override
    public void reportComment(Comment selectedComment) {
        ReportConfirmationDialog reportConfirmationDialog = new ReportConfirmationDialog();
        // The dialog's buttons are read right after showAlert, so that call must create them
        // first.
        reportConfirmationDialog.showAlert(this);

        // Yes reports anonymously, No reports with identity; both open the same report screen for
        // this comment and close the dialog.
        reportConfirmationDialog.btnYes.setOnClickListener(view -> {
            Intent report = new Intent(this, ReportPostActivity.class);
            report.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, true);
            report.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, "feedcomment");
            report.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, selectedComment.getId());
            report.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            startActivity(report);
            reportConfirmationDialog.mDialog.dismiss();
        });

        reportConfirmationDialog.btnNo.setOnClickListener(view -> {
            Intent report = new Intent(this, ReportPostActivity.class);
            report.putExtra(ReportPostActivity.IS_ANONYMOUS_EXTRA, false);
            report.putExtra(ReportPostActivity.CONTENT_TYPE_EXTRA, "feedcomment");
            report.putExtra(ReportPostActivity.REFERENCE_ID_EXTRA, selectedComment.getId());
            report.putExtra(ReportPostActivity.IS_REPORT_FEED_EXTRA, true);
            startActivity(report);
            reportConfirmationDialog.mDialog.dismiss();
        });
    }

    @Override
    public void onDeleteItemPressed() {
    }

    @Override
    public void onShareImage(ImageView imageView) {
    }

    //start init
    private void reloadComments(){
        // Clears shown rows, resets the view model's comment state, then fetches again; this order
        // keeps old rows from mixing with the first page of the new fetch.
        commentAdapter.clearData();
        viewModel.resetComment();
        viewModel.getNewsComment(newsId);
    }

    private void setupCommentList(){
        commentLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentAdapter = new CommentAdapter(this, true, this);
        commentList.setItemAnimator(new DefaultItemAnimator());
        commentList.setLayoutManager(commentLayoutManager);
        commentList.setAdapter(commentAdapter);
    }

    private void setupListeners(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Pads the toolbar by the top system inset when there is one, so its content sits
            // below the status bar; the insets are returned unconsumed for other views.
            rootCoordinator.setOnApplyWindowInsetsListener((v, insets) -> {
                if (insets.getSystemWindowInsetTop() > 0) {
                    toolbar.setPadding(0, insets.getSystemWindowInsetTop(), 0, 0);
                }
                return insets;
            });
        }

        // The animator is never started; the offset listener below drives it by setting its
        // fraction, and each update paints the toolbar.
        likeColorAnimator.addUpdateListener(animator -> toolbar.setBackgroundColor((int) animator.getAnimatedValue()));

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            // Collapse fraction of the app bar: an offset of -150 with a scroll range of 300 gives
            // 0.5, a colour halfway from transparent to the primary colour.
            float percentage = (float) Math.abs(verticalOffset) / (float) appBarLayout1.getTotalScrollRange();
            likeColorAnimator.setCurrentFraction(percentage);
        });

        // The view model handles the request; button text, icon and count change only through the
        // like-state and like-count observers.
        favoriteButton.setOnClickListener(view -> viewModel.processLikeButton());

        commentButton.setOnClickListener(v -> {
            // newsId is null or empty until a detail has loaded, and then the tap does nothing.
            if (newsId != null){
                if (!newsId.isEmpty()){
                    Intent intent = new Intent(getBaseContext(), NewCommentActivity.class);
                    intent.putExtra(INTENT_EXTRA_NEWS_ID_KEY, newsId);
                    startActivity(intent);
                }
            }
        });

        bookmarkIcon.setOnClickListener(v -> viewModel.processBookmarkButton());

        newsImageView.setOnClickListener(v -> {
            // A video URL takes precedence and opens the player; otherwise a non-empty thumbnail
            // opens a one-image preview at position 0; with neither, no screen opens.
            if (viewModel.getNewsDetailModel().getValue() != null){
                Intent intent = null;
                String videoUrl = viewModel.getNewsDetailModel().getValue().getVideoUrl();
                String thumbNail = viewModel.getNewsDetailModel().getValue().getThumbnail();

                if (videoUrl != null){
                    intent = new Intent(getBaseContext(), VideoPlayerActivity.class);
                    intent.putExtra("args_video_url_or_uri", videoUrl);

                } else if (thumbNail != null && !thumbNail.isEmpty()){
                    ArrayList<NewsDetailImagesModel> thumbNailArray = new ArrayList<>();
                    thumbNailArray.add(new NewsDetailImagesModel(thumbNail, ""));

                    intent = new Intent(getBaseContext(), PreviewImageActivity.class);
                    intent.putExtra("args_list_image", thumbNailArray);
                    intent.putExtra("args_position_image", 0);
                }

                if (intent != null){
                    startActivity(intent);
                }
            }
        });

        playButton.setOnClickListener(v -> {
            if (viewModel.getNewsDetailModel().getValue() != null){
                String videoUrl = viewModel.getNewsDetailModel().getValue().getVideoUrl();
                if (videoUrl != null){
                    Intent intent = new Intent(getBaseContext(), VideoPlayerActivity.class);
                    intent.putExtra("args_video_url_or_uri", videoUrl);
                    startActivity(intent);
                }
            }
        });

        // Sends the trimmed input with an empty third argument; progress and the clearing of the
        // input follow from the posting-state observers.
        postCommentButton.setOnClickListener(v -> viewModel.postNewComment(newsId, commentInput.getText().toString().trim(), ""));

        // The heart icon and the like count both open the list of people who liked this news id.
        favoriteIcon.setOnClickListener(v -> {
            Intent favoritePeopleIntent = new Intent(this, AnnouncementLike.class);
            favoritePeopleIntent.putExtra("feedId", newsId);
            startActivity(favoritePeopleIntent);
        });

        favoriteCountView.setOnClickListener(v -> {
            Intent favoritePeopleIntent = new Intent(this, AnnouncementLike.class);
            favoritePeopleIntent.putExtra("feedId", newsId);
            startActivity(favoritePeopleIntent);
        });

        // Each icon passes its target app's package id, which shareToApp uses both to target the
        // share and to build the store fallback.
        facebookShareIcon.setOnClickListener(v -> shareToApp("com.facebook.katana"));
        instagramShareIcon.setOnClickListener(v -> shareToApp("com.instagram.android"));
        whatsappShareIcon.setOnClickListener(v -> shareToApp("com.whatsapp"));
        twitterShareIcon.setOnClickListener(v -> shareToApp("com.twitter.android"));
    }

    private  void  initViews(){
        // Must come first, since every findViewById below reads from this layout.
        setContentView(R.layout.activity_new_news_detail);

        titleView = findViewById(R.id.tvNewNewsDetailTitle);
        favoriteCountView = findViewById(R.id.tvNewNewsDetailFavoriteCount);
        commentCountView = findViewById(R.id.tvNewNewsDetailCommentCount);
        dateView = findViewById(R.id.tvNewNewsDetailDate);
        articleWebView = findViewById(R.id.wvNewNewsDetailNewsArticle);
        viewCountView = findViewById(R.id.tvNewNewsDetailViewCount);
        creatorView = findViewById(R.id.tvNewNewsDetailCreator);
        commentButton = findViewById(R.id.btnNewNewsDetailComment);
        favoriteButton = findViewById(R.id.btnNewNewsDetailFavorite);
        rootCoordinator = findViewById(R.id.clNewNewsDetailRootView);
        appBarLayout = findViewById(R.id.ablNewNewsDetail);
        newsImageView = findViewById(R.id.ivNewsDetailNewsImage);
        favoriteIcon = findViewById(R.id.ivNewNewsDetailFavorite);
        bookmarkIcon = findViewById(R.id.ivNewNewsDetailBookmark);
        playButton = findViewById(R.id.ivNewNewsDetailPlayButton);
        whatsappShareIcon = findViewById(R.id.ivWhatsappShare);
        facebookShareIcon = findViewById(R.id.ivFacebookShare);
        instagramShareIcon = findViewById(R.id.ivInstagramShare);
        twitterShareIcon = findViewById(R.id.ivTwitterShare);
        toolbar = findViewById(R.id.tbNewNewsDetail);
        newsImagePager = findViewById(R.id.vpNewsDetailNewsImage);
        imageIndicator = findViewById(R.id.ciNewsDetailImage);
        documentHolder = findViewById(R.id.llNewNewsDetailDocHolder);
        postCommentButton = findViewById(R.id.tvCommentPostComment);
        commentInput = findViewById(R.id.etCommentPostComment);
        commentList = findViewById(R.id.rvCommentComment);
        loadingProgress = findViewById(R.id.pbLoading);
        totalCommentView = findViewById(R.id.tvTotalComment);
        detailScrollView = findViewById(R.id.nsDetailNews);
        documentList = findViewById(R.id.rvNewNewsDetailDocList);
        sharedContainer = findViewById(R.id.clShared);
        ConstraintLayout commentContainer = findViewById(R.id.clComment);
        ImageView emptyCommentIcon = findViewById(R.id.ivNewNewsDetailComment);
        // The document list scrolls with the outer NestedScrollView instead of on its own.
        documentList.setNestedScrollingEnabled(false);

        // The toolbar becomes the action bar with a back arrow and no title; tapping the arrow
        // goes through onSupportNavigateUp to onBackPressed.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_arrow_left_white_24);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Interpolates ARGB values from transparent to the primary colour; the scroll listener
        // picks a point along it.
        likeColorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), ContextCompat.getColor(this, android.R.color.transparent), ContextCompat.getColor(this, R.color.color_primary));

        // Without a news id there is nothing to load, so the screen closes; the listeners set up
        // later still use the views inflated above and the animator made before this check.
        if (getIntent() == null || getIntent().getStringExtra(INTENT_EXTRA_NEWS_ID_KEY) == null){
            finish();
            return;
        }

        detailScrollView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect() ;
            detailScrollView.getWindowVisibleDisplayFrame(r);
            // Height hidden below the visible frame: a root of 2000 px with a visible bottom of
            // 1200 gives 800, above 300 (15%), so the keyboard counts as open.
            int heightDiff = detailScrollView.getRootView().getHeight() - r.bottom;
            //15% is the difference minimum to exceed to consider the keyboard open.
            LoggerHelper.error("keypadHeight = " + heightDiff);
            if (heightDiff > detailScrollView.getRootView().getHeight() * 0.15){
                if (!isKeypadShown){
                    isKeypadShown = true;
                    scrollToCommentInput(true);
                }
            } else {
                if (isKeypadShown){
                    isKeypadShown = false;
                    // Closing only records the new state, because a false argument makes
                    // scrollToCommentInput do nothing.
                    scrollToCommentInput(false);
                }
            }
        });
    }

    private void observeViewModel(){
        // The provider ties the view model to this activity, so it survives configuration changes
        // and every later call reaches the same instance.
        viewModel = new ViewModelProvider(this).get(NewsDetailViewModel.class);

        // Runs on every delivered detail, including the refetch made by each onResume, so comments
        // are reloaded each time as well.
        viewModel.getNewsDetailModel().observe(this, newsModel -> {
            newsId = newsModel.getId();
            shareUrl = newsModel.getShareUrl();
            sharedContainer.setVisibility(View.VISIBLE);
            reloadComments();

            // The duration timer starts only on the first delivery; later ones come after a resume
            // that already restarted it.
            if (!hasViewedNews){
                AnalyticHelper.getInstance().startDuration();
            }

            hasViewedNews = true;
            titleView.setText(newsModel.getTitle());
            commentCountView.setText(String.valueOf(newsModel.getCommentNum()));
            viewCountView.setText(String.valueOf(newsModel.getViewNum()));
            // The UTC creation time is formatted with this pattern, for example 05 Mar 2021, 02:30
            // PM.
            dateView.setText("Posted on " + InterfaceManager.sharedInstance().utcToDateString(
                    newsModel.getCreatedDate(), "dd MMM yyyy',' hh:mm a"));
            creatorView.setText("By " + newsModel.getCreator());
            HtmlTextHelper.loadTextHtmlToWebView(newsModel.getDescription(), articleWebView);

            ArrayList<NewsDetailImagesModel> containerList = new ArrayList<>();
            // A non-empty video URL gives one page pairing the thumbnail with the video; otherwise
            // up to three display images, in order, each skipped when empty, so the display fields
            // must be non-null.
            if (newsModel.getVideoUrl() != null && !newsModel.getVideoUrl().isEmpty()){
                containerList.add(new NewsDetailImagesModel(newsModel.getThumbnail(), newsModel.getVideoUrl()));
            } else {
                if (!newsModel.getDisplay1().isEmpty()){
                    containerList.add(new NewsDetailImagesModel(newsModel.getDisplay1(), ""));
                }

                if (!newsModel.getDisplay2().isEmpty()){
                    containerList.add(new NewsDetailImagesModel(newsModel.getDisplay2(), ""));
                }

                if (!newsModel.getDisplay3().isEmpty()){
                    containerList.add(new NewsDetailImagesModel(newsModel.getDisplay3(), ""));
                }
            }

            // With no media the pager and indicator keep whatever adapter they already had.
            if (containerList.size() > 0){
                newsImagePager.setAdapter(new NewsDetailImageAdapter(this, containerList, true, this));
                imageIndicator.setViewPager(newsImagePager);
            }

            if (newsModel.getDocument() != null && !newsModel.getDocument().isEmpty()){
                String fileExtension = "";
                String documentUrl = newsModel.getDocument();
                // For "/uploads/files/report.pdf" the extension is "pdf" and the name
                // "report.pdf"; with no slash the name stays "Untitled".
                if (documentUrl.contains(".")){
                    fileExtension = documentUrl.substring(documentUrl.lastIndexOf(".") + 1);
                }

                String fileName = "Untitled";
                if (newsModel.getDocument().contains("/")){
                    fileName = newsModel.getDocument().substring(newsModel.getDocument().lastIndexOf("/") + 1);
                }

                UploadedDocumentAdapter uploadedDocumentAdapter = new UploadedDocumentAdapter(this, this, false);

                // A relative path loses one leading slash and gets the stored base URL in front,
                // so "/uploads/a.pdf" becomes the base URL followed by "uploads/a.pdf"; absolute
                // URLs are kept as they are.
                if (!(documentUrl.contains("https://") || documentUrl.contains("http://"))){
                    if (documentUrl.charAt(0) == '/'){
                        documentUrl = documentUrl.substring(1);
                    }
                    documentUrl = PrefManager.getInstance().getBaseUrl() + documentUrl;
                }

                uploadedDocumentAdapter.addItem(new UploadedDocumentModel(fileName, documentUrl, fileExtension));
                // A fresh one-item adapter is set on every delivery, so a refetch replaces the
                // document row rather than adding another.
                documentList.setAdapter(uploadedDocumentAdapter);

                documentHolder.setVisibility(View.VISIBLE);
            }
        });

        viewModel.getLikeNumCounter().observe(this, likeNum -> favoriteCountView.setText(String.valueOf(likeNum)));
        viewModel.getIsGettingNewsDetail().observe(this, gettingNewsDetail -> {
        });
        viewModel.getLikeBtnState().observe(this, likeBtnState -> {
            // Enabling first means only state 0 leaves the button disabled.
            favoriteButton.setEnabled(true);
            switch (likeBtnState){
                // 0 means a like request is in progress; 1 means liked and also sends a like
                // analytics event with zero duration; 2 means not liked. Any other value only
                // re-enables the button.
                case 0:
                    favoriteButton.setEnabled(false);
                    favoriteButton.setText(getString(R.string.please_wait));
                    break;
                case 1:
                    favoriteButton.setText(getString(R.string.unlike));
                    favoriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite));
                    AnalyticHelper.getInstance().sendAnalyticData("like", "news", newsId, 0D);
                    break;
                case 2:
                    favoriteButton.setText(getString(R.string.like));
                    favoriteIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_no_favorite));
                    break;
            }
        });
        viewModel.getFavoriteIdMutable().observe(this, s -> {
            // An empty favourite id means not bookmarked; any non-empty id shows the bookmark as
            // on. The value must be non-null.
            if (s.isEmpty()){
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_off);
                bookmarkIcon.setColorFilter(ContextCompat.getColor(this, R.color.inactive_gray));
            } else {
                bookmarkIcon.setImageResource(R.drawable.ic_bookmark_on);
                bookmarkIcon.setColorFilter(ContextCompat.getColor(this, R.color.color_primary));
            }
        });
        viewModel.getCommentModelList().observe(this, commentModels -> {
            // The header counts the list as emitted, for example 8 items show "Comments (8)".
            totalCommentView.setText("Comments (" + commentModels.size() + ")");

            if (commentModels.size() == 0){
                // An empty list only removes the loading row added by the fetching observer; a
                // non-empty list is handed to the adapter in one batch.
                commentAdapter.removeLoading();
            } else {
                commentAdapter.addItemInBundle(commentModels.size(), commentModels);
            }
        });
        viewModel.getIsGettingComment().observe(this, isGettingComment -> {
            if (isGettingComment){
                // A Comment built with true is added as a loading row, and the input stays
                // disabled until fetching ends.
                commentAdapter.addItem(new Comment(true));
                setCommentInputEnabled(false);
            } else {
                setCommentInputEnabled(true);
            }
        });
        viewModel.getCommentPage().observe(this, commentPage -> {

        });
        viewModel.getIsPostingComment().observe(this, isPostingComment -> {
            // Posting disables the input; when it ends, the else branch below clears and reloads.
            if (isPostingComment){
                setCommentInputEnabled(false);
            } else {
                // When posting ends the input is cleared and the comment list is refetched from
                // the start, the same steps as reloadComments.
                commentInput.getText().clear();
                commentAdapter.clearData();
                viewModel.resetComment();
                viewModel.getNewsComment(newsId);
            }
        });
        viewModel.getErrorMessage().observe(this, errorMessage -> {
            // An empty message falls back to the generic technical-problem text, so the red
            // snackbar never shows blank.
            if (errorMessage.isEmpty()){
                errorMessage = getString(R.string.weve_encountered_technical_problem);
            }
            SnackbarMessage.getInstance().showSnackbar(this, SnackbarMessage.Key.RED, errorMessage);

        });
        viewModel.getIsSuccessPostingComment().observe(this, isSuccessPostingComment -> {
            // True swaps the post button for the progress bar; false swaps them back.
            if (isSuccessPostingComment){
                loadingProgress.setVisibility(View.VISIBLE);
                postCommentButton.setVisibility(View.GONE);
            } else {
                postCommentButton.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(View.GONE);
            }
        });
    }
}
