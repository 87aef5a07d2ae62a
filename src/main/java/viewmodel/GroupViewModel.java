/*
 * Drives the group screens. The read methods load the group list, one group's detail, its members
 * and its reviews. The action methods cancel a join request, join, leave and write a review. Each
 * method starts one repository request, registers it in the shared CompositeDisposable, and on
 * success sets the matching LiveData, read through a getResponse... getter. The four action
 * methods report failures to the single failure channel with fixed text, while the four read
 * methods publish nothing on failure. Every callback uses setValue, so the repository's Singles
 * must deliver on the main thread.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import bean.group.GroupMemberResponse;
import bean.group.GroupResponse;
import bean.group.GroupResult;
import bean.group.GroupReview;
import bean.group.GroupReviewResponse;
import bean.group.ResponseJoinMember;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import network.postrequest.JoinGroupParam;
import network.postrequest.LeaveGroupParam;

import org.jetbrains.annotations.NotNull;

import repository.GroupRepository;

public class GroupViewModel extends ViewModel {
    /**
     * Static, so all instances share it; each constructor reassigns it from
     * GroupRepository.getInstance().
     */
    public static GroupRepository groupRepository;
    /**
     * Holds every subscription started here until onCleared disposes them together.
     */
    public CompositeDisposable disposables;
    public MutableLiveData<GroupResponse> groupList;
    public MutableLiveData<GroupResult> detailGroup;
    public MutableLiveData<ResponseJoinMember> joinMember;
    /**
     * leaveGroup and cancelJoinGroup hold the raw String the repository emits on success, not a
     * parsed object.
     */
    public MutableLiveData<String> leaveGroup;
    public MutableLiveData<String> cancelJoinGroup;
    /**
     * Shared failure text for the four action methods; a new message replaces the old one, so only
     * the latest failure stays visible.
     */
    public MutableLiveData<String> failure;
    public MutableLiveData<GroupMemberResponse> groupMemberList;
    public MutableLiveData<GroupReviewResponse> groupReviewList;
    public MutableLiveData<GroupReview> successCreateReview;

    public GroupViewModel () {
        groupRepository = GroupRepository.getInstance();
        disposables = new CompositeDisposable();
        groupList = new MutableLiveData<>();
        detailGroup = new MutableLiveData<>();
        joinMember = new MutableLiveData<>();
        leaveGroup = new MutableLiveData<>();
        cancelJoinGroup = new MutableLiveData<>();
        failure = new MutableLiveData<>();
        groupMemberList = new MutableLiveData<>();
        groupReviewList = new MutableLiveData<>();
        successCreateReview = new MutableLiveData<>();
    }

    /**
     * Loads one group's detail into detailGroup; each call replaces the previous group's value,
     * and a failure leaves it unchanged.
     */
    public void getDetailGroup(Integer groupID) {
        disposables.add(
                groupRepository.getDetailGroup(groupID)
                        .subscribeWith(new DisposableSingleObserver<GroupResult>() {
                            @Override
                            public void onSuccess(@NotNull GroupResult result) {
                                detailGroup.setValue(result);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }
                        })
        );
    }

    /**
     * Loads one page of groups. groupList keeps only the latest page, so combining pages is left
     * to the observer.
     */
    public void getGroupList(Integer currentPage) {
        disposables.add(
                groupRepository.getGroupList(currentPage)
                        .subscribeWith(new DisposableSingleObserver<GroupResponse>() {
                            @Override
                            public void onSuccess(@NotNull GroupResponse groupResponse) {
                                groupList.setValue(groupResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }
                        })
        );
    }

    /**
     * Pages through a group's members by group ID and page number, with the same
     * replace-on-each-page rule as getGroupList.
     */
    public void getGroupMemberList(Integer groupID, Integer currentPage) {
        disposables.add(
                groupRepository.getGroupMemberList(groupID, currentPage)
                        .subscribeWith(new DisposableSingleObserver<GroupMemberResponse>() {
                            @Override
                            public void onSuccess(@NotNull GroupMemberResponse groupMemberResponse) {
                                groupMemberList.setValue(groupMemberResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }
                        })
        );
    }

    /**
     * Pages through a group's reviews in the same way; a failure publishes nothing.
     */
    public void getGroupReviewList(Integer groupID, Integer currentPage) {
        disposables.add(
                groupRepository.getGroupReviewList(groupID, currentPage)
                        .subscribeWith(new DisposableSingleObserver<GroupReviewResponse>() {
                            @Override
                            public void onSuccess(@NotNull GroupReviewResponse groupReviewResponse) {
                                groupReviewList.setValue(groupReviewResponse);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {

                            }
                        })
        );
    }

    /**
     * Getters return the public fields typed as LiveData, so both routes reach the same object.
     */
    public LiveData<String> getResponseCancelJoinGroup() {
        return cancelJoinGroup;
    }

    public LiveData<GroupResult> getResponseDetailGroup() {
        return detailGroup;
    }

    public LiveData<String> getResponseFailure() {
        return failure;
    }

    public LiveData<GroupResponse> getResponseGroupList() {
        return groupList;
    }

    public LiveData<GroupMemberResponse> getResponseGroupMemberList() {
        return groupMemberList;
    }

    public LiveData<GroupReviewResponse> getResponseGroupReviewList() {
        return groupReviewList;
    }

    public LiveData<ResponseJoinMember> getResponseJoinMember() {
        return joinMember;
    }

    public LiveData<String> getResponseLeaveGroup() {
        return leaveGroup;
    }

    public LiveData<GroupReview> getResponseSuccessCreateReview() {
        return successCreateReview;
    }

    /**
     * Disposes all subscriptions before super.onCleared(), so no callback writes after clearing;
     * the size check skips disposal when no request was ever started.
     */
    @Override
    public void onCleared() {
        if(disposables.size() > 0) {
            disposables.dispose();
        }
        super.onCleared();
    }

    /**
     * Withdraws a pending join request for the group and publishes the repository's String reply
     * unchanged.
     */
    public void requestCancelJoinGroup(Integer groupID) {
        disposables.add(
                groupRepository.requestCancelJoinGroup(groupID)
                        .subscribeWith(new DisposableSingleObserver<String>() {
                            @Override
                            public void onSuccess(@NotNull String s) {
                                cancelJoinGroup.setValue(s);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                failure.setValue("Failure cancel join group");
                            }
                        })
        );
    }

    /**
     * The caller builds JoinGroupParam, and it is passed through as is; the parsed
     * ResponseJoinMember goes to joinMember.
     */
    public void requestJoinMember(JoinGroupParam joinGroupParam) {
        disposables.add(
                groupRepository.requestJoinMember(joinGroupParam)
                        .subscribeWith(new DisposableSingleObserver<ResponseJoinMember>() {
                            @Override
                            public void onSuccess(@NotNull ResponseJoinMember responseJoinMember) {
                                joinMember.setValue(responseJoinMember);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                failure.setValue("Failure request join group");
                            }
                        })
        );
    }

    /**
     * Leaves the group described by LeaveGroupParam. The String reply goes to leaveGroup, which is
     * kept apart from cancelJoinGroup even though both hold Strings, so neither flow fires the
     * other's observers.
     */
    public void requestLeaveGroup(LeaveGroupParam leaveGroupParam) {
        disposables.add(
                groupRepository.requestLeaveGroup(leaveGroupParam)
                        .subscribeWith(new DisposableSingleObserver<String>() {
                            @Override
                            public void onSuccess(@NotNull String s) {
                                leaveGroup.setValue(s);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                failure.setValue("Failure request leave group");
                            }
                        })
        );
    }

    /**
     * Submits a review made of a title, a body and a star count, and publishes the created
     * GroupReview to successCreateReview.
     */
    public void writeGroupReview(String title, String body, Integer stars) {
        disposables.add(
                groupRepository.writeGroupReview(title, body, stars)
                        .subscribeWith(new DisposableSingleObserver<GroupReview>() {
                            @Override
                            public void onSuccess(@NotNull GroupReview groupReview) {
                                successCreateReview.setValue(groupReview);
                            }

                            @Override
                            public void onError(@NotNull Throwable e) {
                                // Shares the failure channel with the join, leave and cancel
                                // actions, so only this text identifies a review failure.
                                failure.setValue("Failure create review");
                            }
                        })
        );
    }
}
