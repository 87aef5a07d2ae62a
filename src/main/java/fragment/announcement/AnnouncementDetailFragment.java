/*
 * Shares AnnouncementViewModel with the activity and reacts to three of its streams: the selected
 * announcement fills the views, the like list sets the count, and the like-button state enables
 * and labels the button. Likes are requested once per announcement id and again when a like
 * completes. If nothing is selected yet but an id is known, the detail is fetched from here.
 */
package fragment.announcement;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.root.skor.R;

import database.PrefManager;

import model.AnnouncementModel;

import singleton.InterfaceManager;

import utils.GlideUrl;

import viewmodel.AnnouncementViewModel;

/**
 * The announcement selected in the activity's AnnouncementViewModel (or loaded by its id), with
 * its like count and a like button.
 */
public class AnnouncementDetailFragment extends Fragment {

    private ImageView imageView;
    private TextView titleView;
    private TextView infoView;
    private TextView descView;
    private TextView likeCountView;
    private Button likeButton;

    private AnnouncementViewModel viewModel;
    // The announcement whose likes were last requested, so a re-emitted selection is not loaded again.
    private String likesLoadedFor;
    /**
     * The previous like-button state, kept to spot the change from WAITING to LIKED; null until
     * the first accepted state.
     */
    private Integer lastLikeState;

    public AnnouncementDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_announcement_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.ivAnnouncementDetailImage);
        titleView = view.findViewById(R.id.tvAnnouncementDetailTitle);
        infoView = view.findViewById(R.id.tvAnnouncementDetailInfo);
        descView = view.findViewById(R.id.tvAnnouncementDetailDesc);
        likeCountView = view.findViewById(R.id.tvAnnouncementDetailLikeCount);
        likeButton = view.findViewById(R.id.btnAnnouncementDetailLike);
        // Enabled once the user's like state is known.
        likeButton.setEnabled(false);

        viewModel = new ViewModelProvider(requireActivity()).get(AnnouncementViewModel.class);
        likeButton.setOnClickListener(v -> viewModel.processLikeButton());

        viewModel.getSelectedAnnouncement().observe(getViewLifecycleOwner(), this::bindAnnouncement);
        viewModel.getLikeAnnouncementListMutable().observe(getViewLifecycleOwner(),
                likes -> likeCountView.setText(String.valueOf(likes.size())));
        viewModel.getLikeButtonStateMutable().observe(getViewLifecycleOwner(), state -> {
            // States that arrive before any likes were requested are ignored, which keeps the
            // button disabled until then.
            if (likesLoadedFor == null) {
                return;
            }
            // Every state except WAITING enables the button.
            likeButton.setEnabled(state != AnnouncementViewModel.LIKE_BTN_STATE_WAITING);
            likeButton.setText(state == AnnouncementViewModel.LIKE_BTN_STATE_LIKED ? R.string.announcement_liked : R.string.announcement_like);
            // A finished like leaves the like list and the user's like id stale, so they are reloaded.
            if (lastLikeState != null && lastLikeState == AnnouncementViewModel.LIKE_BTN_STATE_WAITING
                    && state == AnnouncementViewModel.LIKE_BTN_STATE_LIKED) {
                loadLikes(likesLoadedFor);
            }
            lastLikeState = state;
        });

        // The fetch runs only when nothing is selected, so a selection already made in the list is
        // shown without a second load.
        if (viewModel.getSelectedAnnouncement().getValue() == null && viewModel.getAnnouncementId() != null) {
            viewModel.getAnnouncementDetail();
        }
    }

    private void bindAnnouncement(AnnouncementModel announcement) {
        if (announcement == null) {
            return;
        }
        titleView.setText(announcement.getTitle());

        String creator = announcement.getCreator() == null ? "" : announcement.getCreator();
        String created = InterfaceManager.sharedInstance().utcToDateString(announcement.getCreationDate(), "dd MMM yyyy");
        // The dot separator goes in only when both parts are present; an empty date leaves just
        // the creator, and if both are empty the line is hidden below.
        String info = creator.isEmpty() || created.isEmpty() ? creator + created : creator + " \u00b7 " + created;
        infoView.setText(info);
        infoView.setVisibility(info.isEmpty() ? View.GONE : View.VISIBLE);

        String description = announcement.getDescription() == null ? "" : announcement.getDescription();
        // The flags overload exists only from API 24 (N); older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            descView.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_LEGACY));
        } else {
            descView.setText(Html.fromHtml(description));
        }

        // An empty URL from GlideUrl.getUrl hides the image instead of loading it.
        String url = GlideUrl.getUrl(announcement.getDisplayUrl());
        if (url.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(url).into(imageView);
        }

        // For a new announcement its stored total shows until the like list arrives;
        // getAnnouncementId() must be non-null here.
        if (!announcement.getAnnouncementId().equals(likesLoadedFor)) {
            likeCountView.setText(String.valueOf(announcement.getTotalLike()));
            loadLikes(announcement.getAnnouncementId());
        }
    }

    private void loadLikes(String announcementId) {
        // Set before the request, so the like-state observer starts accepting states.
        likesLoadedFor = announcementId;
        int userId;
        try {
            // A stored id that is empty or not numeric ends up in the catch below.
            userId = Integer.parseInt(PrefManager.getInstance().getStringValue("user_user_id", ""));
        } catch (NumberFormatException e) {
            // No signed-in user id: none of the likes can be the user's own.
            userId = -1;
        }
        // The announcement id must be numeric text; parseInt here has no catch, so anything else
        // throws.
        viewModel.listLikeAnnouncement(Integer.parseInt(announcementId), userId);
    }
}
