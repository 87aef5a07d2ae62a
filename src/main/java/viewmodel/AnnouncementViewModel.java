/*
 * Backs the announcement screens. It loads the announcement list and single announcements through
 * AnnouncementRepository, publishes them as LiveData, and swaps between list and detail fragments
 * through the fragment LiveData. Like state is kept in likeButtonState and favoriteId: favoriteId
 * 0 means the current user has no like, and any other value is the id of that user's like record.
 * processLikeButton, likeAnnouncement, unlikeAnnouncement and listLikeAnnouncement drive that
 * state, and listLikeAnnouncement also writes like counts into announcementList. Every request is
 * added to one CompositeDisposable, which onCleared disposes.
 */
package viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import database.PrefManager;

import fragment.announcement.AnnouncementDetailFragment;
import fragment.announcement.AnnouncementListFragment;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import model.AnnouncementModel;

import network.response.likeannouncement.Announcement;
import network.response.likeannouncement.LikeAnnouncementResponse;

import repository.AnnouncementRepository;
import repository.NewsDetailRepository;

import retrofit2.Response;

public class AnnouncementViewModel extends ViewModel {
    /**
     * Values posted to likeButtonState: WAITING while a like or unlike request runs, LIKED when
     * the current user has a like, and NORMAL otherwise.
     */
    public static final int LIKE_BTN_STATE_WAITING = 0;
    public static final int LIKE_BTN_STATE_LIKED = 1;
    public static final int LIKE_BTN_STATE_NORMAL = 2;


    /**
     * Marker kept only in source; setAnnouncementScreen switches on the ints declared inside it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AnnouncementScreen {
        int SCREEN_ANNOUNCEMENT_LIST = 0;
        int SCREEN_ANNOUNCEMENT_DETAIL = 1;
    }

    /**
     * Static, so each new instance assigns AnnouncementRepository.getInstance() to the same shared
     * reference.
     */
    public static AnnouncementRepository announcementRepository;
    public CompositeDisposable disposables;

    public MutableLiveData<Integer> topInset;
    public MutableLiveData<List<AnnouncementModel>> announcementList;
    public MutableLiveData<AnnouncementModel> selectedAnnouncement;
    public MutableLiveData<Fragment> fragment;
    public MutableLiveData<Boolean> goBack;
    /**
     * Plain field, not LiveData; getAnnouncementDetail reads it, so setAnnouncementId must run
     * first.
     */
    public String announcementId;
    public MutableLiveData<Integer> likeButtonState;
    public MutableLiveData<List<LikeAnnouncementResponse>> likeAnnouncementList;
    /**
     * Holds 0 after a like list without the current user's like, otherwise the id of that like;
     * processLikeButton uses it to choose between like and unlike.
     */
    public MutableLiveData<Integer> favoriteId;
    /**
     * userId and currentAnnouncementId remember the last listLikeAnnouncement arguments so that
     * unlikeAnnouncement can reload the same like list.
     */
    public MutableLiveData<Integer> userId;
    public MutableLiveData<Integer> currentAnnouncementId;

    public AnnouncementViewModel() {
        announcementRepository = AnnouncementRepository.getInstance();
        NewsDetailRepository.getInstance();

        disposables = new CompositeDisposable();

        selectedAnnouncement = new MutableLiveData<>();
        announcementList = new MutableLiveData<>();
        fragment = new MutableLiveData<>();
        topInset = new MutableLiveData<>();
        likeButtonState = new MutableLiveData<>();
        goBack = new MutableLiveData<>();
        likeAnnouncementList = new MutableLiveData<>();
        favoriteId = new MutableLiveData<>();
        userId = new MutableLiveData<>();
        currentAnnouncementId = new MutableLiveData<>();
    }

    public LiveData<AnnouncementModel> getSelectedAnnouncement() {
        return selectedAnnouncement;
    }

    /**
     * The model is published before the fragment switch, so the new detail fragment can read it
     * from selectedAnnouncement.
     */
    public void announcementSelected(AnnouncementModel announcement) {
        selectedAnnouncement.setValue(announcement);
        setAnnouncementScreen(AnnouncementScreen.SCREEN_ANNOUNCEMENT_DETAIL);
    }

