/*
 * Drives a RecyclerView that shows a mixed feed from the single list feedItems. Each FeedModel's
 * feed type number picks the layout and inner holder in onCreateViewHolder. onBindViewHolder then
 * copies the matching sub-model into that holder's views: greeting, post, quiz, poll, survey,
 * event, training, challenge or the trailing load row. Every click handler reads its row back from
 * feedItems by adapter position and builds an Intent for it, which is usually passed to
 * AdapterCallback with a source tag. The owner appends pages, toggles the load row and patches
 * counts or challenge status through the public methods, and each of them notifies the rows it
 * changed.
 */
package adaptor;

import activity.announcement.AnnouncementActivity;
import activity.challenge.chainchallenge.activity.ChainCompleteActivity;
import activity.challenge.chainchallenge.activity.ChainGroupActivity;
import activity.challenge.individual.ARImageActivity;
import activity.challenge.individual.ChallengeCreateArticleActivity;
import activity.challenge.individual.ChallengeDetailActivity;
import activity.challenge.individual.CompleteChallengeDetailActivity;
import activity.challenge.individual.DistanceTrackingActivity;
import activity.challenge.individual.GeoLocationActivity;
import activity.challenge.individual.NewsLikeCounterActivity;
import activity.challenge.individual.PinPasswordActivity;
import activity.challenge.individual.PoolResultActivity;
import activity.challenge.individual.QRTreasureHuntActivity;
import activity.challenge.individual.QuizChallengeActivity;
import activity.challenge.individual.StepTrackingActivity;
import activity.challenge.newChallenge.ChainChallengeActivity;
import activity.challenge.team.TeamARImageActivity;
import activity.challenge.team.TeamChallengeActivity;
import activity.challenge.team.TeamDistanceTrackingActivity;
import activity.challenge.team.TeamGeoLocationActivity;
import activity.challenge.team.TeamPinPasswordActivity;
import activity.challenge.team.TeamPoolResultActivity;
import activity.challenge.team.TeamQRTreasureHuntActivity;
import activity.challenge.team.TeamQuizChallengeActivity;
import activity.challenge.team.TeamStepTrackingActivity;
import activity.event.NewEventDetailActivity;
import activity.greeting.GreetingActivity;
import activity.knowledge.KnowledgeDetailActivity;
import activity.news.NewNewsDetailActivity;
import activity.quiz.FillingQuizActivity;
import activity.surveypolling.NewFillSurveyPollActivity;
import activity.surveypolling.SurveyPollResultActivity;

import adaptor.diffutils.FeedDiffUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import bean.Challenges.MyChallenges;
import bean.Training;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.card.MaterialCardView;
import com.root.skor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import model.FeedModel;
import model.NewsModel;

import singleton.InterfaceManager;

import utils.GlideUrl;
import utils.Util;

