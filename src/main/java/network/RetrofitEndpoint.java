/*
 * Declares the app's HTTP API as a Retrofit service interface, and Retrofit builds its
 * implementation at runtime from the annotations. Each method describes one request: the verb and
 * relative path come from the method annotation, `@Path` arguments fill placeholders,
 * `@Query`/`@QueryMap` build the query string, and `@Body`, `@Field` or `@Part` arguments become
 * the body. Most methods take a `@HeaderMap`, so the caller supplies headers on each call. Many
 * endpoints are declared twice: once returning a `Call` for `execute()` or `enqueue()`, and once
 * returning an RxJava `Single`, `Observable` or `Completable`, which only works if an RxJava2 call
 * adapter is registered on the Retrofit builder. The interface holds no state, and each request is
 * independent of the others.
 */
package network;

import bean.Challenges.GetChallengesResponse;
import bean.NewsCategoryResponse;
import bean.forum.AllReplyPostResponse;
import bean.forum.CreatePostResponse;
import bean.forum.DetailPostForumResponse;
import bean.forum.ForumResponse;
import bean.forum.PostCommentsResponse;
import bean.forum.ReplyPostResponse;
import bean.forum.TagQuoteResponse;
import bean.forum.VoteResponse;
import bean.group.GroupMemberResponse;
import bean.group.GroupResponse;
import bean.group.GroupResult;
import bean.group.GroupReview;
import bean.group.GroupReviewResponse;
import bean.group.ResponseJoinMember;

import com.google.gson.JsonObject;

import fragment.challenge.ChallengeDetailModel;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.ForceUpdateResponse;
import model.GetParticipantsResponse;
import model.SuggestChallengeParam;
import model.SuggestChallengeResponse;
import model.UserActivityResponse;
import model.challenge.ProceedChallengeParam;
import model.challenge.SendInvitationParam;

import network.postrequest.AddBusinessReferralParam;
import network.postrequest.AddSurveyCategory;
import network.postrequest.AnalyticParam;
import network.postrequest.AppreciateUserParam;
import network.postrequest.ChangePasswordParam;
import network.postrequest.CheckInAttendeesParam;
import network.postrequest.CreateQuizParam;
import network.postrequest.CreateSurveyPollParam;
import network.postrequest.DanaCashTransferRedeemParam;
import network.postrequest.DeleteMultipleNotification;
import network.postrequest.EditCommentPostParam;
import network.postrequest.EditDraftSurveyPollParam;
import network.postrequest.EditQuizParam;
import network.postrequest.EditSurveyPollParam;
import network.postrequest.GetQuizResultParam;
import network.postrequest.JoinGroupParam;
import network.postrequest.JoinTeamChallengeParam;
import network.postrequest.LeaveGroupParam;
import network.postrequest.LoginRawParam;
import network.postrequest.MarkAsReadNotificationBulk;
import network.postrequest.MobileTopupRedeemParam;
import network.postrequest.PaymentEventParam;
import network.postrequest.PaymentMembershipParam;
import network.postrequest.PollingCommentParam;
import network.postrequest.PromoCodeRedeemParam;
import network.postrequest.RedeemAlmicVoucherParam;
import network.postrequest.RedeemDataTopupParam;
import network.postrequest.RedeemElectricityParam;
import network.postrequest.RedeemEvoucherParam;
import network.postrequest.RedeemFlashParam;
import network.postrequest.RedeemFlashWithPassParam;
import network.postrequest.RedeemNewEvoucherParam;
import network.postrequest.RedeemPrezentReward;
import network.postrequest.ReportPostCommentParam;
import network.postrequest.RequestAldmicUrlParam;
import network.postrequest.ResetPasswordParam;
import network.postrequest.SaveDraftSurveyPollParam;
import network.postrequest.SubmitFilledSurveyPollParam;
import network.postrequest.SubmitQuizAnswerParam;
import network.postrequest.TbpLoginParam;
import network.postrequest.UpdateStepParam;
import network.postrequest.VoucherTopupParam;
import network.response.BankListResponse;
import network.response.CommentListResponse;
import network.response.DirectoryDeptResponse;
import network.response.DirectoryUserResponse;
import network.response.FeedResponse;
import network.response.GetEmergencyServiceResponse;
import network.response.GetNearbyRewardsResponse;
import network.response.GetQuizCategoryResponse;
import network.response.GetRewardsCityResponse;
import network.response.GetRewardsResponse;
import network.response.GreetingResponse;
import network.response.HistoryResponse;
import network.response.JobVacancyResponse;
import network.response.NewsDetailResponse;
import network.response.OrganizationResponse;
import network.response.PointSummaryResponse;
import network.response.StarSummaryResponse;
import network.response.bookmarkarticle.BookmarkArticleResponse;
import network.response.changersvpresponse.ChangeRsvpResponse;
import network.response.connecteddeviceresponse.GetConnectedDeviceResponse;
import network.response.getannouncementdetail.GetAnnouncementDetail;
import network.response.getbookmarklist.GetBookmarkList;
import network.response.getcommentresponse.GetCommentResponse;
import network.response.getcurrentpoint.GetCurrentPointResponse;
import network.response.geteventdetail.GetEventDetail;
import network.response.geteventlist.GetEventList;
import network.response.geteventlist.ResultsItem;
import network.response.getfeeddashboardresponse.GetFeedDashboard;
import network.response.getleaderboard.GetLeaderboard;
import network.response.getlikelist.GetLikeAnnouncementListResponse;
import network.response.getlikelist.GetLikeFeedListResponse;
import network.response.getnotification.GetNotification;
import network.response.getnotification.UnreadNotification;
import network.response.getorganizationdept.GetOrganizationDept;
import network.response.getprofiledetail.GetProfileDetail;
import network.response.getquizlistresponse.GetQuizListResponse;
import network.response.getquizresult.GetQuizResult;
import network.response.getrewarddashboardresponse.GetRewardDashboard;
import network.response.getrewarddetailresponse.GetRewardDetail;
import network.response.getrewardscategory.GetRewardCategory;
import network.response.getstarleaderboard.GetStarLeaderboard;
import network.response.getsurveycategory.GetSurveyCategory;
import network.response.getsurveypolldetailresponse.GetSurveyPollDetail;
import network.response.getsurveypolllistresponse.GetSurveyPollListResponse;
import network.response.getsurveypollresult.GetSurveyPollResult;
import network.response.getvoucherlist.GetVoucherList;
import network.response.likeannouncement.Announcement;
import network.response.likeannouncement.LikeAnnouncementResponse;
import network.response.likearticle.LikeArticleResponse;
import network.response.loginresponse.LoginResponse;
import network.response.myvoucherdetail.GetMyVoucherDetail;
import network.response.redeemreward.InquiryDanaCashTransferResponse;
import network.response.redeemreward.RedeemRewardResponse;
import network.response.reminderresponse.GetReminderList;
import network.response.reminderresponse.GetUser;
import network.response.report.ReportReasonResponse;
import network.response.updateprofileresponse.UpdateProfile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit checks a method's annotations the first time that method is invoked on the generated
 * proxy, unless eager validation is switched on for the builder. An invalid annotation combination
 * therefore shows up as an `IllegalArgumentException` when the call is made, not when the service
 * is created.
 */
public interface RetrofitEndpoint {

    /**
     * Form-encoded login that sends `username=...&password=...` in the body. A null argument is
     * left out of the form, not sent as an empty value. Unlike its two overloads, this one takes
     * no per-call header map.
     */
    @POST("profiles/api/token-auth/")
    @FormUrlEncoded
    Call<LoginResponse> login(@Field("username") String email, @Field("password") String password);

    /**
     * Same endpoint, but the `LoginRawParam` is serialized by the registered converter as the
     * whole request body. Java picks among the three `login` overloads at compile time from the
     * static argument types, so a bare `null` second argument is ambiguous and will not compile.
     */
    @POST("profiles/api/token-auth/")
    Call<LoginResponse> login(@HeaderMap Map<String, String> header, @Body LoginRawParam body);