    public String getAnnouncementId() {
        return announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public void getAnnouncementDetail() {
        // Failures are ignored, so selectedAnnouncement keeps its previous value when the request
        // fails.
        disposables.add(announcementRepository.getAnnouncementDetail(announcementId).subscribeWith(new DisposableSingleObserver<AnnouncementModel>() {
            @Override
            public void onSuccess(@NonNull AnnouncementModel announcementModel) {
                selectedAnnouncement.setValue(announcementModel);
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }
        }));
    }


    /**
     * Any value other than the list constant, including unknown ints, shows an
     * AnnouncementDetailFragment, and each call creates a new fragment instance.
     */
    public void setAnnouncementScreen(@AnnouncementScreen int announcementScreen) {
        switch (announcementScreen) {
            case AnnouncementScreen.SCREEN_ANNOUNCEMENT_LIST:
                fragment.setValue(new AnnouncementListFragment());
                break;
            case AnnouncementScreen.SCREEN_ANNOUNCEMENT_DETAIL:
                fragment.setValue(new AnnouncementDetailFragment());
                break;
            default:
                fragment.setValue(new AnnouncementDetailFragment());
        }
    }

    public LiveData<Fragment> getFragmentMutable() {
        return fragment;
    }

    public void getAnnouncementList() {
        disposables.add(announcementRepository.getAnnouncementList().subscribeWith(new DisposableSingleObserver<List<AnnouncementModel>>() {
            @Override
            public void onSuccess(@NonNull List<AnnouncementModel> announcementModelList) {

                for (AnnouncementModel item : announcementModelList) {
                    // The user id is read from preference key user_user_id and parsed again for
                    // every item, and each announcement id string is parsed the same way; a
                    // non-numeric value throws NumberFormatException inside onSuccess.
                    int current_user_id = Integer.parseInt(PrefManager.getInstance().getStringValue("user_user_id", ""));

                    // Starts one like-list request per announcement. Each response arrives later
                    // and writes totalLike into whatever announcementList holds at that time.
                    listLikeAnnouncement(Integer.parseInt(item.getAnnouncementId()), current_user_id);
                }
                // The list is published after all like requests have started, so later responses
                // find it and patch its counts.
                announcementList.setValue(announcementModelList);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // On failure observers get an empty list, not null.
                announcementList.setValue(new ArrayList<AnnouncementModel>());
            }
        }));
    }

    public LiveData<List<AnnouncementModel>> getAnnouncementListMutable() {
        return announcementList;
    }

    public void setInset(int topInset) {
        this.topInset.setValue(topInset);
    }

    public LiveData<Integer> getTopInset() {
        return topInset;
    }

    public LiveData<Boolean> getGoBackMutable() {
        return goBack;
    }

    public void goBackNavigation() {
        goBack.setValue(true);
    }

    public LiveData<Integer> getLikeButtonStateMutable() {
        return likeButtonState;
    }

    /**
     * Shows WAITING until the response decides between LIKED and NORMAL.
     */
    public void likeAnnouncement(int announcement_id) {
        likeButtonState.setValue(LIKE_BTN_STATE_WAITING);

        disposables.add(announcementRepository.likeAnnouncement(announcement_id)
                .subscribeWith(
                        new DisposableSingleObserver<Response<LikeAnnouncementResponse>>() {
                            @Override
                            public void onSuccess(Response<LikeAnnouncementResponse> response) {
                                LikeAnnouncementResponse likeAnnouncementResponse = response.body();
                                // A non-2xx response or an empty body counts as a failed like and
                                // restores NORMAL.
                                if(response.isSuccessful() && likeAnnouncementResponse!=null){

                                    likeButtonState.setValue(LIKE_BTN_STATE_LIKED);
                                    // Storing the new like's id makes the next processLikeButton
                                    // call unlike it.
                                    favoriteId.setValue(likeAnnouncementResponse.getId());

                                    AnnouncementModel model =
                                            selectedAnnouncement.getValue();
                                    if(model!=null){
                                        model.setFavoriteId(String.valueOf(likeAnnouncementResponse.getId()));
                                    }
                                    // Posting the same model again, even when it is null, notifies
                                    // selectedAnnouncement observers of the changed favorite id.
                                    selectedAnnouncement.setValue(model);


                                }else{

                                    likeButtonState.setValue(LIKE_BTN_STATE_NORMAL);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                likeButtonState.setValue(LIKE_BTN_STATE_NORMAL);
                            }
                        }
                ));
    }

    public void listLikeAnnouncement(final int announcement_id, final int current_user_id) {

        // Stored before the request so unlikeAnnouncement can repeat it. Calls from
        // getAnnouncementList overwrite them once per item, leaving the last item's ids.
        userId.setValue(current_user_id);
        currentAnnouncementId.setValue(announcement_id);

        disposables.add(announcementRepository.getLikeList(announcement_id)
                .subscribeWith(new DisposableSingleObserver<List<LikeAnnouncementResponse>>() {
                    @Override
                    public void onSuccess(@androidx.annotation.NonNull List<LikeAnnouncementResponse> likeAnnouncementResponseList) {

                        likeAnnouncementList.setValue(likeAnnouncementResponseList);

                        // State is reset first and then set by any like whose creator is
                        // current_user_id. For example, likes by creators 5 and 9 with user 9 give
                        // LIKED and favoriteId equal to the id of creator 9's like, while user 7
                        // leaves NORMAL and 0.
                        likeButtonState.setValue(LIKE_BTN_STATE_NORMAL);
                        favoriteId.setValue(0);
                        for (LikeAnnouncementResponse item : likeAnnouncementResponseList) {
                            if (item.getCreator().getId() == current_user_id) {
                                likeButtonState.setValue(LIKE_BTN_STATE_LIKED);
                                favoriteId.setValue(item.getId());
                            }
                        }

                        // Runs only once announcementList has items; a response that arrives
                        // earlier updates the button state but no count.
                        if (announcementList.getValue() != null && announcementList.getValue().size() > 0) {

                            // Copies into a new list so setValue hands observers a new reference.
                            // For example, with 3 likes for announcement 12, the item whose id
                            // parses to 12 gets totalLike 3 and the rest are copied unchanged.
                            List<AnnouncementModel> temp = new ArrayList<>();
                            for (AnnouncementModel item : announcementList.getValue()) {
                                if (Integer.parseInt(item.getAnnouncementId()) == announcement_id) {
                                    item.setTotalLike(likeAnnouncementResponseList.size());
                                }
                                temp.add(item);
                            }
                            announcementList.setValue(temp);
                        }


                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {

                    }
                }));
    }

    public LiveData<List<LikeAnnouncementResponse>> getLikeAnnouncementListMutable() {
        return likeAnnouncementList;
    }


    /**
     * favorite_id is the id of the like record, not of the announcement.
     */
    public void unlikeAnnouncement(final int favorite_id) {
        likeButtonState.setValue(LIKE_BTN_STATE_WAITING);
        disposables.add(announcementRepository.unlikeAnnouncement(favorite_id)
                .subscribeWith(new DisposableSingleObserver<Announcement>() {
                    @Override
                    public void onSuccess(Announcement announcement) {
                        likeButtonState.setValue(LIKE_BTN_STATE_NORMAL);

                        // Reloading the like list for the stored announcement and user recomputes
                        // likeButtonState, favoriteId and totalLike from the server's current
                        // likes.
                        listLikeAnnouncement(currentAnnouncementId.getValue(), userId.getValue());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the like is taken to still exist, so the button returns to
                        // LIKED.
                        likeButtonState.setValue(LIKE_BTN_STATE_LIKED);
                    }
                }));
    }

    /**
     * Writes the selected model back into the list at the position found by indexOf, which relies
     * on AnnouncementModel equality; if no element matches, nothing is published.
     */
    public void updateAnnouncementList() {
        List<AnnouncementModel> announcements = announcementList.getValue();
        AnnouncementModel selectedAnnouncement = this.selectedAnnouncement.getValue();
        if (announcements == null || selectedAnnouncement == null) {
            return;
        }
        if (announcements.contains(selectedAnnouncement)) {
            announcements.set(announcements.indexOf(selectedAnnouncement), selectedAnnouncement);
            // Posts the same list object, changed in place.
            announcementList.setValue(announcements);
        }
    }

    @Override
    public void onCleared() {
        // Disposing ends any request still running, so no callback writes to LiveData after the
        // ViewModel is cleared.
        if (disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }

    public void processLikeButton() {
        AnnouncementModel announcement = getSelectedAnnouncement().getValue();
        // favoriteId 0 means the current user has no like, so the selected announcement is liked;
        // any other value is the like record id to remove. Both favoriteId and
        // selectedAnnouncement must already hold values.
        if (favoriteId.getValue() == 0) {
            likeAnnouncement(Integer.parseInt(announcement.getAnnouncementId()));
        } else {
            unlikeAnnouncement(favoriteId.getValue());
        }
    }
}
