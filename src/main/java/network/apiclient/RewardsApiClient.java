/*
 * Drives the reward screens: the dashboard, categories, filtered and nearby reward lists, reward
 * detail, and a set of redemption calls that each build their own body type. Every method uses the
 * lazily created shared RetrofitEndpoint and attaches the header from SimpleRequestParam when it
 * is called. All redemptions end in the same RedeemRewardResponse, so callers handle results the
 * same way whichever reward kind was chosen. What differs between them is the request body and the
 * order in which the caller must pass arguments.
 */
package network.apiclient;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.MobileTopupRedeemParam;
import network.postrequest.PromoCodeRedeemParam;
import network.postrequest.RedeemAlmicVoucherParam;
import network.postrequest.RedeemDataTopupParam;
import network.postrequest.RedeemElectricityParam;
import network.postrequest.RedeemEvoucherParam;
import network.postrequest.RedeemFlashParam;
import network.postrequest.RedeemFlashWithPassParam;
import network.postrequest.RedeemNewEvoucherParam;
import network.postrequest.RedeemPrezentReward;
import network.postrequest.RedeemReward;
import network.postrequest.SimpleRequestParam;
import network.postrequest.VoucherTopupParam;
import network.response.GetNearbyRewardsResponse;
import network.response.GetRewardsCityResponse;
import network.response.GetRewardsResponse;
import network.response.getrewarddashboardresponse.GetRewardDashboard;
import network.response.getrewarddetailresponse.GetRewardDetail;
import network.response.getrewardscategory.GetRewardCategory;
import network.response.redeemreward.RedeemRewardResponse;

import retrofit2.Response;

public class RewardsApiClient {
    public static RewardsApiClient instance;

    public static RewardsApiClient getInstance() {
        if (instance == null)
            instance = new RewardsApiClient();

        return instance;
    }

    public RetrofitEndpoint endpoint;
    public SimpleRequestParam requestParam;

    public RewardsApiClient() {
        endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
        requestParam = new SimpleRequestParam();
    }

    public Single<Response<GetRewardDashboard>> getRewardDashboard() {
        return endpoint.getRewardDashboard(requestParam.getHeader());
    }

    /**
     * type is forwarded unchecked to select which category set the server returns.
     */
    public Single<Response<List<GetRewardCategory>>> getRewardCategories(String type) {
        return endpoint.newGetRewardCategories(requestParam.getHeader(), type);
    }

    /**
     * The map entries become query parameters as given, so the caller decides the filters and
     * paging. An empty map sends no extra query.
     */
    public Single<Response<GetRewardsResponse>> getRewards(Map<String, String> queries) {
        return endpoint.newGetRewards(requestParam.getHeader(), queries);
    }

    public Single<Response<GetRewardsCityResponse>> getRewardsCity() {
        return endpoint.getRewardsCity(requestParam.getHeader());
    }

    /**
     * Same pattern as getRewards: the caller supplies every query entry, such as a location.
     */
    public Single<Response<GetNearbyRewardsResponse>> getNearbyReward(Map<String, String> params) {
        return endpoint.getNearbyReward(requestParam.getHeader(), params);
    }

    public Single<Response<GetRewardDetail>> getRewardDetail(String rewardId) {
        return endpoint.newGetRewardsDetail(requestParam.getHeader(), rewardId);
    }

    // Redemption whose user data is a mobile number (sent as both mobile and phone)
    public Single<Response<RedeemRewardResponse>> redeemReward(String rewardId, String mobile) {
        return endpoint.newRedeemReward(requestParam.getHeader(), new RedeemReward(rewardId, mobile).getRawParam());
    }

    /**
     * Arguments arrive phone then email. RedeemPrezentReward reorders them for its parent, so
     * callers must keep this order.
     */
    public Single<Response<RedeemRewardResponse>> redeemPrezent(String rewardId, String phone, String email) {
        return endpoint.redeemPrezent(requestParam.getHeader(), new RedeemPrezentReward(rewardId, phone, email));
    }

    /**
     * The body is a VoucherTopupParam holding only the reward id and email.
     */
    public Single<Response<RedeemRewardResponse>> redeemVoucherTopup(String rewardId, String email) {
        return endpoint.redeemVoucherTopup(requestParam.getHeader(), new VoucherTopupParam(rewardId, email));
    }

    /**
     * passcode is stored in PromoCodeRedeemParam's password field. The email goes to the
     * RedeemAlmicVoucherParam part of the body.
     */
    public Single<Response<RedeemRewardResponse>> redeemPromoCode(String rewardId, String passcode, String email) {
        return endpoint.redeemPromoCode(requestParam.getHeader(), new PromoCodeRedeemParam(rewardId, passcode, email));
    }

    /**
     * Here the order is email then phone, unlike redeemPrezent. Swapping them at a call site would
     * put each value in the wrong field.
     */
    public Single<Response<RedeemRewardResponse>> redeemEVoucher(String rewardId, String email, String phone) {
        return endpoint.redeemEVoucher(requestParam.getHeader(), new RedeemEvoucherParam(rewardId, email, phone));
    }

    /**
     * Builds the same body shape as redeemEVoucher, but posts it to the endpoint's
     * redeemNewEvoucher.
     */
    public Single<Response<RedeemRewardResponse>> redeemNewEVoucher(String rewardId, String email, String phone) {
        return endpoint.redeemNewEvoucher(requestParam.getHeader(), new RedeemNewEvoucherParam(rewardId, email, phone));
    }

    /**
     * The body holds only the reward id, with no user data.
     */
    public Single<Response<RedeemRewardResponse>> redeemFlash(String rewardId) {
        return endpoint.redeemFlash(requestParam.getHeader(), new RedeemFlashParam(rewardId));
    }

    // username is the email or the phone number, whichever the organization logs in with
    public Single<Response<RedeemRewardResponse>> redeemVoucherAlmic(String rewardId, String username) {
        return endpoint.redeemAlmicVoucher(requestParam.getHeader(), new RedeemAlmicVoucherParam(rewardId, username));
    }

    /**
     * productId is an int, unlike the String reward ids above. The phone number ends up in
     * user_data.phone.
     */
    public Single<Response<RedeemRewardResponse>> redeemDataTopup(int productId, String phoneNumber) {
        return endpoint.redeemDataTopup(requestParam.getHeader(), new RedeemDataTopupParam(productId, phoneNumber));
    }

    public Single<Response<RedeemRewardResponse>> redeemMobileTopup(int productId, String phoneNumber) {
        return endpoint.redeemMobileTopup(requestParam.getHeader(), new MobileTopupRedeemParam(productId, phoneNumber));
    }

    /**
     * The meter number passes through the constructor's phone parameter, so it is sent in
     * user_data.phone. For example, meter "123" gives user_data.phone "123".
     */
    public Single<Response<RedeemRewardResponse>> redeemElectricity(int productId, String meterNumber) {
        return endpoint.redeemElectricity(requestParam.getHeader(), new RedeemElectricityParam(productId, meterNumber));
    }

    /**
     * passcode fills the password field that RedeemFlashWithPassParam adds to the reward id.
     */
    public Single<Response<RedeemRewardResponse>> redeemFlashWithPass(String rewardId, String passcode) {
        return endpoint.redeemFlashWithPass(requestParam.getHeader(), new RedeemFlashWithPassParam(rewardId, passcode));
    }
}