    /**
     * Multipart login: each map key becomes the name of a form-data part whose content is the
     * matching `RequestBody`. A null map, key or value makes Retrofit throw
     * `IllegalArgumentException` when building the request. Nothing is sent until `execute()` or
     * `enqueue()`, and a `Call` runs only once; use `clone()` to retry.
     */
    @Multipart
    @POST("profiles/api/token-auth/")
    Call<LoginResponse> login(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    /**
     * Updates the current user in a single multipart PUT. The text fields come from the part map
     * and the file part is added after them. Retrofit skips a null `MultipartBody.Part`, so the
     * same method works when no new file is sent. Because the result is wrapped in `Response`, an
     * HTTP error such as 400 arrives as a normal emission with `isSuccessful()` false; only I/O or
     * conversion failures reach `onError`.
     */
    @Multipart
    @PUT("profiles/api/users/current/")
    Single<Response<UpdateProfile>> newUpdateProfile(@PartMap() Map<String, RequestBody> partMap,
                                                     @Part MultipartBody.Part file,
                                                     @HeaderMap Map<String, String> headers);

    /**
     * Sends only the picture part to the same endpoint as `newUpdateProfile`. A null picture would
     * leave the multipart body with no parts, and OkHttp refuses to build an empty multipart body,
     * so the `Single` would fail before anything is sent.
     */
    @Multipart
    @PUT("profiles/api/users/current/")
    Single<Response<ResponseBody>> updateProfile(@Part MultipartBody.Part picture, @HeaderMap Map<String,String> header);

    /**
     * Points ranking. It is fetched separately from the star ranking below, which uses its own
     * path and response type, so the two are loaded and parsed independently.
     */
    @GET("profiles/api/leaderboard/")
    Single<Response<GetLeaderboard>> getPointLeaderboard(@HeaderMap Map<String, String> header);

    @GET("profiles/api/stars_leaderboard/")
    Single<Response<GetStarLeaderboard>> getStarLeaderboard(@HeaderMap Map<String, String> header);

    @POST("profiles/api/users/register/")
    Call<ResponseBody> register(@HeaderMap Map<String, String> header, @Body HashMap<String, String> body);

    /**
     * Social-account login that yields the same `LoginResponse` type as token-auth, so both login
     * routes can be handled by the same code after they return.
     */
    @POST("profiles/api/oauth/facebook/")
    Single<Response<LoginResponse>> socMedLogin(@HeaderMap Map<String, String> header, @Body HashMap<String, String> body);

    @GET("profiles/api/contact_details/emergency_contact/")
    Call<ResponseBody> getEmergencyService(@HeaderMap Map<String, String> header);

    /**
     * Same path as `getEmergencyService` and `getContactSupport`, but the converter is asked for a
     * `List` directly. The response body must therefore convert to a list; any other shape fails
     * conversion and reaches `onError`.
     */
    @GET("profiles/api/contact_details/emergency_contact/")
    Single<Response<List<GetEmergencyServiceResponse>>> getNewEmergencyService(@HeaderMap Map<String, String> header);

    /**
     * The three `getFeed` overloads share one path and differ only in which query parameters they
     * add. A null `String` argument drops that parameter from the URL. Because Java can't have two
     * overloads with the same parameter types, the number of strings selects the filters: one is
     * `ts_prev`, two are `type` and `ts_prev`, and three add `category`.
     */
    @GET("feeds/api/list/")
    Call<ResponseBody> getFeed(@HeaderMap Map<String, String> header, @Query("type") String type, @Query("ts_prev") String timestamp);
    @GET("feeds/api/list/")
    Call<ResponseBody> getFeed(@HeaderMap Map<String, String> header, @Query("ts_prev") String timestamp);
    @GET("feeds/api/list/")
    Call<ResponseBody> getFeed(@HeaderMap Map<String, String> header, @Query("type") String type, @Query("category") String category, @Query("ts_prev") String timestamp);
    /**
     * Emits exactly one `Response` and then completes. The `Observable` is cold, so each new
     * subscription sends a fresh request; subscribing twice fetches the feed twice.
     */
    @GET("feeds/api/list/")
    Observable<Response<FeedResponse>> getNewFeed(@HeaderMap Map<String, String> header, @Query("type") String type, @Query("category") String category, @Query("ts_prev") String timestamp);
    /**
     * Page-based overload. `page` is a primitive `int`, so it is always sent, including `page=0`;
     * it cannot be omitted the way a null `Integer` page is in `getGroup`.
     */
    @GET("feeds/api/list/")
    Single<Response<FeedResponse>> getNewFeed(@HeaderMap Map<String, String> header, @Query("page") int page);

    /**
     * The pagination string is sent exactly as given as the `pagination` query value, and null
     * drops the parameter. The type and timestamp filters behave as they do in `getFeed`.
     */
    @GET("feeds/api/list/")
    Single<Response<FeedResponse>> getSpecificFeedType(@HeaderMap Map<String, String> header, @Query("type") String type, @Query("ts_prev") String timestamp, @Query("pagination") String paginationOff);

    /**
     * The id is placed into the `{Id}` segment, with characters such as spaces or `?`
     * percent-encoded. A null id throws `IllegalArgumentException` when the request is built,
     * which is reported as a failure of the call.
     */
    @GET("feeds/api/list/{Id}/")
    Call<ResponseBody> getNewsDetail(@Path("Id") String id, @HeaderMap Map<String, String> header);

    @GET("feeds/api/list/{Id}/")
    Single<Response<NewsDetailResponse>> getNewNewsDetail(@Path("Id") String id, @HeaderMap Map<String, String> header);

    /**
     * Five fixed image slots. Retrofit leaves out any slot passed as null, so an article with two
     * images passes null for the other three and only two file parts are sent. Supporting more
     * than five images needs another parameter, or a varargs part like the one in
     * `newSubmitWriteArticleRetrofit`.
     */
    @Multipart
    @POST("feeds/api/list/")
    Single<Response<ResponseBody>> newCreateArticle(@HeaderMap Map<String, String> header,
                                          @PartMap() Map<String, RequestBody> partMap,
                                          @Part MultipartBody.Part image0,
                                          @Part MultipartBody.Part image1,
                                          @Part MultipartBody.Part image2,
                                          @Part MultipartBody.Part image3,
                                          @Part MultipartBody.Part image4);
    /**
     * `Call`-returning twin of `newCreateArticle`, with the same part layout and the same
     * null-slot behaviour.
     */
    @Multipart
    @POST("feeds/api/list/")
    Call<ResponseBody> createArticle(@HeaderMap Map<String, String> header,
                                     @PartMap() Map<String, RequestBody> partMap,
                                     @Part MultipartBody.Part image0,
                                     @Part MultipartBody.Part image1,
                                     @Part MultipartBody.Part image2,
                                     @Part MultipartBody.Part image3,
                                     @Part MultipartBody.Part image4);
    /**
     * Declares no body. Retrofit sends an empty body for a POST that has none, so only the feed id
     * in the path identifies what is liked.
     */
    @POST("feeds/api/{feedId}/likes/")
    Call<ResponseBody> likeArticle(@HeaderMap Map<String, String> header, @Path("feedId") String feedId);

    @POST("feeds/api/{feedId}/likes/")
    Single<Response<LikeArticleResponse>> newLikeArticle(@HeaderMap Map<String, String> header, @Path("feedId") String feedId);

    /**
     * Unliking is addressed by the like's own id, not the feed id, so the caller needs the id of
     * the like record to undo it.
     */
    @DELETE("feeds/api/like/{likeId}/")
    Call<ResponseBody> unlikeArticle(@Path("likeId") String likeId, @HeaderMap Map<String, String> header);

    /**
     * A `Completable` completes on any 2xx status and otherwise fails with `HttpException`. The
     * body is never parsed, so error details can only be read from the exception's response.
     */
    @DELETE("feeds/api/like/{likeId}/")
    Completable newUnlikeArticle(@Path("likeId") String likeId, @HeaderMap Map<String, String> header);

    @GET("feeds/api/categories/")
    Call<ResponseBody> getCategory(@HeaderMap Map<String, String> header);
    /**
     * Same categories request as `getCategory`, parsed into `NewsCategoryResponse` and delivered
     * as a single emission followed by completion.
     */
    @GET("feeds/api/categories/")
    Observable<Response<NewsCategoryResponse>> getNewCategory(@HeaderMap Map<String, String> header);

    @GET("profiles/api/membership/")
    Call<ResponseBody> getMembershipList(@HeaderMap Map<String, String> header);

    /**
     * Membership and event payments post to the same path. Only the declared body type,
     * `PaymentMembershipParam` or `PaymentEventParam`, decides which fields are serialized.
     */
    @POST("sprint/payment/")
    Call<ResponseBody> membershipPayment(@HeaderMap Map<String, String> header, @Body PaymentMembershipParam body);

    @POST("sprint/payment/")
    Call<ResponseBody> eventPayment(@HeaderMap Map<String, String> header, @Body PaymentEventParam body);

    /**
     * Succeeds only on a 2xx status. A non-2xx reply is delivered as an `HttpException`, not as a
     * parsed body.
     */
    @POST("profiles/api/users/reset_password/")
    Completable resetPassword(@HeaderMap Map<String, String> header, @Body ResetPasswordParam body);

    @GET("rewards/api/categories/")
    Call<ResponseBody> getRewardCategories(@HeaderMap Map<String, String> header, @Query("type") String type);
    /**
     * The `type` query is optional; passing null requests the categories without that filter. The
     * typed result expects a list.
     */
    @GET("rewards/api/categories/")
    Single<Response<List<GetRewardCategory>>> newGetRewardCategories(@HeaderMap Map<String, String> header, @Query("type") String type);

    @GET("rewards/api/rewards/{id}/")
    Call<ResponseBody> getRewardsDetail(@HeaderMap Map<String, String> header, @Path("id") String rewardID);
    @GET("rewards/api/rewards/{id}/")
    Single<Response<GetRewardDetail>> newGetRewardsDetail(@HeaderMap Map<String, String> header, @Path("id") String rewardID);

    @GET("rewards/api/rewards/dashboard/")
    Single<Response<GetRewardDashboard>> getRewardDashboard(@HeaderMap Map<String, String> header);

    @GET("wallet/api/wallet/{walletId}/")
    Call<ResponseBody> getWalletDetail(@HeaderMap Map<String, String> header, @Path("walletId") String walletId);
    /**
     * Typed twin of `getWalletDetail` that fetches a single wallet entry by the id in the path.
     */
    @GET("wallet/api/wallet/{walletId}/")
    Single<Response<GetMyVoucherDetail>> newGetWalletDetail(@HeaderMap Map<String, String> header, @Path("walletId") String walletId);

    @POST("feeds/api/favorites/")
    @Multipart
    Call<ResponseBody> bookmarkArticle(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);
    /**
     * Bookmarking uses multipart parts, not a JSON body; the annotation order on the method has no
     * effect. Removal is by the favorite id from the bookmark record, through the `DELETE` methods
     * below.
     */
    @POST("feeds/api/favorites/")
    @Multipart
    Single<Response<BookmarkArticleResponse>> newBookmarkArticle(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    @DELETE("feeds/api/favorites/{favoriteId}/")
    Call<ResponseBody> unbookmarkArticle(@Path("favoriteId") String path, @HeaderMap Map<String, String> header);
    @DELETE("feeds/api/favorites/{favoriteId}/")
    Completable newUnbookmarkArticle(@Path("favoriteId") String path, @HeaderMap Map<String, String> header);

    @GET("feeds/api/favorites/")
    Call<ResponseBody> getNewsBookmark(@HeaderMap Map<String, String> header);
    @GET("feeds/api/favorites/")
    Single<Response<GetBookmarkList>> getNewNewsBookmark(@HeaderMap Map<String, String> header);

    @GET("feeds/api/comments/")
    Call<ResponseBody> getNewsComment(@Query("feed") String type, @Query("page") String page, @HeaderMap Map<String, String> header);
    /**
     * `page` is a `String` query; null leaves it out, while any given value, numeric or not, is
     * sent as written.
     */
    @GET("feeds/api/comments/")
    Single<Response<GetCommentResponse>> getNewNewsComment(@Query("feed") String type, @Query("page") String page, @HeaderMap Map<String, String> header);
    /**
     * Even though this is a multipart POST, the feed id goes in the URL query string while the
     * comment fields travel as parts in the body.
     */
    @POST("feeds/api/comments/")
    @Multipart
    Call<ResponseBody> newComment(@Query("feed") String id, @PartMap() Map<String, RequestBody> partMap, @HeaderMap Map<String, String> header);
    @POST("feeds/api/comments/")
    @Multipart
    Completable newNewComment(@Query("feed") String id, @PartMap() Map<String, RequestBody> partMap, @HeaderMap Map<String, String> header);

    @GET("profiles/api/departments/directory/")
    Single<Response<List<DirectoryDeptResponse>>> getAllDirDepartment(@HeaderMap Map<String, String> header);


    /**
     * The boolean is rendered as the text `true` or `false` in the `pagination` query parameter.
     */
    @GET("profiles/api/users/directory/")
    Single<Response<List<DirectoryUserResponse>>> getAllUserDir(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);


    @GET("acl/api/request_access/")
    Call<ResponseBody> getAllPendingContactReq(@HeaderMap Map<String, String> header);

    @GET("acl/api/permissions/")
    Call<ResponseBody> getAllDirPermission(@HeaderMap Map<String, String> header);
    //Greetings

    @GET("events/api/greetings/today/")
    Call<ResponseBody> getGreeting(@HeaderMap Map<String, String> header);

    /**
     * Declares the same GET, path and response type as `newGetGreeting` below, so the two produce
     * identical requests.
     */
    @GET("events/api/greetings/today/")
    Single<Response<GreetingResponse>> getNewGreeting(@HeaderMap Map<String, String> header);

    @GET("events/api/greetings/today/")
    Single<Response<GreetingResponse>> newGetGreeting(@HeaderMap Map<String, String> header);

    /**
     * Monthly greetings are parsed as a list of the nested `Birthday` type, not as a full
     * `GreetingResponse`.
     */
    @GET("events/api/greetings/monthly/")
    Single<Response<List<GreetingResponse.Birthday>>> getAllGreeting(@HeaderMap Map<String, String> header);

    @GET("push_notifications/api/notifications/")
    Call<ResponseBody> getNotificationList(@HeaderMap Map<String, String> header);

    @GET("push_notifications/api/notifications/")
    Single<Response<GetNotification>> getNotification(@HeaderMap Map<String, String> header);

    @GET("push_notifications/api/notifications/categories/")
    Single<Response<ResponseBody>> getNotificationCategory(@HeaderMap Map<String, String> header);

    /**
     * PUT with no declared body; Retrofit sends an empty body. The read flag is set purely by the
     * path segment `{position}` followed by `mark_read`.
     */
    @PUT("push_notifications/api/notifications/{position}/mark_read/")
    Single<Response<ResponseBody>> newSetNotificationReadStatus(@Path("position") String position, @HeaderMap Map<String, String> header);

    @PUT("push_notifications/api/notifications/{position}/mark_read/")
    Call<ResponseBody> setNotificationReadStatus(@Path("position") String position, @HeaderMap Map<String, String> header);

    /**
     * Removes a push registration by its id; `registerFcm` and `newRegisterFcm` near the end
     * create such registrations.
     */
    @DELETE("push_notifications/api/fcm/{regId}/")
    Single<Response<ResponseBody>> newDeleteFcm(@Path("regId") String regId, @HeaderMap Map<String, String> header);

    @DELETE("push_notifications/api/fcm/{regId}/")
    Call<ResponseBody> deleteFcm(@Path("regId") String regId, @HeaderMap Map<String, String> header);

    @GET("feeds/api/list/feautured/")
    Call<ResponseBody> getFeaturedNews(@HeaderMap Map<String, String> header);

    @DELETE("push_notifications/api/notifications/{position}/")
    Call<ResponseBody> deleteNotification(@Path("position") String position, @HeaderMap Map<String, String> header);

    /**
     * Typed as a raw body, so a successful delete may return any content, or none, without a
     * conversion error.
     */
    @DELETE("push_notifications/api/notifications/{position}/")
    Single<Response<ResponseBody>> newDeleteNotification(@Path("position") String position, @HeaderMap Map<String, String> header);

    @POST("push_notifications/api/notifications/bulk_delete/")
    Completable deleteMultipleNotification(@HeaderMap Map<String, String> header, @Body DeleteMultipleNotification param);

    /**
     * Bulk mark-as-read posts its parameter object, not individual ids in the path as
     * `newSetNotificationReadStatus` does.
     */
    @POST("push_notifications/api/notifications/mark_all_reads/")
    Completable markAsReadNotificationBulk(@HeaderMap Map<String, String> header, @Body MarkAsReadNotificationBulk param);

    @GET("profiles/api/contact_details/emergency_contact/")
    Call<ResponseBody> getContactSupport(@HeaderMap Map<String, String> header);

    /**
     * The RSVP choice is a string-to-string map serialized as the body. `newSetEventRsvp` sends
     * the same request but parses the reply into `ChangeRsvpResponse`.
     */
    @POST("events/api/events/{id}/rsvp/")
    Call<ResponseBody> setEventRsvp(@HeaderMap Map<String, String> header, @Path("id") String eventId, @Body Map<String, String> body);

    /**
     * Same path as the upcoming and today lists, but declared to return a bare list, not
     * `GetEventList`, so the reply must convert to a list for this call to succeed.
     */
    @GET("events/api/events/")
    Single<Response<List<ResultsItem>>> getAllEventList(@HeaderMap Map<String, String> header, @Query("pagination") String paginationOff);

    /**
     * `is_upcoming` is sent as `true` or `false`; `getTodayEventList` uses `is_today` the same way
     * on the same path.
     */
    @GET("events/api/events/")
    Single<Response<GetEventList>> getUpcomingEventList(@HeaderMap Map<String, String> header, @Query("is_upcoming") boolean isUpcoming, @Query("pagination") String paginationOff);

    @GET("events/api/events/")
    Single<Response<GetEventList>> getTodayEventList(@HeaderMap Map<String, String> header, @Query("is_today") boolean isToday, @Query("pagination") String paginationOff);

    @GET("events/api/events/{id}/")
    Call<ResponseBody> getEventDetail(@HeaderMap Map<String, String> header, @Path("id") String eventId);

    @GET("events/api/events/{id}/")
    Single<Response<GetEventDetail>> newGetEventDetail(@HeaderMap Map<String, String> header, @Path("id") String eventId);

    @GET("photo_galleries/api/event_gallery/{id}/")
    Call<ResponseBody> getEventPhoto(@HeaderMap Map<String, String> header, @Path("id") String eventId);

    /**
     * Uploads one photo plus form fields to an event gallery. The event id fills the path even
     * though it is the last parameter, since Retrofit maps arguments by annotation, not by
     * position.
     */
    @Multipart
    @POST("photo_galleries/api/event_gallery/{id}/upload/")
    Call<ResponseBody> sendEventPhoto(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap, @Part MultipartBody.Part image, @Path("id") String eventId);

    /**
     * `surveyType` is a primitive `int` and is always sent as the `type` query.
     * `getVerifyReqSurveyPoll` calls the same path with no query.
     */
    @GET("survey/api/survey/")
    Call<ResponseBody> getAllSurvey(@HeaderMap Map<String, String> header, @Query("type") int surveyType);

    @GET("survey/api/survey/")
    Call<ResponseBody> getVerifyReqSurveyPoll(@HeaderMap Map<String, String> header);

    @GET("survey/api/survey/currencies/")
    Call<ResponseBody> getCurrencyList(@HeaderMap Map<String, String> header);

    @GET("survey/api/survey_category/")
    Call<ResponseBody> getSurveyCategory(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);

    /**
     * Typed twin of `getSurveyCategory` that expects a list of categories.
     */
    @GET("survey/api/survey_category/")
    Single<Response<List<GetSurveyCategory>>> getSurveyCategoryNew(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);

    @Multipart
    @POST("survey/api/survey_like/")
    Call<ResponseBody> likeSurveyPoll(@HeaderMap Map<String, String> header, @PartMap Map<String, RequestBody> partMap);

    /**
     * Same endpoint as `likeSurveyPoll`, parsed as `LikeArticleResponse`, so survey likes can
     * reuse the article-like model.
     */
    @Multipart
    @POST("survey/api/survey_like/")
    Single<Response<LikeArticleResponse>> pollingLikeArticle(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    @DELETE("feeds/api/survey_like/{likeId}/")
    Completable pollingUnlikeArticle(@Path("likeId") String likeId, @HeaderMap Map<String, String> header);

    /**
     * Survey comments can be posted three ways on this path: as multipart parts returning the raw
     * body, as a serialized `PollingCommentParam` returning `CommentListResponse`, or as parts
     * parsed into `LikeArticleResponse`.
     */
    @Multipart
    @POST("survey/api/survey_comment/")
    Call<ResponseBody> postCommentPolling(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    @POST("survey/api/survey_comment/")
    Single<Response<CommentListResponse>> postPollingComment(@HeaderMap Map<String, String> header, @Body PollingCommentParam body);

    @Multipart
    @POST("survey/api/survey_comment/")
    Call<LikeArticleResponse> postCommentPoll(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    /**
     * Creating a survey, saving a draft and creating a quiz all POST to this path; only the
     * serialized body type differs between them.
     */
    @POST("survey/api/survey/")
    Call<ResponseBody> createSurveyPoll(@HeaderMap Map<String, String> header, @Body CreateSurveyPollParam body);

    @POST("survey/api/survey/")
    Completable newCreateSurveyPoll(@HeaderMap Map<String, String> header, @Body CreateSurveyPollParam body);

    @POST("survey/api/survey/")
    Call<ResponseBody> saveDraftSurveyPoll(@HeaderMap Map<String, String> header, @Body SaveDraftSurveyPollParam body);

    /**
     * Draft edits use PUT on the survey id, with the body class `EditDraftSurveyPollParam`.
     */
    @PUT("survey/api/survey/{id}/")
    Call<ResponseBody> editDraftSurveyPoll(@Path("id") String id, @Body EditDraftSurveyPollParam body, @HeaderMap Map<String, String> header);

    @POST("survey/api/survey/{id}/")
    Call<ResponseBody> editSurveyPoll(@HeaderMap Map<String, String> header, @Path("id") String id, @Body EditSurveyPollParam body);

    @GET("survey/api/survey/{id}/")
    Call<ResponseBody> getSurveyPollDetail(@HeaderMap Map<String, String> header, @Path("id") String id);

    @GET("survey/api/survey/{id}/")
    Single<Response<GetSurveyPollDetail>> getNewSurveyPollDetail(@HeaderMap Map<String, String> header, @Path("id") String id);

    /**
     * The caller supplies the target URL. A relative value is resolved against the base URL, while
     * an absolute one replaces it entirely, so the survey id must already be inside the string.
     * `newSubmitFilledSurveyPoll` builds the URL from an id instead.
     */
    @POST
    Call<ResponseBody> submitFilledSurveyPoll(@HeaderMap Map<String, String> header,
                                              @Url String answer,
                                              @Body SubmitFilledSurveyPollParam body);

    @POST("survey/api/survey/{id}/answer/")
    Completable newSubmitFilledSurveyPoll(@HeaderMap Map<String, String> header,
                                              @Path("id") String id,
                                              @Body SubmitFilledSurveyPollParam body);



    /**
     * Lists active surveys. `type` is a primitive `int`, so it is always present in the query.
     */
    @GET("survey/api/survey/active_survey/")
    Single<Response<GetSurveyPollListResponse>> getSurveyPollList(@HeaderMap Map<String, String> header,
                                                                  @Query("type") int type);

    @GET("survey/api/survey/{id}/statistic_answer/")
    Call<ResponseBody> getSurveyAnswerStatistic(@HeaderMap Map<String, String> header,
                                      @Path("id") String id);

    /**
     * Typed twin of `getSurveyAnswerStatistic`, parsing the per-answer statistics into
     * `GetSurveyPollResult`.
     */
    @GET("survey/api/survey/{id}/statistic_answer/")
    Single<Response<GetSurveyPollResult>> getSurveyPollResult(@HeaderMap Map<String, String> header,
                                                              @Path("id") String id);

    /**
     * Approval sends a `HashMap<String, Object>`, so values of any type are serialized by the
     * converter into the body.
     */
    @POST("survey/api/survey/{id}/approve/")
    Call<ResponseBody> approveSurveyPoll(@Path("id") String id,
                                         @HeaderMap Map<String, String> header,
                                         @Body HashMap<String, Object> body);

    /**
     * Rejection is sent as multipart parts, unlike approval, which uses a converter-serialized map
     * body.
     */
    @Multipart
    @POST("survey/api/survey/{id}/reject/")
    Call<ResponseBody> rejectSurveyPoll(@HeaderMap Map<String, String> header, @Path("id") String id,
                                                                    @PartMap Map<String, RequestBody> partMap);

    @POST("survey/api/survey/")
    Call<ResponseBody> createQuiz(@HeaderMap Map<String, String> header, @Body CreateQuizParam body);

    /**
     * Same request as `createQuiz`, delivered as a `Single` with the raw body.
     */
    @POST("survey/api/survey/")
    Single<Response<ResponseBody>> newCreateQuiz(@HeaderMap Map<String, String> header, @Body CreateQuizParam body);

    @PUT("survey/api/survey/{id}/")
    Call<ResponseBody> editQuiz(@Path("id") String id, @Body EditQuizParam body, @HeaderMap Map<String, String> header);

    @GET("survey/api/quiz_category/")
    Call<ResponseBody> getQuizCategory(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);

    /**
     * Typed twin of `getQuizCategory` that expects a list of categories.
     */
    @GET("survey/api/quiz_category/")
    Single<Response<List<GetQuizCategoryResponse>>> getNewQuizCategory(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);

    @GET("survey/api/survey/quiz_list/")
    Call<ResponseBody> getQuizList(@HeaderMap Map<String, String> header, @Query("category") String category);

    /**
     * A null category drops the query parameter, requesting the list without that filter.
     */
    @GET("survey/api/survey/quiz_list/")
    Single<Response<List<GetQuizListResponse>>> getNewQuizList(@HeaderMap Map<String, String> header, @Query("category") String category);

    @GET("survey/api/survey/{id}/")
    Call<ResponseBody> getQuizDetail(@HeaderMap Map<String, String> header, @Path("id") String id);

    /**
     * Same path as survey detail but parsed as one `GetQuizListResponse`, so quiz and survey
     * details share an endpoint with different models.
     */
    @GET("survey/api/survey/{id}/")
    Single<Response<GetQuizListResponse>> getNewQuizDetail(@HeaderMap Map<String, String> header, @Path("id") String id);

    /**
     * Both `newSubmitQuizAnswer` and `submitQuizAnswer` return `GetQuizResult`, but they hit
     * different endpoints with different body types. Which one to call depends on whether a
     * survey-based quiz or a training session is being answered.
     */
    @POST("survey/api/survey/{id}/answer_quiz/")
    Single<Response<GetQuizResult>> newSubmitQuizAnswer(@HeaderMap Map<String, String> header,
                                                          @Path("id") String id,
                                                          @Body SubmitQuizAnswerParam body);

    @POST("events/api/training_session/{id}/answer_session/")
    Single<Response<GetQuizResult>> submitQuizAnswer(@HeaderMap Map<String, String> header,
                                        @Path("id") String id,
                                        @Body GetQuizResultParam body);

    /**
     * Adds a quiz category with an image part; a null image is skipped, leaving only the map
     * parts.
     */
    @Multipart
    @POST("survey/api/quiz_category/")
    Call<ResponseBody> addNewQuizCategory(@HeaderMap Map<String, String> header,
                                                              @PartMap Map<String, RequestBody> partMap,
                                                              @Part MultipartBody.Part image);
    @POST("survey/api/survey_category/")
    Call<ResponseBody> addSurveyCategory(@HeaderMap Map<String, String> header, @Body AddSurveyCategory body);
    /**
     * Analytics events return a raw body, so the caller only needs `isSuccessful()` on the wrapped
     * response.
     */
    @POST("analytic/api/activity/")
    Single<Response<ResponseBody>> sendAnalyticData(@Body AnalyticParam body, @HeaderMap Map<String, String> header);

    @GET("job-vacancy/api/job-vacancy/")
    Single<Response<JobVacancyResponse>> getJobVacancy(@HeaderMap Map<String, String> header);

    /**
     * Referral with two optional files. Either file part may be null, and Retrofit leaves it out
     * while still sending the remaining parts.
     */
    @Multipart
    @POST("job-vacancy/api/referral/")
    Single<Response<ResponseBody>> addEmployeeReferral(@HeaderMap Map<String, String> header,
                                                       @PartMap Map<String, RequestBody> partMap,
                                                       @Part MultipartBody.Part image,
                                                       @Part MultipartBody.Part resume);

    @POST("messages/api/send/")
    Single<Response<ResponseBody>> addBusinessReferral(@HeaderMap Map<String, String> header, @Body AddBusinessReferralParam body);

    /**
     * The leading slash makes this path resolve from the host root, replacing any path segment in
     * the base URL, whereas `addBusinessReferral`'s relative path is appended to the base URL. The
     * two reach the same endpoint only when the base URL has no path beyond the host.
     */
    @POST("/messages/api/send/")
    Single<Response<ResponseBody>> referralChubb(@HeaderMap Map<String, String> header, @Body HashMap<String, Object> body);

    /**
     * The slug is substituted into the path and percent-encoded where needed; null throws when the
     * request is built.
     */
    @GET("profiles/api/organizations/{organization_slug}/")
    Single<Response<OrganizationResponse>> getOrganization(@HeaderMap Map<String, String> header, @Path("organization_slug") String organizationSlug);

    @GET("profiles/api/departments/")
    Single<Response<List<GetOrganizationDept>>> getOrganizationDept(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);

    @GET("services/api/connect/")
    Single<Response<GetConnectedDeviceResponse>> newGetConnectedDevice(@HeaderMap Map<String, String> header);

    @GET("services/api/connect/")
    Call<ResponseBody> getConnectedApp(@HeaderMap Map<String, String> header);

    /**
     * Disconnect is a POST with no declared body, addressed only by the device segment in the
     * path.
     */
    @POST("services/api/disconnect/{device}/")
    Call<ResponseBody> disconnectDevice(@Path("device") String device, @HeaderMap Map<String, String> header);

    @POST("services/api/disconnect/{device}/")
    Completable newDisconnectDevice(@Path("device") String device, @HeaderMap Map<String, String> header);

    /**
     * GET to a caller-supplied URL. An absolute URL is used as-is, even if it points at another
     * host, and only the header map is added.
     */
    @GET
    Call<ResponseBody> sendConnectedDeviceToken(@Url String url, @HeaderMap Map<String, String> header);

    /**
     * Multipart and serialized-body variants of the same login endpoint, chosen by the static
     * parameter types.
     */
    @Multipart
    @POST("profiles/api/oauth/tbp/")
    Single<Response<LoginResponse>> tbpLogin(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    @POST("profiles/api/oauth/tbp/")
    Call<LoginResponse> tbpLogin(@Body TbpLoginParam body, @HeaderMap Map<String, String> header);

    @GET("profiles/api/departments/")
    Call<ResponseBody> getDepartment(@HeaderMap Map<String, String> header, @Query("pagination") boolean paginationOn);

    @POST("acl/api/request_access/")
    Call<ResponseBody> requestDirPermission(@Body HashMap<String, Object> body, @HeaderMap Map<String, String> header);

    /**
     * Approve and reject share the same request id in the path and send a converter-serialized map
     * body.
     */
    @POST("acl/api/request_access/{pk}/approve/")
    Call<ResponseBody> approveReq(@Path("pk") String pk,
                                  @Body HashMap<String, Object> body,
                                  @HeaderMap Map<String, String> header);

    @POST("acl/api/request_access/{pk}/reject/")
    Call<ResponseBody> rejectReq(@Path("pk") String pk,
                                 @Body HashMap<String, Object> body,
                                 @HeaderMap Map<String, String> header);

    @POST("profiles/api/user_appreciation/")
    Call<ResponseBody> appreciateUser(@Body AppreciateUserParam body, @HeaderMap Map<String, String> header);

    @GET("events/api/announcements/{id}/")
    Call<ResponseBody> getAnnouncementDetail(@HeaderMap Map<String, String> header, @Path("id") String id);

    @GET("events/api/announcements/{id}/")
    Single<Response<GetAnnouncementDetail>> getNewAnnouncementDetail(@HeaderMap Map<String, String> header, @Path("id") String id);

    @GET("events/api/remainders/")
    Single<Response<GetReminderList>> getReminderList(@HeaderMap Map<String, String> header);

    @GET("profiles/api/users/current/")
    Call<ResponseBody> getProfileDetail(@HeaderMap Map<String, String> header);

    @GET("profiles/api/users/current/")
    Single<Response<GetProfileDetail>> newGetProfileDetail(@HeaderMap Map<String, String> header);

    /**
     * Declared to return `String`, so a converter able to produce a `String` must be registered,
     * or the call fails when the service method is first used.
     */
    @POST("events/api/remainders/")
    Single<Response<String>> postReminder(@HeaderMap Map<String, String> header, @Body HashMap<String, Object> body);

    /**
     * `searchUser` and `getUser` share this path and differ only in the query: free-text `search`
     * versus an exact `email` value.
     */
    @GET("profiles/api/users/")
    Single<Response<GetUser>> searchUser(@HeaderMap Map<String, String> header, @Query("search") String query);

    @GET("profiles/api/users/")
    Single<Response<GetUser>> getUser(@HeaderMap Map<String, String> header, @Query("email") String query);

    @GET("feeds/api/list/dashboard/")
    Single<Response<GetFeedDashboard>> getFeedDashboard(@HeaderMap Map<String, String> header);

    /**
     * `page` is a boxed `Integer`, so null omits it from the URL, unlike the primitive page
     * parameters used elsewhere.
     */
    @GET("groups/api/groups/")
    Single<Response<GroupResponse>> getGroup(@HeaderMap Map<String, String> header,
                                             @Query("page") Integer page);

    /**
     * Leading-slash path: it resolves from the host root, not under any path in the base URL. The
     * same holds for the other group endpoints written with a slash.
     */
    @GET("/groups/api/groups/{id}/")
    Single<Response<GroupResult>> getDetailGroup(@HeaderMap Map<String, String> header,@Path("id") Integer id);

    @GET("events/api/announcement/{announcementId}/likes/")
    Single<Response<GetLikeAnnouncementListResponse>> getLikeAnnouncementList(@HeaderMap Map<String, String> header, @Path("announcementId") int announcementId);

    @POST("events/api/announcement/{announcementId}/likes/")
    Single<Response<LikeAnnouncementResponse>> likeAnnouncement(@HeaderMap Map<String, String> header, @Path("announcementId") int announcementId);

    /**
     * Removal is keyed by the like's id, not by the announcement id used to create the like.
     */
    @DELETE("events/api/announcement/like/{likeId}/")
    Single<Response<Announcement>> unlikeAnnouncement(@HeaderMap Map<String, String> header, @Path("likeId") int likeId);

    @POST("/events/api/events/{id}/checkin_paid_event/")
    Call<ResponseBody> attendeesCheckIn(@Path("id") String eventID, @HeaderMap Map<String, String> header, @Body CheckInAttendeesParam body);

    /**
     * Forum posts for a group, paged by a nullable `Integer` page.
     */
    @GET("/groups/api/groups/{id}/posts/")
    Single<Response<ForumResponse>> getForumPost(@HeaderMap Map<String, String> header,
                                                 @Path("id") Integer id,
                                                 @Query("page") Integer page);

    /**
     * A null `pk` throws when the request is built, because path arguments must not be null.
     */
    @GET("mobile/api/platforms/{pk}/")
    Single<Response<ForceUpdateResponse>> getForceUpdate(@HeaderMap Map<String, String> header, @Path("pk") Integer pk);

    @GET("challenges/api/user_challenges/")
    Single<Response<GetChallengesResponse>> newGetChallenge(@HeaderMap Map<String, String> header);

    @GET("challenges/api/challenges/{challengeID}/")
    Single<Response<ChallengeDetailModel>> newGetChallengeDetail(@HeaderMap Map<String, String> header, @Path("challengeID") String challengeID);

    /**
     * Same request as `newGetChallengeDetail`, returned as a `Call`, so the caller can use
     * `execute()` or `enqueue()`.
     */
    @GET("challenges/api/challenges/{challengeID}/")
    Call<ChallengeDetailModel> newGetChallengeDetailRetrofit(@HeaderMap Map<String, String> header, @Path("challengeID") String challengeID);


    /**
     * A null `challengeID` omits the `challenge_id` query parameter instead of sending an empty
     * value.
     */
    @GET("challenges/api/userlist/")
    Call<GetParticipantsResponse> newGetUserListRetrofit(@HeaderMap Map<String, String> header, @Query("challenge_id") Integer challengeID);

    @POST("challenges/api/challenge_notification/")
    Call<UserActivityResponse> newSendInvitationsRetrofit(@HeaderMap Map<String, String> header, @Body SendInvitationParam param);

    /**
     * Joining a team challenge and proceeding with a challenge POST different body types to the
     * same user-activity path.
     */
    @POST("challenges/api/user_activity/")
    Call<UserActivityResponse> newJoinTeamChallenge(@HeaderMap Map<String, String> header, @Body JoinTeamChallengeParam param);

    @POST("challenges/api/user_activity/")
    Call<UserActivityResponse> newProceedChallengeRetrofit(@HeaderMap Map<String, String> header, @Body ProceedChallengeParam param);

    /**
     * PUT with a free-form `JsonObject`, so the caller builds the fields by hand rather than
     * through a parameter class.
     */
    @PUT("challenges/api/user_activity/")
    Call<UserActivityResponse> newProceedChallengeStepRetrofit(@HeaderMap Map<String, String> header, @Body JsonObject param);

    /**
     * Each named `RequestBody` becomes a form-data part with that name, and a null one is skipped.
     * The file part is added after the five named parts.
     */
    @Multipart
    @POST("challenges/api/user_activity/")
    Call<UserActivityResponse> newProceedChallengeArRetrofit(@HeaderMap Map<String, String> header,
                                                             @Part("challenge") RequestBody challengeId,
                                                             @Part("target") RequestBody targetId,
                                                             @Part("type") RequestBody typeId,
                                                             @Part("status") RequestBody status,
                                                             @Part("user") RequestBody userId,
                                                             @Part MultipartBody.Part file);

    /**
     * The varargs file array adds each non-null element as its own part. Passing no files sends
     * only the four named parts.
     */
    @Multipart
    @POST("challenges/api/user_activity/")
    Call<UserActivityResponse> newSubmitWriteArticleRetrofit(@HeaderMap Map<String, String> header,
                                             @Part("challenge") RequestBody challengeId,
                                             @Part("target") RequestBody targetId,
                                             @Part("type") RequestBody typeId,
                                             @Part("user_activity") RequestBody typeUserActivity, @Part MultipartBody.Part... files);

    @POST("challenges/api/suggested_challenge/")
    Single<Response<SuggestChallengeResponse>> newSubmitSuggestChallenge(@HeaderMap Map<String, String> header, @Body SuggestChallengeParam param);

    @POST("events/api/events/{id}/rsvp/")
    Single<Response<ChangeRsvpResponse>> newSetEventRsvp(@HeaderMap Map<String, String> header, @Path("id") String path, @Body Map<String,String> param);

    /**
     * The timeframe fills the path and `date` is optional. `newGetPointHistory` sends the same
     * request and parses a list of `HistoryResponse`.
     */
    @GET("finance/api/transactions/{timeframe}/")
    Call<ResponseBody> getPointHistory(@HeaderMap Map<String, String> header, @Path("timeframe") String timeframe, @Query("date") String date);
    /**
     * Point and star histories use separate path roots but the same query parameters and element
     * type.
     */
    @GET("finance/api/transactions/{timeframe}/")
    Single<Response<List<HistoryResponse>>> getActivHistoryPoint(@HeaderMap Map<String, String> header, @Path("timeframe") String timeframe, @Query("category") String transactionTyoe, @Query("date") String date);

    @GET("finance/api/star_transactions/{timeframe}/")
    Single<Response<List<HistoryResponse>>> getActivHistoryStar(@HeaderMap Map<String, String> header, @Path("timeframe") String timeframe, @Query("category") String transactionTyoe, @Query("date") String date);
    @GET("rewards/api/banks")
    Single<Response<BankListResponse>> getBankList(@HeaderMap Map<String, String> header);

    /**
     * Each map entry becomes one query parameter. A null map, key or value throws when the request
     * is built.
     */
    @GET("rewards/api/locations/nearby/")
    Single<Response<GetNearbyRewardsResponse>> getNearbyReward(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> parameter);

    /**
     * Rewards fetched from a URL the caller supplies in full; relative values resolve against the
     * base URL.
     */
    @GET
    Call<ResponseBody> getRewards(@Url String url, @HeaderMap Map<String, String> header);

    @GET("rewards/api/rewards/")
    Single<Response<GetRewardsResponse>> newGetRewards(@HeaderMap Map<String, String> header, @QueryMap Map<String, String> parameter);

    @GET("rewards/api/cities/")
    Single<Response<GetRewardsCityResponse>> getRewardsCity(@HeaderMap Map<String, String> header);

    /**
     * POST to a caller-built URL with a map body, so both the target and the payload are decided
     * at the call site.
     */
    @POST
    Single<Response<ResponseBody>> useVoucher(@Url String url, @HeaderMap Map<String, String> header,  @Body Map<String, Object> params);

    /**
     * Redemption with an untyped map body; the typed redemption methods below post to the same
     * path.
     */
    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> newRedeemReward(@HeaderMap Map<String, String> header, @Body Map<String, Object> param);

    /**
     * `is_available` and `page` are primitives, so both are always sent.
     */
    @GET("wallet/api/wallet/")
    Single<Response<GetVoucherList>> getNewVoucherList(@HeaderMap Map<String, String> header, @Query("is_available") boolean isAvailable, @Query("page") int page);

    @GET("wallet/api/wallet/")
    Single<Response<GetVoucherList>> getVoucherList(@HeaderMap Map<String, String> header, @Query("page") int page);

    /**
     * Both queries are strings, and null omits either one.
     */
    @GET("wallet/api/wallet/")
    Single<Response<GetVoucherList>> getVoucherPointList(@HeaderMap Map<String, String> header, @Query("is_used") String isUsed, @Query("pagination") String paginationOff);

    @Multipart
    @POST("wallet/api/use_voucher/")
    Call<ResponseBody> redeemMobilePulsaVoucher(@HeaderMap Map<String, String> header, @PartMap Map<String, RequestBody> partMap);

    /**
     * Seven `redeemReward` overloads share one path. The compiler picks one from the static type
     * of the body argument, so passing a variable declared with a broader type chooses a different
     * overload or fails to compile.
     */
    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body Map<String, Object> body);

    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body RedeemDataTopupParam body);

    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body MobileTopupRedeemParam body);

    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body RedeemEvoucherParam body);

    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body RedeemElectricityParam body);

    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body PromoCodeRedeemParam body);

    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> redeemReward(@HeaderMap Map<String, String> header, @Body RedeemNewEvoucherParam body);

