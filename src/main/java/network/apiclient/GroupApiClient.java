/*
 * A singleton for groups: the paged group list and a group's detail, members and reviews. It also
 * sends join, cancel and leave requests and writes reviews. Every method forwards to the endpoint
 * with the headers from requestParam and returns the Single unchanged, so the request goes out on
 * subscribe.
 */
package network.apiclient;

import bean.group.GroupMemberResponse;
import bean.group.GroupResponse;
import bean.group.GroupResult;
import bean.group.GroupReview;
import bean.group.GroupReviewResponse;
import bean.group.ResponseJoinMember;

import io.reactivex.Single;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.JoinGroupParam;
import network.postrequest.LeaveGroupParam;
import network.postrequest.SimpleRequestParam;

import retrofit2.Response;

public class GroupApiClient {
    public static GroupApiClient instance;

    public static GroupApiClient getInstance() {
        if (instance == null)
            instance = new GroupApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public GroupApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    /**
     * Detail is typed as a single GroupResult, while the list below comes wrapped in GroupResponse
     * and takes a page.
     */
    public Single<Response<GroupResult>> getDetailGroup(Integer id) {
        return endpoint.getDetailGroup(requestParam.getHeader(), id);
    }

    public Single<Response<GroupResponse>> getGroupList(Integer page) {
        return endpoint.getGroup(requestParam.getHeader(), page);
    }

    public Single<Response<GroupMemberResponse>> getGroupMemberList(Integer groupId, Integer page) {
        return endpoint.getGroupMemberList(requestParam.getHeader(), groupId, page);
    }

    public Single<Response<GroupReviewResponse>> getGroupReviewList(Integer groupId, Integer page) {
        return endpoint.getGroupReviewList(requestParam.getHeader(), groupId, page);
    }

    /**
     * Cancel and leave read the reply as a String, while join returns a parsed ResponseJoinMember.
     * Cancel takes a bare id; join and leave take parameter objects.
     */
    public Single<Response<String>> requestCancelJoinGroup(Integer id) {
        return endpoint.requestCancelJoinGroup(requestParam.getHeader(), id);
    }

    public Single<Response<ResponseJoinMember>> requestJoinMember(JoinGroupParam param) {
        return endpoint.requestJoinMember(requestParam.getHeader(), param);
    }

    public Single<Response<String>> requestLeaveGroup(LeaveGroupParam param) {
        return endpoint.requestLeaveGroup(requestParam.getHeader(), param);
    }

    /**
     * groupId is a String here, while every other group call takes an Integer id. The review text
     * and rating go through unchanged.
     */
    public Single<Response<GroupReview>> writeGroupReview(String groupId, String review, Integer rating) {
        return endpoint.writeGroupReview(requestParam.getHeader(), groupId, review, rating);
    }
}
