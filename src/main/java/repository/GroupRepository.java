/*
 * Exposes the group operations of GroupApiClient as Singles that run on the io scheduler, are
 * observed on the Android main thread and are mapped to the response body. The single shared
 * repository comes from getInstance and keeps one final client set at construction.
 */
package repository;

import bean.group.GroupMemberResponse;
import bean.group.GroupResponse;
import bean.group.GroupResult;
import bean.group.GroupReview;
import bean.group.GroupReviewResponse;
import bean.group.ResponseJoinMember;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.GroupApiClient;
import network.postrequest.JoinGroupParam;
import network.postrequest.LeaveGroupParam;

import retrofit2.Response;

public class GroupRepository {
    public static GroupRepository instance = null;
    public final GroupApiClient groupApiClient;

    public GroupRepository() {
        groupApiClient = GroupApiClient.getInstance();
    }

    public static GroupRepository getInstance() {
        if (instance == null) {
            instance = new GroupRepository();
        }

        return instance;
    }

    /**
     * Every method here unwraps with Response::body. An error status, whose body is null,
     * therefore makes the Single fail with an error in RxJava 2 rather than emit a value.
     */
    public Single<GroupResult> getDetailGroup(Integer id) {
        return groupApiClient.getDetailGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<GroupResponse> getGroupList(Integer id) {
        return groupApiClient.getGroupList(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * groupId and page go straight to the client; the two paged lists, members and reviews, share
     * this shape.
     */
    public Single<GroupMemberResponse> getGroupMemberList(Integer groupId, Integer page) {
        return groupApiClient.getGroupMemberList(groupId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<GroupReviewResponse> getGroupReviewList(Integer groupId, Integer page) {
        return groupApiClient.getGroupReviewList(groupId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * Cancelling and leaving both emit the body as a String rather than a typed bean, so callers
     * get the text the client's converter produces.
     */
    public Single<String> requestCancelJoinGroup(Integer id) {
        return groupApiClient.requestCancelJoinGroup(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * Joining and leaving take request parameter objects, whereas cancelling a join takes only the
     * id.
     */
    public Single<ResponseJoinMember> requestJoinMember(JoinGroupParam joinGroupParam) {
        return groupApiClient.requestJoinMember(joinGroupParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    public Single<String> requestLeaveGroup(LeaveGroupParam leaveGroupParam) {
        return groupApiClient.requestLeaveGroup(leaveGroupParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }

    /**
     * Reviews are addressed by a groupCode string rather than the Integer id used by the other
     * group calls; the text and rating are forwarded unchanged.
     */
    public Single<GroupReview> writeGroupReview(String groupCode, String reviewText, Integer rating) {
        return groupApiClient.writeGroupReview(groupCode, reviewText, rating)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Response::body);
    }
}