    /**
     * Group reviews are paged by a nullable `Integer`; null omits `page`.
     */
    @GET("groups/api/groups/{id}/reviews/")
    Single<Response<GroupReviewResponse>> getGroupReviewList(@HeaderMap Map<String, String> header,
                                             @Path("id") Integer id,
                                             @Query("page") Integer page);

    /**
     * Form fields are sent as given, and a null `rating` leaves `star` out of the form.
     */
    @FormUrlEncoded
    @POST("/groups/api/group_reviews/")
    Single<Response<GroupReview>> writeGroupReview(@HeaderMap Map<String, String> header,
                                               @Field("group") String id,
                                               @Field("review") String review,
                                               @Field("star") Integer rating);

    /**
     * Joining sends a parameter object, while cancelling is addressed by the membership id in the
     * path.
     */
    @POST("/groups/api/group_members/member_request/")
    Single<Response<ResponseJoinMember>> requestJoinMember(@HeaderMap Map<String, String> header, @Body JoinGroupParam param);

    @POST("/groups/api/group_members/{id}/cancel_request/")
    Single<Response<String>> requestCancelJoinGroup(@HeaderMap Map<String, String> header, @Path("id")Integer id);

    @POST("/groups/api/group_members/leave_group/")
    Single<Response<String>> requestLeaveGroup(@HeaderMap Map<String, String> header, @Body LeaveGroupParam param);