/**
 * Holders keep no copy of their row's data. Binds and clicks both index the shared feedItems, so
 * any change to that list must be announced to RecyclerView before positions are used again.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating layouts, resolving drawables, Glide requests and building Intents, and it
     * also starts the poll and survey screens directly.
     */
    public final Context context;
    /**
     * This list is the only data source for getItemCount, getItemViewType, binding and click
     * lookups. It is final and is changed in place, so every change here needs a matching notify
     * call or a DiffUtil dispatch.
     */
    public final List<FeedModel> feedItems = new ArrayList<>();
    /**
     * Receives the Intents built by most click handlers, so the owner decides how to start them.
     * It also receives load-more taps and report requests from the post option icon.
     */
    public final AdapterCallback callback;
    private static final SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
    private static final SimpleDateFormat outputDateMonthFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
    /**
     * Number formatter whose separators are fixed in the constructor.
     */
    private final DecimalFormat decimalFormat;

    public FeedAdapter(Context context, AdapterCallback adCall) {
        this.context = context;
        this.callback = adCall;
        // Starts from the device locale's symbols but forces '.' as the decimal mark and ',' for
        // grouping. The pattern "###,###" then turns 1234567 into "1,234,567" whatever the device
        // language.
        DecimalFormatSymbols decimal = new DecimalFormatSymbols(Locale.getDefault());
        decimal.setDecimalSeparator('.');
        decimal.setGroupingSeparator(',');
        decimalFormat = new DecimalFormat("###,###", decimal);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the raw feed type from getItemViewType. Types 1 and 2 share one layout and
        // holder, as do 3 and 10, and binding tells each pair apart again by re-reading the type.
        switch (viewType) {
            case 1: // Birthday
                return new AnnivBirthdayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_anniversary_birthday, parent, false));
            case 2: // Anniversary
                return new AnnivBirthdayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_anniversary_birthday, parent, false));
            case 3: // Post
            case 10: // Announcement
                return new PostViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_post, parent, false));
            case 4: // Quiz Take Challenge
                return new QuizViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_take_quiz, parent, false));
            case 5: // Quiz Notification
                return new QuizNotifViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_quiz_notif, parent, false));
            case 6: // Polling
                return new PollingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_polling, parent, false));
            case 7:
                return new SurveyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_survey, parent, false));
            case 8: // Loading / load more
                return new LoadMoreAndLoadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_load_load_more_list, parent, false));
            case 9:
                return new EventViewHolder(LayoutInflater.from(context).inflate(R.layout.item_event_list, parent, false));
            case 11:
                return new TrainingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_training, parent, false));
            case 12:
                return new ChallengeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feed_challenge, parent, false));
            // A feed type outside the cases above creates no holder, so every type placed in
            // feedItems needs a case here.
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Because the feed type doubles as the view type, RecyclerView recycles a holder only
        // between rows that carry the same type number.
        return feedItems.get(position).getFeedType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch below goes by holder class. Where one holder class serves two feed types, a
        // second check on the type picks which sub-model to read.
        FeedModel model = feedItems.get(position);

        if (holder instanceof AnnivBirthdayViewHolder) {
            if (getItemViewType(position) == 1) {
                FeedModel.FeedBirthday item = model.getFeedBirthday();
                // The bold span covers the first getName().length() characters of the built text.
                // For example, the name "Ana" gives "Ana has birthday today" with the first three
                // characters bold.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getName().trim() + " has birthday today");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((AnnivBirthdayViewHolder) holder).tvDescription.setText(spannableStringBuilder);

                ((AnnivBirthdayViewHolder) holder).tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                ((AnnivBirthdayViewHolder) holder).ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_birthday_cake));

                // The profile picture is loaded without a placeholder, unlike the header pictures
                // of the other row types.
                Glide.with(context).load(GlideUrl.getUrl(item.getProfilePicUrl())).into(((AnnivBirthdayViewHolder) holder).ivProfilePic);
            } else if (getItemViewType(position) == 2) {
                // The anniversary branch follows the birthday pattern with a different sentence
                // and the confetti icon.
                FeedModel.FeedAnniversary item = model.getFeedAnniversary();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(item.getName().trim() + " has anniversary today");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, item.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((AnnivBirthdayViewHolder) holder).tvDescription.setText(spannableStringBuilder);

                ((AnnivBirthdayViewHolder) holder).ivIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_confetti));

                Glide.with(context).load(GlideUrl.getUrl(item.getProfilePicUrl())).into(((AnnivBirthdayViewHolder) holder).ivProfilePic);
            }
        } else if (holder instanceof PostViewHolder) {
            // Every field starts as an empty string, so the shared setText calls below always get
            // a value. Announcements never fill numLike or numComment, which leaves those views
            // blank.
            String title = "", type = "", numLike = "", numComment = "", timestamp = "", description = "",
                    thumbnailUrl = "", creatorPicUrl = "";

            // News posts show the like and comment counters and the option icon. Both branches set
            // every visibility explicitly because a recycled PostViewHolder may last have shown
            // the other type.
            if (getItemViewType(position) == 3) {
                FeedModel.FeedPost item = model.getFeedPost();
                title = item.getTitle();
                type = "Posted a news";
                // The count is joined with a fixed singular word, so 3 likes shows as "3 Like".
                numLike = item.getTotalLike() + " Like";
                numComment = item.getTotalComment() + " Comment";
                // The header time text comes from InterfaceManager formatting the row's creation
                // date; the other row types use the same call.
                timestamp = InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate());
                description = item.getDescription();
                thumbnailUrl = item.getThumbnailUrl();
                creatorPicUrl = model.getCreationData().getUserImageUrl();

                ((PostViewHolder) holder).tvNumOfComment.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).tvNumOfLike.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).ivCommentIcon.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).ivLikeIcon.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).ivOption.setVisibility(View.VISIBLE);
            } else if (getItemViewType(position) == 10) {
                // Announcements take their image from the display URL and hide both counters and
                // the option icon.
                FeedModel.FeedAnnouncement item = model.getFeedAnnouncement();
                title = item.getTitle();
                type = "Posted an announcement";
                timestamp = InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate());
                description = item.getDescription();
                thumbnailUrl = item.getDisplayUrl();
                creatorPicUrl = model.getCreationData().getUserImageUrl();

                ((PostViewHolder) holder).tvNumOfComment.setVisibility(View.GONE);
                ((PostViewHolder) holder).tvNumOfLike.setVisibility(View.GONE);
                ((PostViewHolder) holder).ivCommentIcon.setVisibility(View.GONE);
                ((PostViewHolder) holder).ivLikeIcon.setVisibility(View.GONE);
                ((PostViewHolder) holder).ivOption.setVisibility(View.GONE);
            }

            ((PostViewHolder) holder).tvTitle.setText(title);
            ((PostViewHolder) holder).tvNewsType.setText(type);
            ((PostViewHolder) holder).tvNumOfComment.setText(numComment);
            ((PostViewHolder) holder).tvNumOfLike.setText(numLike);

            ((PostViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            ((PostViewHolder) holder).tvDate.setText(timestamp);

            // Descriptions are HTML. An empty or null description clears the text.
            if (description != null && !description.isEmpty()) {
                // The two-argument Html.fromHtml with a mode flag exists only from API 24 (N), so
                // older devices fall back to the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ((PostViewHolder) holder).tvDescription.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    ((PostViewHolder) holder).tvDescription.setText(Html.fromHtml(description));
                }
            } else {
                ((PostViewHolder) holder).tvDescription.setText("");
            }

            // With an image the description is clipped to 2 lines, and without one it may run to 7
            // lines, so the card keeps a similar height.
            if (thumbnailUrl != null && !thumbnailUrl.isEmpty()) {
                ((PostViewHolder) holder).ivNewsThumbnail.setVisibility(View.VISIBLE);
                ((PostViewHolder) holder).tvDescription.setMaxLines(2);

                // The thumbnail is center-cropped, and the gray placeholder shows until the image
                // arrives or if loading fails.
                Glide.with(context)
                        .load(GlideUrl.getUrl(thumbnailUrl))
                        .apply(new RequestOptions().centerCrop().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray)))
                        .into(((PostViewHolder) holder).ivNewsThumbnail);
            } else {
                ((PostViewHolder) holder).ivNewsThumbnail.setVisibility(View.GONE);
                ((PostViewHolder) holder).tvDescription.setMaxLines(7);
            }

            // Both post types load the creator's picture into the circular header view.
            Glide.with(context)
                    .load(GlideUrl.getUrl(creatorPicUrl))
                    .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray)))
                    .into(((PostViewHolder) holder).civCreatorPic);
        } else if (holder instanceof QuizViewHolder) {
            // Quiz rows fill a header, the quiz details and a start button from the FeedQuiz
            // sub-model.
            FeedModel.FeedQuiz item = model.getFeedQuiz();

            ((QuizViewHolder) holder).tvTitle.setText(item.getTitle());
            ((QuizViewHolder) holder).tvFeedType.setText("Posted a new quiz");
            ((QuizViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            ((QuizViewHolder) holder).tvReward.setText("Get +" + item.getRewardLabel());
            ((QuizViewHolder) holder).tvDate.setText(InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate()));
            ((QuizViewHolder) holder).tvTimeLeft.setText(item.getDayLeft());
            ((QuizViewHolder) holder).tvAbout.setText(item.getTopic());
            // Only the button text depends on isAlreadyTake. The click handler opens the same quiz
            // screen either way.
            if (item.isAlreadyTake()) {
                ((QuizViewHolder) holder).btnStartQuiz.setText("Retake Quiz");
            } else {
                ((QuizViewHolder) holder).btnStartQuiz.setText("Take Quiz");
            }


            // The quiz image falls back to the quiz default drawable while loading.
            Glide.with(context)
                    .load(GlideUrl.getUrl(item.getThumbnailUrl()))
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.quiz_feed_default_img)))
                    .into(((QuizViewHolder) holder).ivQuizImage);

            Glide.with(context)
                    .load(GlideUrl.getUrl(model.getCreationData().getUserImageUrl()))
                    .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray)))
                    .into(((QuizViewHolder) holder).civCreatorPic);
        } else if (holder instanceof QuizNotifViewHolder) {
            // Builds one sentence naming the user, the score and the quiz, with those three parts
            // in bold.
            FeedModel.FeedQuizNotif item = model.getFeedQuizNotif();

            ((QuizNotifViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            ((QuizNotifViewHolder) holder).tvFeedType.setText("Completed a quiz");
            ((QuizNotifViewHolder) holder).tvDate.setText(InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate()));
            String name = model.getCreationData().getUserName();
            String quizName = item.getQuizName();
            // The quiz result is shown as a percentage, so a result of 80 becomes "80%".
            String quizScore = item.getQuizResult() + "%";

            // For a quiz named Math and a result of 80, the text is "Woohoo! <name> just got 80%
            // correct answers on Math".
            String finalText = "Woohoo! " + name + " just got " + quizScore + " correct answers on " + quizName;
            SpannableStringBuilder ssb = new SpannableStringBuilder(finalText);
            // Three separate span objects are needed because attaching the same span object to a
            // Spannable a second time moves it instead of adding another.
            StyleSpan bss1 = new StyleSpan(Typeface.BOLD);
            StyleSpan bss2 = new StyleSpan(Typeface.BOLD);
            StyleSpan bss3 = new StyleSpan(Typeface.BOLD);
            // Each range is located with indexOf, which finds the first occurrence of that string
            // anywhere in finalText. The bold therefore lands on the earliest match.
            ssb.setSpan(bss1, finalText.indexOf(name), finalText.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(bss3, finalText.indexOf(quizName), finalText.indexOf(quizName) + quizName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(bss2, finalText.indexOf(quizScore), finalText.indexOf(quizScore) + quizScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((QuizNotifViewHolder) holder).tvDescription.setText(ssb);

            // The quiz image uses center-crop and the quiz default placeholder.
            Glide.with(context)
                    .load(GlideUrl.getUrl(item.getThumbnailUrl()))
                    .apply(new RequestOptions().centerCrop().placeholder(ContextCompat.getDrawable(context, R.drawable.quiz_feed_default_img)))
                    .into(((QuizNotifViewHolder) holder).ivQuizImage);

            Glide.with(context)
                    .load(GlideUrl.getUrl(model.getCreationData().getUserImageUrl()))
                    .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray)))
                    .into(((QuizNotifViewHolder) holder).civCreatorPic);
        } else if (holder instanceof PollingViewHolder) {
            // Poll rows show a prefixed title, the creator header and a button whose text depends
            // on whether the user has voted.
            FeedModel.FeedPolling item = model.getFeedPolling();

            ((PollingViewHolder) holder).tvTitle.setText("Polling: " + item.getTitle());
            ((PollingViewHolder) holder).tvFeedType.setText("Posted a poll");
            ((PollingViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            ((PollingViewHolder) holder).tvDate.setText(InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate()));

            // Both branches leave the button enabled, so a poll stays tappable after voting. The
            // click handler reads the same isAlreadyTake flag to choose between the results screen
            // and the voting screen.
            if (item.isAlreadyTake()) {
                ((PollingViewHolder) holder).ivCheckIcon.setVisibility(View.VISIBLE);
                ((PollingViewHolder) holder).tvReward.setText("You have voted");
                ((PollingViewHolder) holder).btnDoVote.setEnabled(true);
                ((PollingViewHolder) holder).btnDoVote.setText("See Result");
            } else {
                ((PollingViewHolder) holder).ivCheckIcon.setVisibility(View.GONE);
                ((PollingViewHolder) holder).tvReward.setText("GET +" + item.getRewardAmount() + " " + item.getRewardType());
                ((PollingViewHolder) holder).btnDoVote.setEnabled(true);
                ((PollingViewHolder) holder).btnDoVote.setText("Take Poll");
            }

            Glide.with(context)
                    .load(GlideUrl.getUrl(model.getCreationData().getUserImageUrl()))
                    .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray)))
                    .into(((PollingViewHolder) holder).civCreatorPic);
        } else if (holder instanceof SurveyViewHolder) {
            // Survey rows mirror poll rows but with their own layout ids and texts.
            FeedModel.FeedSurvey item = model.getFeedSurvey();

            ((SurveyViewHolder) holder).tvTitle.setText("Survey: " + item.getTitle());
            ((SurveyViewHolder) holder).tvFeedType.setText("Posted a survey");
            ((SurveyViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            ((SurveyViewHolder) holder).tvDate.setText(InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate()));

            // A filled survey disables the button, and an open one re-enables it. The button text
            // is set in both branches.
            if (item.isAlreadyTake()) {
                ((SurveyViewHolder) holder).ivCheckIcon.setVisibility(View.VISIBLE);
                ((SurveyViewHolder) holder).tvReward.setText("You have filled survey");
                ((SurveyViewHolder) holder).btnDoVote.setEnabled(false);
                ((SurveyViewHolder) holder).btnDoVote.setText("Completed");
            } else {
                ((SurveyViewHolder) holder).ivCheckIcon.setVisibility(View.GONE);
                ((SurveyViewHolder) holder).tvReward.setText("GET +" + item.getRewardAmount() + " " + item.getRewardType());
                ((SurveyViewHolder) holder).btnDoVote.setEnabled(true);
                ((SurveyViewHolder) holder).btnDoVote.setText("Take Survey");
            }

            // The creator picture uses the gray placeholder, as in the other header rows.
            Glide.with(context)
                    .load(GlideUrl.getUrl(model.getCreationData().getUserImageUrl()))
                    .apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray)))
                    .into(((SurveyViewHolder) holder).civCreatorPic);
        } else if (holder instanceof EventViewHolder) {
            // The event's start date is split by InterfaceManager into a day part and a month part
            // for the two date views.
            FeedModel.FeedEvent feedModel = model.getFeedEvent();
            ((EventViewHolder) holder).getNameView().setText(feedModel.getTitle());
            ((EventViewHolder) holder).getDateView().setText(InterfaceManager.sharedInstance().eventDate(feedModel.getEventStartDate()));
            ((EventViewHolder) holder).getMonthView().setText(InterfaceManager.sharedInstance().eventMonth(feedModel.getEventStartDate()));
            // Same API 24 split for HTML as in post descriptions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((EventViewHolder) holder).getEventDescriptionView().setText(Html.fromHtml(feedModel.getDesc(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                ((EventViewHolder) holder).getEventDescriptionView().setText(Html.fromHtml(feedModel.getDesc()));
            }
            // The event image is center-cropped with the quiz default drawable as its placeholder.
            Glide.with(context)
                    .load(GlideUrl.getUrl(feedModel.getDisplayImgUrl()))
                    .apply(new RequestOptions().centerCrop().placeholder(ContextCompat.getDrawable(context, R.drawable.quiz_feed_default_img)))
                    .into(((EventViewHolder) holder).getImageView());
        } else if (holder instanceof TrainingViewHolder) {
            // Training rows read public fields of the Training object directly, not getters.
            Training item = model.getFeedTraining();
            // Uses the nested image's thumbnail when an image object is present, and otherwise
            // falls back to the plain img URL.
            if (item.image != null) {
                Glide.with(context).load(GlideUrl.getUrl(item.image.thumbnail)).into(((TrainingViewHolder) holder).getPhotoView());
            } else {
                Glide.with(context).load(GlideUrl.getUrl(item.img)).into(((TrainingViewHolder) holder).getPhotoView());
            }
            ((TrainingViewHolder) holder).getTrainingTitleView().setText(item.name);
            ((TrainingViewHolder) holder).getDescriptionView().setText(Html.fromHtml(item.description));
            ((TrainingViewHolder) holder).getTotalPointView().setText("Get up to " + item.totalPoints + " Pts");

            // The header for the creator's picture, name, time and feed label is filled the same
            // way as in the other card types.
            String creatorPic = model.getCreationData().getUserImageUrl();
            Glide.with(context).load(GlideUrl.getUrl(creatorPic)).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray))).into(((TrainingViewHolder) holder).civCreatorPic);
            ((TrainingViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            String timeStamp = InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate());
            ((TrainingViewHolder) holder).tvDate.setText(timeStamp);
            ((TrainingViewHolder) holder).tvFeedType.setText("Posted a training");
        } else if (holder instanceof ChallengeViewHolder) {
            // Challenge rows show the title, a reward range, progress and a header label taken
            // from the MyChallenges object.
            MyChallenges item = model.getMyChallenges();

            ((ChallengeViewHolder) holder).getTitleView().setText(item.getChallengeTitle());

            // With no targets the reward text is cleared. With one target it shows that reward and
            // type. With several it shows a range between the first and last target, using the
            // first target's reward type.
            if (item.getTarget().size() > 0) {
                if (item.getTarget().size() == 1) {
                    ((ChallengeViewHolder) holder).getRewardView().setText("+" + item.getTarget().get(0).getReward() + " " + Util.getTargetValue(item.getTarget().get(0).getRewardType()));
                } else {
                    if (item.getValidation() != null) {
                        // Validations 8 and 10 print the last target first. For rewards [100, 50,
                        // 10], validation 8 reads "+10 to 100" and any other validation reads
                        // "+100 to 10".
                        if (item.getValidation() == 8 || item.getValidation() == 10) {
                            ((ChallengeViewHolder) holder).getRewardView().setText("+" + item.getTarget().get(item.getTarget().size() - 1).getReward() + " to " + item.getTarget().get(0).getReward() + " " + Util.getTargetValue(item.getTarget().get(0).getRewardType()));
                        } else {
                            ((ChallengeViewHolder) holder).getRewardView().setText("+" + item.getTarget().get(0).getReward() + " to " + item.getTarget().get(item.getTarget().size() - 1).getReward() + " " + Util.getTargetValue(item.getTarget().get(0).getRewardType()));
                        }
                    } else {
                        ((ChallengeViewHolder) holder).getRewardView().setText("+" + item.getTarget().get(0).getReward() + " to " + item.getTarget().get(item.getTarget().size() - 1).getReward() + " " + Util.getTargetValue(item.getTarget().get(0).getRewardType()));
                    }
                }
            } else {
                ((ChallengeViewHolder) holder).getRewardView().setText("");
            }

            // The currency icon is set only when at least one target exists, and it uses the first
            // target's reward type.
            if (item.getTarget().size() > 0) {
                ((ChallengeViewHolder) holder).getCurrencyIcon().setImageResource(Util.getCurrencyIcon(item.getTarget().get(0).getRewardType()));
            }
            ((ChallengeViewHolder) holder).getScoreView().setText(Util.setDecimal(item.getChallengeProgress()) + "%");
            ((ChallengeViewHolder) holder).getChallengeProgressBar().setProgress(item.getChallengeProgress().intValue());
            // The challenge image URL is passed to Glide as is rather than through
            // GlideUrl.getUrl, with the launcher icon as placeholder.
            Glide.with(context)
                    .load(item.getImage())
                    .placeholder(ContextCompat.getDrawable(context, R.mipmap.ic_launcher)).into(((ChallengeViewHolder) holder).getChallengeImage());

            String creatorPic = model.getCreationData().getUserImageUrl();
            Glide.with(context).load(GlideUrl.getUrl(creatorPic)).apply(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.skor_icon_gray))).into(((ChallengeViewHolder) holder).civCreatorPic);
            ((ChallengeViewHolder) holder).tvName.setText(model.getCreationData().getUserName());
            String timeStamp = InterfaceManager.sharedInstance().timestampInFeed(model.getCreationData().getCreationDate());
            ((ChallengeViewHolder) holder).tvDate.setText(timeStamp);
            // Only pending and completed statuses set a header label, and the comparison ignores
            // case.
            if (item.getUserChallengeStatus().equalsIgnoreCase("pending")) {
                ((ChallengeViewHolder) holder).tvFeedType.setText("Posted a new challenge");
            } else if (item.getUserChallengeStatus().equalsIgnoreCase("completed")) {
                ((ChallengeViewHolder) holder).tvFeedType.setText("Completed challenge");
            }
        } else if (holder instanceof LoadMoreAndLoadViewHolder) {
            // Exactly one of the spinner and the load-more button is visible, chosen by the load
            // row's isLoading flag.
            if (model.getLoadMore().isLoading()) {
                ((LoadMoreAndLoadViewHolder) holder).getProgressBar().setVisibility(View.VISIBLE);
                ((LoadMoreAndLoadViewHolder) holder).getLoadMoreButton().setVisibility(View.GONE);
            } else {
                ((LoadMoreAndLoadViewHolder) holder).getProgressBar().setVisibility(View.GONE);
                ((LoadMoreAndLoadViewHolder) holder).getLoadMoreButton().setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * A full refresh with notifyDataSetChanged is used because no old position survives clearing
     * the list.
     */
    public void clearList() {
        feedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Description, icon and profile picture share one listener. Any tap opens GreetingActivity
     * with the tag "Greetings" and passes no row data.
     */
    public class AnnivBirthdayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView ivProfilePic, ivIcon;
        public TextView tvDescription;

        public AnnivBirthdayViewHolder(View itemView) {
            super(itemView);
            tvDescription = itemView.findViewById(R.id.tvItemGreetingDesc);
            ivIcon = itemView.findViewById(R.id.ivItemGreetingIcon);
            ivProfilePic = itemView.findViewById(R.id.ivItemGreetingProfilePic);

            tvDescription.setOnClickListener(this);
            ivIcon.setOnClickListener(this);
            ivProfilePic.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The Intent carries no extras, so the greeting screen gets no indication of which row
            // was tapped.
            Intent intent = new Intent(context, GreetingActivity.class);
            callback.feedOnClick(intent, "Greetings");
        }
    }

    /**
     * Holds the views shared by news and announcement rows. The whole row opens the detail screen
     * and the option icon sends a report request.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvTitle, tvNewsType, tvName, tvDate, tvDescription, tvNumOfLike, tvNumOfComment;
        public ImageView ivNewsThumbnail, ivLikeIcon, ivCommentIcon;
        public CircleImageView civCreatorPic;
        public ImageView ivOption;

        public PostViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemFeedPostTitle);
            tvNewsType = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvName = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderDate);
            tvDescription = (TextView) itemView.findViewById(R.id.tvItemFeedPostDescritpion);
            tvNumOfLike = (TextView) itemView.findViewById(R.id.tvItemFeedPostNumOfLike);
            tvNumOfComment = (TextView) itemView.findViewById(R.id.tvItemFeedPostNumOfComment);

            ivNewsThumbnail = (ImageView) itemView.findViewById(R.id.ivItemFeedPostImage);
            ivLikeIcon = (ImageView) itemView.findViewById(R.id.ivItemFeedPostLike);
            ivCommentIcon = (ImageView) itemView.findViewById(R.id.ivItemFeedPostComment);

            civCreatorPic = (CircleImageView) itemView.findViewById(R.id.civItemFeedHeaderProfilePic);

            ivOption = itemView.findViewById(R.id.ivOption);
            itemView.setOnClickListener(this);

            // The report uses the news id of the row at its absolute adapter position at the
            // moment of the tap, not at bind time.
            ivOption.setOnClickListener(v -> callback.reportFeed(feedItems.get(getAbsoluteAdapterPosition()).getFeedPost().getNewsId()));
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition returns -1 (NO_POSITION) while the item is being removed or the
            // layout is pending, and such a tap is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FeedModel item = feedItems.get(getAdapterPosition());
            Intent intent = null;
            // News rows pass the news id, the row's current position in the feed and a flag
            // marking the start from home.
            if (item.getFeedType() == 3) {
                // News
                intent = new Intent(context, NewNewsDetailActivity.class);
                intent.putExtra("news_id", item.getFeedPost().getNewsId());
                intent.putExtra("feed_position", getAdapterPosition());
                intent.putExtra("is_from_home", true);
            } else if (item.getFeedType() == 10) {
                // Announcement
                intent = new Intent(context, AnnouncementActivity.class);
                // Announcement rows pass only the announcement id.
                intent.putExtra("announcement_id", item.getFeedAnnouncement().getAnnouncementId());
            }

            // A feed type other than 3 or 10 builds no Intent, so the tap does nothing.
            if (intent != null) {

                // News and announcement taps both go to the owner with an empty source tag.
                callback.feedOnClick(intent, "");
            }
        }
    }

    /**
     * Only the start button is clickable here, not the whole row.
     */
    public class QuizViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvFeedType, tvDate, tvTitle, tvReward, tvAbout, tvTimeLeft;
        public CircleImageView civCreatorPic;
        public ImageView ivQuizImage;
        public Button btnStartQuiz;

        public QuizViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvFeedType = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderDate);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemFeedTakeQuizTitle);
            tvReward = (TextView) itemView.findViewById(R.id.tvItemFeedTakeQuizReward);
            tvAbout = (TextView) itemView.findViewById(R.id.tvItemFeedTakeQuizAbout);
            tvTimeLeft = (TextView) itemView.findViewById(R.id.tvItemFeedTakeQuizTimeLeft);

            civCreatorPic = (CircleImageView) itemView.findViewById(R.id.civItemFeedHeaderProfilePic);
            ivQuizImage = (ImageView) itemView.findViewById(R.id.ivItemFeedTakeQuizImage);

            btnStartQuiz = (Button) itemView.findViewById(R.id.btnItemFeedTakeQuizTake);
            btnStartQuiz.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The quiz id is the only extra, and the tap uses source tag "QUIZ".
            FeedModel.FeedQuiz item = feedItems.get(getAdapterPosition()).getFeedQuiz();

            Intent intent = new Intent(context, FillingQuizActivity.class);
            intent.putExtra("quizId", item.getQuizId());
            callback.feedOnClick(intent, "QUIZ");
        }
    }

    /**
     * No click listener is registered in this holder's constructor, and its onClick body is empty,
     * so a completed-quiz row does nothing when tapped.
     */
    public class QuizNotifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvFeedType, tvDate, tvDescription;
        public CircleImageView civCreatorPic;
        public ImageView ivQuizImage;

        public QuizNotifViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvFeedType = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderDate);
            tvDescription = (TextView) itemView.findViewById(R.id.tvItemFeedQuizNotifDescription);

            ivQuizImage = (ImageView) itemView.findViewById(R.id.ivItemFeedQuizNotifImage);

            civCreatorPic = (CircleImageView) itemView.findViewById(R.id.civItemFeedHeaderProfilePic);

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Only the vote button listens for taps, and what it opens depends on the current voted state.
     */
    public class PollingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvFeedType, tvDate, tvTitle, tvReward;
        public CircleImageView civCreatorPic;
        public ImageView ivCheckIcon;
        public Button btnDoVote;

        public PollingViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvFeedType = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderDate);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemFeedPollingTitle);
            tvReward = (TextView) itemView.findViewById(R.id.tvItemFeedPollingReward);

            civCreatorPic = (CircleImageView) itemView.findViewById(R.id.civItemFeedHeaderProfilePic);
            ivCheckIcon = (ImageView) itemView.findViewById(R.id.ivItemFeedPollingCheckIcon);

            btnDoVote = (Button) itemView.findViewById(R.id.btnItemFeedPollingTakePoll);
            btnDoVote.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FeedModel.FeedPolling item = feedItems.get(getAdapterPosition()).getFeedPolling();

            Intent intent;
            if (item.isAlreadyTake()) {
                // See Result
                intent = new Intent(context, SurveyPollResultActivity.class);
                // The results screen takes the id as an int, so getId must hold a decimal integer
                // string. Any other string throws NumberFormatException here.
                intent.putExtra(SurveyPollResultActivity.ARG_ID, Integer.parseInt(item.getId()));
                intent.putExtra(SurveyPollResultActivity.ARG_SURVEY_NAME, item.getTitle());
                intent.putExtra(SurveyPollResultActivity.ARG_TARGET_ANALYTIC_VIEW, "polling");
            } else {
                // Take Poll
                intent = new Intent(context, NewFillSurveyPollActivity.class);
                // The fill screen receives the id as a String, and "type" 1 marks a poll; the
                // survey holder sends 0.
                intent.putExtra("id", item.getId());
                intent.putExtra("type", 1);
                // The reward is boxed as a Long, so the receiving screen must read "point" as a
                // long extra.
                intent.putExtra("point", Long.valueOf(item.getRewardAmount()));
                intent.putExtra("like", item.getNumOfLike());
                intent.putExtra("comment", item.getNumOfComment());
                intent.putExtra("view", item.getTotalView());
                intent.putExtra("currency_label", item.getRewardType());
                intent.putExtra("is_from_feed", true);
                intent.putExtra("targetAnalyticView", "polling");
            }

            // The screen is started directly from context rather than through the callback, so the
            // owner gets no source tag for poll taps.
            context.startActivity(intent);
        }
    }

    /**
     * Only the button listens for taps, and it always opens the fill screen.
     */
    public class SurveyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvName, tvFeedType, tvDate, tvTitle, tvReward;
        public CircleImageView civCreatorPic;
        public ImageView ivCheckIcon;
        public Button btnDoVote;

        public SurveyViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvFeedType = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderDate);
            tvTitle = (TextView) itemView.findViewById(R.id.tvItemFeedSurveyTitle);
            tvReward = (TextView) itemView.findViewById(R.id.tvItemFeedSurveyReward);

            civCreatorPic = (CircleImageView) itemView.findViewById(R.id.civItemFeedHeaderProfilePic);
            ivCheckIcon = (ImageView) itemView.findViewById(R.id.ivItemFeedSurveyCheckIcon);

            btnDoVote = (Button) itemView.findViewById(R.id.btnItemFeedSurveyTakePoll);
            btnDoVote.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FeedModel.FeedSurvey item = feedItems.get(getAdapterPosition()).getFeedSurvey();

            Intent intent;
            intent = new Intent(context, NewFillSurveyPollActivity.class);
            intent.putExtra("id", item.getId());
            // "type" 0 marks a survey for the shared fill screen. Unlike the poll path, no
            // view-count extra is sent.
            intent.putExtra("type", 0);
            intent.putExtra("point", Long.valueOf(item.getRewardAmount()));
            intent.putExtra("like", item.getNumOfLike());
            intent.putExtra("comment", item.getNumOfComment());
            intent.putExtra("currency_label", item.getRewardType());
            intent.putExtra("is_from_feed", true);
            intent.putExtra("targetAnalyticView", "survey");

            // As with polls, the screen is started directly from context without the callback.
            context.startActivity(intent);
        }
    }

    /**
     * The root view and every child share one listener, so a tap anywhere on the card opens the
     * event.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imageView;
        public final TextView dateView, monthView, nameView, eventDescriptionView;

        public EventViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.rivItemEventImage);
            dateView = itemView.findViewById(R.id.tvItemEventListDate);
            monthView = itemView.findViewById(R.id.tvItemEventListMonth);
            nameView = itemView.findViewById(R.id.tvItemEventListEventName);
            eventDescriptionView = itemView.findViewById(R.id.tvItemEventListEventDescription);

            itemView.setOnClickListener(this);
            imageView.setOnClickListener(this);
            dateView.setOnClickListener(this);
            monthView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            eventDescriptionView.setOnClickListener(this);
        }

        public TextView getNameView() {
            return nameView;
        }

        public TextView getDateView() {
            return dateView;
        }

        public TextView getMonthView() {
            return monthView;
        }

        public TextView getEventDescriptionView() {
            return eventDescriptionView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FeedModel.FeedEvent item = feedItems.get(getAdapterPosition()).getFeedEvent();
            Intent intent = new Intent(context, NewEventDetailActivity.class);
            // Only the event id is passed, and the tap uses source tag "EVENT".
            intent.putExtra("event_id", item.getId());
            callback.feedOnClick(intent, "EVENT");
        }
    }

    /**
     * Only the button listens for taps; the spinner shown while loading takes no clicks.
     */
    public class LoadMoreAndLoadViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final Button loadMoreButton;
        public final ProgressBar progressBar;

        public LoadMoreAndLoadViewHolder(View itemView) {
            super(itemView);
            loadMoreButton = itemView.findViewById(R.id.btnItemLoadMoreLoadMore);
            progressBar = itemView.findViewById(R.id.pbItemLoadMoreLoad);

            loadMoreButton.setOnClickListener(this);
        }

        public ProgressBar getProgressBar() {
            return progressBar;
        }

        public Button getLoadMoreButton() {
            return loadMoreButton;
        }

        @Override
        public void onClick(View view) {
            // No position check is needed because the tap only asks the owner to fetch the next
            // page.
            callback.loadMoreClick();
        }
    }

    /**
     * The header views are filled the same way as in the other card types; the final fields hold
     * the challenge card's own views.
     */
    public class ChallengeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName, tvFeedType, tvDate;
        public CircleImageView civCreatorPic;

        public final CircleImageView challengeImage;
        public final TextView titleView, rewardView, scoreView;
        public final ProgressBar challengeProgressBar;
        public final ImageView currencyIcon;

        public ChallengeViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvFeedType = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvDate = (TextView) itemView.findViewById(R.id.tvItemFeedHeaderDate);
            civCreatorPic = (CircleImageView) itemView.findViewById(R.id.civItemFeedHeaderProfilePic);
            MaterialCardView cvChallenge = itemView.findViewById(R.id.cvItemChallengeList);
            challengeImage = itemView.findViewById(R.id.ivItemChallengeListImage);
            challengeProgressBar = itemView.findViewById(R.id.pbItemChallengeList);
            currencyIcon = itemView.findViewById(R.id.ivItemChallengeCurrencyIcon);
            titleView = itemView.findViewById(R.id.tvItemChallengeListTitle);
            TextView timeView = itemView.findViewById(R.id.tvItemChallengeListTime);
            rewardView = itemView.findViewById(R.id.tvItemChallengeListReward);
            scoreView = itemView.findViewById(R.id.tvItemChallengeListScore);

            itemView.setOnClickListener(this);
        }

        public TextView getRewardView() {
            return rewardView;
        }

        public ImageView getCurrencyIcon() {
            return currencyIcon;
        }

        public TextView getScoreView() {
            return scoreView;
        }

        public ProgressBar getChallengeProgressBar() {
            return challengeProgressBar;
        }

        public CircleImageView getChallengeImage() {
            return challengeImage;
        }

        public TextView getTitleView() {
            return titleView;
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            MyChallenges item = feedItems.get(getAdapterPosition()).getMyChallenges();

            // The route depends on the user's status, compared without case. ACCEPTED picks a
            // screen by validation code and challenge type, PENDING picks a detail, team or chain
            // screen, and COMPLETED or EXPIRED picks a completion screen. Any other status does
            // nothing.
            if (item.getUserChallengeStatus().compareToIgnoreCase("ACCEPTED") == 0) {
                if (item.getValidation() != null) {
                    // The screen is opened only when Util.getValidationName recognises the
                    // validation code.
                    if (Util.getValidationName(item.getValidation()) != null) {
                        Bundle b = new Bundle();
                        Intent intent = null;

                        // Type 6 is checked before any validation code, so a type-6 challenge
                        // opens ChainChallengeActivity whatever its validation.
                        if (item.getChallengeType() == 6) {
                            intent = new Intent(context, ChainChallengeActivity.class);
                        } else if (item.getValidation() == 9) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamPinPasswordActivity.class);
                            } else {
                                intent = new Intent(context, PinPasswordActivity.class);
                            }
                        } else if (item.getValidation() == 12) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamPinPasswordActivity.class);
                            } else {
                                intent = new Intent(context, PinPasswordActivity.class);
                            }
                        } else if (item.getValidation() == 7) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamPoolResultActivity.class);
                            } else {
                                intent = new Intent(context, PoolResultActivity.class);
                            }
                        } else if (item.getValidation() == 8) {
                            // Validations 8 and 6 both lead to the quiz challenge screens.
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamQuizChallengeActivity.class);
                            } else {
                                intent = new Intent(context, QuizChallengeActivity.class);
                            }
                        } else if (item.getValidation() == 10) {
                            // Validations 10 and 5 have no team variant, so type 1 opens the same
                            // screen as an individual challenge.
                            intent = new Intent(context, ChallengeCreateArticleActivity.class);
                        } else if (item.getValidation() == 5) {
                            intent = new Intent(context, NewsLikeCounterActivity.class);
                        } else if (item.getValidation() == 2) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamGeoLocationActivity.class);
                            } else {
                                intent = new Intent(context, GeoLocationActivity.class);
                            }
                        } else if (item.getValidation() == 3) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamQRTreasureHuntActivity.class);
                            } else {
                                intent = new Intent(context, QRTreasureHuntActivity.class);
                            }
                        } else if (item.getValidation() == 11) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamARImageActivity.class);
                            } else {
                                intent = new Intent(context, ARImageActivity.class);
                            }
                        } else if (item.getValidation() == 1) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamStepTrackingActivity.class);
                            } else {
                                intent = new Intent(context, StepTrackingActivity.class);
                            }
                        } else if (item.getValidation() == 4) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamDistanceTrackingActivity.class);
                            } else {
                                intent = new Intent(context, DistanceTrackingActivity.class);
                            }
                        } else if (item.getValidation() == 6) {
                            if (item.getChallengeType() == 1) {
                                intent = new Intent(context, TeamQuizChallengeActivity.class);
                            } else {
                                intent = new Intent(context, QuizChallengeActivity.class);
                            }
                        }

                        // Passes the id, a from-home flag, the row position and the whole
                        // MyChallenges object, which putExtra accepts only as a Serializable or
                        // Parcelable.
                        intent.putExtra("challenge_id", item.getId());
                        intent.putExtra("challenge_from_home", true);
                        intent.putExtra("challenge_position_feed", getAdapterPosition());
                        intent.putExtra("challenge_feed_item", item);
                        intent.putExtras(b);

                        callback.feedOnClick(intent, "CHALLENGE");
                    }
                } else if (item.getChallengeType() == 6) {
                    Intent intent = new Intent(context, ChainGroupActivity.class);
                    intent.putExtra("challenge_id", item.getId());
                    callback.feedOnClick(intent, "CHALLENGE");
                }
            } else if (item.getUserChallengeStatus().compareToIgnoreCase("PENDING") == 0 && item.getChallengeType() != 6 && item.getChallengeType() != 1) {
                Intent intent = new Intent(context, ChallengeDetailActivity.class);
                intent.putExtra("challenge_id", item.getId());
                intent.putExtra("challenge_from_home", true);
                intent.putExtra("challenge_position_feed", getAdapterPosition());
                intent.putExtra("challenge_feed_item", item);

                callback.feedOnClick(intent, "CHALLENGE");
            } else if (item.getUserChallengeStatus().compareToIgnoreCase("PENDING") == 0 && item.getChallengeType() == 1) {
                // Pending team challenges pass only the challenge id.
                Intent intent = new Intent(context, TeamChallengeActivity.class);
                intent.putExtra("challenge_id", item.getId());
                callback.feedOnClick(intent, "CHALLENGE");
            } else if (item.getUserChallengeStatus().compareToIgnoreCase("PENDING") == 0 && item.getChallengeType() == 6) {
                Intent intent = new Intent(context, ChainChallengeActivity.class);
                intent.putExtra("challenge_id", item.getId());
                callback.feedOnClick(intent, "CHALLENGE");
            } else if (item.getUserChallengeStatus().compareToIgnoreCase("COMPLETED") == 0 || item.getUserChallengeStatus().compareToIgnoreCase("EXPIRED") == 0) {
                if (item.getValidation() != null) {
                    if (Util.getValidationName(item.getValidation()) != null) {
                        Intent intent;
                        if (item.getChallengeType() == 6) {
                            intent = new Intent(context, ChainCompleteActivity.class);
                        } else {
                            intent = new Intent(context, CompleteChallengeDetailActivity.class);
                        }
                        intent.putExtra("challenge_id", item.getId());

                        callback.feedOnClick(intent, "CHALLENGE");
                    }
                } else if (item.getChallengeType() == 6) {
                    Intent intent = new Intent(context, ChainCompleteActivity.class);
                    intent.putExtra("challenge_id", item.getId());
                    callback.feedOnClick(intent, "CHALLENGE");
                }
            }

        }
    }

    /**
     * The whole row is clickable and opens the training detail by its id.
     */
    public class TrainingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView tvName, tvFeedType, tvDate;
        public CircleImageView civCreatorPic;

        public final ImageView photoView;
        public final TextView trainingTitleView, descriptionView, totalPointView;

        public TrainingViewHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tvItemFeedHeaderName);
            tvFeedType = itemView.findViewById(R.id.tvItemFeedHeaderType);
            tvDate = itemView.findViewById(R.id.tvItemFeedHeaderDate);
            civCreatorPic = itemView.findViewById(R.id.civItemFeedHeaderProfilePic);
            photoView = itemView.findViewById(R.id.imageview_photo);
            trainingTitleView = itemView.findViewById(R.id.textview_title);
            descriptionView = itemView.findViewById(R.id.textview_description);
            totalPointView = itemView.findViewById(R.id.tvTotalPoint);

            itemView.setOnClickListener(this);
        }

        public ImageView getPhotoView() {
            return photoView;
        }

        public TextView getTrainingTitleView() {
            return trainingTitleView;
        }

        public TextView getDescriptionView() {
            return descriptionView;
        }

        public TextView getTotalPointView() {
            return totalPointView;
        }

        @Override
        public void onClick(View view) {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            Training item = feedItems.get(getAdapterPosition()).getFeedTraining();
            Intent intent = new Intent(context, KnowledgeDetailActivity.class);
            // Only the training's id is passed, and the tap uses source tag "TRAINING".
            intent.putExtra("training_id", item.id);
            callback.feedOnClick(intent, "TRAINING");
        }
    }

    /**
     * Copies nothing new into the list. It takes the MyChallenges already stored at position,
     * overwrites its id and status from the given challenge, and returns that same instance,
     * leaving its other fields as they were.
     */
    public final MyChallenges copyChallengeState(MyChallenges challenge, int position) {
        MyChallenges cloneChallenge = feedItems.get(position).getMyChallenges();

        cloneChallenge.setId(challenge.getId());
        cloneChallenge.setUserChallengeStatus(challenge.getUserChallengeStatus());

        return cloneChallenge;
    }

    /**
     * Update news object in adapter by comparing ID (*id)
     *
     * @param news After confirmed to update local array list of news object
     * @return True if successfully updated, false otherwise
     */
    public boolean updateItem(NewsModel news, int pos) {
        // pos must be inside feedItems, or get throws. The update is applied only when that row
        // holds a post whose news id matches the given news, ignoring case.
        FeedModel.FeedPost post = feedItems.get(pos).getFeedPost();

        if (post != null && post.getNewsId().equalsIgnoreCase(news.getId())) {
            // copyNewsCounts changes the stored post in place, so setFeedPost puts back the same
            // object; notifyItemChanged is what makes the row redraw.
            feedItems.get(pos).setFeedPost(copyNewsCounts(news, pos));
            notifyItemChanged(pos);
            return true;
        }

        return false;
    }

    /**
     * Only the comment and like counts are copied from the news model into the post stored at pos.
     */
    public final FeedModel.FeedPost copyNewsCounts(NewsModel newsModel, int pos) {
        FeedModel.FeedPost feedPost = feedItems.get(pos).getFeedPost();
        feedPost.setTotalComment(newsModel.getCommentNum());
        feedPost.setTotalLike(newsModel.getLikeNum());

        return feedPost;
    }

    /**
     * Update challenge state
     *
     * @param challenge Challenge to update
     */
    public void updateChallengeIfExist(MyChallenges challenge) {
        // Scans from the top and updates only the first row whose challenge id matches, because of
        // the break. Later duplicates are left as they are.
        for (int i = 0; i < feedItems.size(); i++) {
            FeedModel feed = feedItems.get(i);
            // Ids are compared through toString, so both the given challenge and the stored one
            // need a non-null id.
            if (feed.getMyChallenges() != null && challenge.getId().toString().equals(feed.getMyChallenges().getId().toString())) {
                feedItems.get(i).setMyChallenges(copyChallengeState(challenge, i));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Update news counts (like, comment)
     */
    public void updateIfExist(NewsModel updatedNews) {
        // Scans for the first post whose news id matches, ignoring case, and refreshes only its
        // counts.
        for (int i = 0; i < feedItems.size(); i++) {
            FeedModel feedModel = feedItems.get(i);
            if (feedModel.getFeedPost() != null && updatedNews.getId().equalsIgnoreCase(feedModel.getFeedPost().getNewsId())) {
                feedItems.get(i).setFeedPost(copyNewsCounts(updatedNews, i));
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void addItemInBundle(int position, List<FeedModel> newItems) {
        // A copy of the list is taken before any change, so DiffUtil can compare the old and new
        // contents. feedItems must hold at least one row, because the next line reads the last
        // one.
        List<FeedModel> oldList = new ArrayList<>(feedItems);
        // Drop the trailing loading / load-more item before appending
        if (feedItems.get(feedItems.size() - 1).getFeedType() == 8) {
            feedItems.remove(feedItems.size() - 1);
        }
        // New rows go after the removed load row, so a page is appended at the end and the load
        // row is not kept.
        feedItems.addAll(newItems);
        List<FeedModel> newList = new ArrayList<>(feedItems);
        // The diff is computed synchronously on the calling thread, and dispatchUpdatesTo sends
        // precise insert, remove and change notifications instead of a full refresh.
        DiffUtil.calculateDiff(new FeedDiffUtils(newList, oldList)).dispatchUpdatesTo(this);
    }

    public void removeLoading() {
        int index = feedItems.size() - 1;
        // The list must not be empty. Only a trailing type-8 row is removed; otherwise nothing
        // changes and no notification is sent.
        if (feedItems.get(feedItems.size() - 1).getFeedType() == 8) {
            feedItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    public void showLoadingOrLoadMore(boolean showLoading) {
        // If the last row is already a type-8 row, it is replaced in place and reported as
        // changed. Otherwise a new row is appended and reported as inserted, so repeated calls
        // keep a single trailing load row.
        if (feedItems.size() > 0 && feedItems.get(feedItems.size() - 1).getFeedType() == 8) {
            // A new FeedModel built from showLoading replaces the old row rather than changing it.
            feedItems.set(feedItems.size() - 1, new FeedModel(showLoading));
            notifyItemChanged(feedItems.size() - 1);
        } else {
            feedItems.add(new FeedModel(showLoading));
            notifyItemInserted(feedItems.size() - 1);
        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * Implemented by the screen that owns the feed. It receives Intents to start, load-more taps
     * and report requests.
     */
    public interface AdapterCallback {
        /**
         * intent is typed as Object, though this adapter always passes an Intent. The source tags
         * used here are "Greetings", "", "QUIZ", "EVENT", "CHALLENGE" and "TRAINING".
         */
        void feedOnClick(Object intent, String source);

        void loadMoreClick();

        /**
         * Called only from the post option icon, with the news id of the tapped row.
         */
        void reportFeed(String newsId);
    }
}