    @GET("groups/api/groups/{id}/members/")
    Single<Response<GroupMemberResponse>> getGroupMemberList(@HeaderMap Map<String, String> header,
                                                             @Path("id") Integer id,
                                                             @Query("page") Integer page);

    /**
     * `editPost` (PATCH) and `deletePost` address `/groups/api/comment/{id}/`, while `editComment`
     * (PUT) and `deleteComment` address `/groups/api/reply/{id}/`, so the id passed must belong to
     * the matching kind of record.
     */
    @PATCH("/groups/api/comment/{id}/")
    Single<Response<CreatePostResponse>> editPost(@HeaderMap Map<String, String> header,@Path("id") Integer id,
                                                  @Body EditCommentPostParam param);

    @DELETE("/groups/api/comment/{id}/")
    Single<Response<ResponseBody>> deletePost(@HeaderMap Map<String, String> header,@Path("id") Integer id);

    /**
     * `createPost` and `quotePost` send the same form field to the same path and differ only in
     * the type the reply is parsed into.
     */
    @FormUrlEncoded
    @POST("/groups/api/post/{id}/comments/")
    Single<Response<CreatePostResponse>> createPost(@HeaderMap Map<String, String> header, @Path("id") Integer id, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("/groups/api/comment/{id}/replies/")
    Single<Response<ReplyPostResponse>> replyPost(@HeaderMap Map<String, String> header, @Path("id") Integer id, @Field("comment") String comment);
    @FormUrlEncoded
    @POST("/groups/api/post/{id}/comments/")
    Single<Response<ReplyPostResponse>> quotePost(@HeaderMap Map<String, String> header, @Path("id") Integer id, @Field("comment") String comment);

    @GET("/groups/api/comment/{id}/replies/")
    Single<Response<AllReplyPostResponse>> getAllReplyPost(@HeaderMap Map<String, String> header, @Path("id") Integer id);

    @DELETE("/groups/api/reply/{id}/")
    Single<Response<ResponseBody>> deleteComment(@HeaderMap Map<String, String> header,@Path("id") Integer id);

    /**
     * The vote value is sent as a form field; a null vote is omitted from the form.
     */
    @FormUrlEncoded
    @POST("groups/api/vote/comment/{id}/")
    Single<Response<VoteResponse>> voteRequest(@HeaderMap Map<String, String> header,@Path("id") Integer id, @Field("vote") Integer vote);

    @PUT("/groups/api/reply/{id}/")
    Single<Response<ReplyPostResponse>> editComment(@HeaderMap Map<String, String> header,@Path("id") Integer id,
                                                    @Body EditCommentPostParam param);

    @GET("/groups/api/post/{id}/")
    Single<Response<DetailPostForumResponse>> getDetailPostForum(@HeaderMap Map<String, String> header,@Path("id") Integer id);

    @GET("/groups/api/comment/{id}/as_quote")
    Single<Response<TagQuoteResponse>> getTagQuote(@HeaderMap Map<String, String> header,@Path("id") Integer id);

    /**
     * Comments under a post, paged like the group lists by a nullable page number.
     */
    @GET("/groups/api/post/{id}/comments/")
    Single<Response<PostCommentsResponse>> getPostComments(@HeaderMap Map<String, String> header,
                                                           @Path("id") Integer id,
                                                           @Query("page") Integer page);

    /**
     * The typed redemption methods all post to one path, each declaring its own body class and all
     * parsing `RedeemRewardResponse`.
     */
    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemEVoucher(@HeaderMap Map<String, String> header, @Body RedeemEvoucherParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemNewEvoucher(@HeaderMap Map<String, String> header, @Body RedeemNewEvoucherParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemPrezent(@HeaderMap Map<String, String> header, @Body RedeemPrezentReward body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemVoucherTopup(@HeaderMap Map<String, String> header, @Body VoucherTopupParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemDataTopup(@HeaderMap Map<String, String> header, @Body RedeemDataTopupParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemElectricity(@HeaderMap Map<String, String> header, @Body RedeemElectricityParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemMobileTopup(@HeaderMap Map<String, String> header, @Body MobileTopupRedeemParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemAlmicVoucher(@HeaderMap Map<String, String> header, @Body RedeemAlmicVoucherParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemPromoCode(@HeaderMap Map<String, String> header, @Body PromoCodeRedeemParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemFlash(@HeaderMap Map<String, String> header, @Body RedeemFlashParam body);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemFlashWithPass(@HeaderMap Map<String, String> header, @Body RedeemFlashWithPassParam param);

    @POST("redemptions/api/redemptions/")
    Single<Response<RedeemRewardResponse>> redeemDanaCashTransfer(@HeaderMap Map<String, String> header, @Body DanaCashTransferRedeemParam param);

    /**
     * The inquiry takes the same parameter type as the cash-transfer redemption above but posts to
     * the inquiry sub-path and parses a different response.
     */
    @POST("redemptions/api/redemptions/inquiry/")
    Single<Response<InquiryDanaCashTransferResponse>> inquiryDanaCashTransfer(@HeaderMap Map<String, String> header, @Body DanaCashTransferRedeemParam param);

    /**
     * Posts to the redemption path but returns the raw body, leaving parsing to the caller.
     */
    @POST("redemptions/api/redemptions/")
    Call<ResponseBody> requestAldmicUrl(@HeaderMap Map<String, String> header, @Body RequestAldmicUrlParam param);

    /**
     * `Single` variant of the multipart login, with HTTP errors delivered as unsuccessful
     * responses instead of as errors.
     */
    @POST("profiles/api/token-auth/")
    @Multipart
    Single<Response<LoginResponse>> newLogin(@HeaderMap Map<String, String> header, @PartMap() Map<String, RequestBody> partMap);

    /**
     * Payment status is looked up by transaction number in the path.
     */
    @GET("sprint/payment/{transactionNo}/status/")
    Call<ResponseBody> checkPaymentStatus(@HeaderMap Map<String, String> header, @Path("transactionNo") String path);

    /**
     * The platform id is fixed in the path here and in `checkSkorVersion`, whereas
     * `getForceUpdate` takes it as an argument.
     */
    @GET("mobile/api/platforms/3/")
    Call<ResponseBody> checkAxaVersion(@HeaderMap Map<String, String> header);

    @GET("mobile/api/platforms/1/")
    Call<ResponseBody> checkSkorVersion(@HeaderMap Map<String, String> header);

    @POST("services/api/activities/steps/")
    Call<ResponseBody> updateStep(@Body UpdateStepParam body, @HeaderMap Map<String, String> header);

    /**
     * Same step-update POST as `updateStep`, returned as a `Single`.
     */
    @POST("services/api/activities/steps/")
    Single<Response<ResponseBody>> newUpdateStep(@Body UpdateStepParam body, @HeaderMap Map<String, String> header);

    @POST("push_notifications/api/fcm/")
    Call<ResponseBody> registerFcm(@HeaderMap Map<String, String> header, @Body HashMap<String, String> body);

    /**
     * A `Void` body means Retrofit discards the content, so `body()` is null even on success and
     * only the status matters.
     */
    @POST("push_notifications/api/fcm/")
    Single<Response<Void>> newRegisterFcm(@HeaderMap Map<String, String> header, @Body HashMap<String, String> body);

    /**
     * Reports use a typed parameter object. The available reasons come from `getReportReasonList`.
     */
    @POST("feeds/api/report/")
    Single<Response<ResponseBody>> reportPostFeedComment(@HeaderMap Map<String, String> header, @Body ReportPostCommentParam body);

    @GET("feeds/api/report-reason")
    Single<Response<ReportReasonResponse>> getReportReasonList(@HeaderMap Map<String, String> header);

    @GET("push_notifications/api/notifications/summary/")
    Single<Response<UnreadNotification>> getUnreadNotification(@HeaderMap Map<String, String> header);

    @POST("profiles/api/users/current/set_password/")
    Call<ResponseBody> changePassword(@HeaderMap Map<String, String> header, @Body ChangePasswordParam body);

    /**
     * Same password change as `changePassword`, returned as a `Single` of the raw response.
     */
    @POST("profiles/api/users/current/set_password/")
    Single<Response<ResponseBody>> newChangePassword(@HeaderMap Map<String, String> header, @Body ChangePasswordParam body);

    @GET("feeds/api/{feedId}/likes/")
    Single<Response<GetLikeFeedListResponse>> getFeedLikeList(@HeaderMap Map<String, String> header, @Path("feedId") String feedId);

    /**
     * Star history without the `category` filter that `getActivHistoryStar` adds.
     */
    @GET("finance/api/star_transactions/{timeframe}/")
    Single<Response<List<HistoryResponse>>> getStarHistory(@HeaderMap Map<String, String> header, @Path("timeframe") String timeframe, @Query("date") String date);

    @GET("finance/api/transactions/points_summary/")
    Call<ResponseBody> getPointSummary(@HeaderMap Map<String, String> header);

    @GET("finance/api/star_transactions/stars_summary/")
    Call<ResponseBody> getStarSummary(@HeaderMap Map<String, String> header);

    @GET("finance/api/transactions/{timeframe}/")
    Single<Response<List<HistoryResponse>>> newGetPointHistory(@HeaderMap Map<String, String> header, @Path("timeframe") String timeframe, @Query("date") String date);

    /**
     * The point and star summaries are declared twice: raw `Call` versions above and typed
     * `Single` versions here.
     */
    @GET("finance/api/transactions/points_summary/")
    Single<Response<PointSummaryResponse>> newGetPointSummary(@HeaderMap Map<String, String> header);

    @GET("finance/api/star_transactions/stars_summary/")
    Single<Response<StarSummaryResponse>> newGetStarSummary(@HeaderMap Map<String, String> header);

    /**
     * Total earned points, parsed into `GetCurrentPointResponse`.
     */
    @GET("finance/api/total-earned/")
    Single<Response<GetCurrentPointResponse>> getCurrentPoint(@HeaderMap Map<String, String> header);

    /**
     * Point and star help notices are returned as raw bodies for the caller to read.
     */
    @GET("org_info/api/info/notice_point/")
    Call<ResponseBody> getPointHelp(@HeaderMap Map<String, String> header);

    @GET("org_info/api/info/notice_star/")
    Call<ResponseBody> getStarHelp(@HeaderMap Map<String, String> header);
}
