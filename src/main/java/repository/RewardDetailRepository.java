/*
 * Fetches reward detail and performs the different kinds of reward redemption through
 * RewardsApiClient, each as a Single that subscribes on IO and emits on the Android main thread.
 * Several redemption variants fill in the user's email and phone from PrefManager ("user_email",
 * "user_phone_num", defaulting to ""). The constructor therefore initializes PrefManager before
 * any call. Others take every value from the caller, and one instance is created lazily.
 */
package repository;

import android.content.Context;

import database.PrefManager;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import network.apiclient.RewardsApiClient;
import network.response.getrewarddetailresponse.GetRewardDetail;
import network.response.redeemreward.RedeemRewardResponse;

import retrofit2.Response;

public class RewardDetailRepository {

    public static RewardDetailRepository instance;

    public RewardsApiClient rewardsApiClient;

    /**
     * PrefManager is initialized first because the redemption methods read stored contact details
     * through PrefManager.getInstance().
     */
    public RewardDetailRepository(Context context) {
        PrefManager.initializeInstance(context);
        this.rewardsApiClient = RewardsApiClient.getInstance();
    }

    /**
     * The context is used only when the instance is first built.
     */
    public static RewardDetailRepository getInstance(Context context) {
        if (instance == null) {
            instance = new RewardDetailRepository(context);
        }

        return instance;
    }

    public Single<Response<GetRewardDetail>> getRewardDetail(String rewardID) {
        return rewardsApiClient.getRewardDetail(rewardID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The redeem string is passed through unchanged with the reward id.
     */
    public Single<Response<RedeemRewardResponse>> redeemReward(String rewardId, String redeem) {
        return rewardsApiClient.redeemReward(rewardId, redeem)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the stored phone number and then the stored email, each "" when absent.
     */
    public Single<Response<RedeemRewardResponse>> redeemPrezent(String rewardId) {
        return rewardsApiClient.redeemPrezent(rewardId, PrefManager.getInstance().getStringValue("user_phone_num", ""), PrefManager.getInstance().getStringValue("user_email",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Only the stored email accompanies the reward id.
     */
    public Single<Response<RedeemRewardResponse>> redeemVoucherTopup(String rewardId){
        return rewardsApiClient.redeemVoucherTopup(rewardId, PrefManager.getInstance().getStringValue("user_email",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Adds the caller's statusAuth and the stored email to the request.
     */
    public Single<Response<RedeemRewardResponse>> redeemPromoCode(String rewardId, String statusAuth){
        return rewardsApiClient.redeemPromoCode(rewardId, statusAuth, PrefManager.getInstance().getStringValue("user_email",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Argument order here is email, then phone, the reverse of redeemPrezent.
     */
    public Single<Response<RedeemRewardResponse>> redeemEVoucher(String rewardId) {
        return rewardsApiClient.redeemEVoucher(rewardId, PrefManager.getInstance().getStringValue("user_email",""), PrefManager.getInstance().getStringValue("user_phone_num",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same email-then-phone order as redeemEVoucher, sent to the new e-voucher endpoint.
     */
    public Single<Response<RedeemRewardResponse>> redeemNewEVoucher(String rewardId) {
        return rewardsApiClient.redeemNewEVoucher(rewardId, PrefManager.getInstance().getStringValue("user_email",""), PrefManager.getInstance().getStringValue("user_phone_num",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Needs only the reward id; no stored contact data is sent.
     */
    public Single<Response<RedeemRewardResponse>> redeemFlash(String rewardId) {
        return rewardsApiClient.redeemFlash(rewardId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The stored value "organization_username_field" decides which contact field identifies the
     * user. "1" selects the email, and any other value, including the "" default, selects the
     * phone number.
     */
    public Single<Response<RedeemRewardResponse>> redeemAlmicVoucher(String rewardId) {
        String osernameValue = PrefManager.getInstance().getStringValue("organization_username_field", "");
        String username = "";
        if (osernameValue.equals("1")) {
            username = PrefManager.getInstance().getStringValue("user_email", "");
        }else {
            username = PrefManager.getInstance().getStringValue("user_phone_num", "");
        }
        return rewardsApiClient.redeemVoucherAlmic(rewardId, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Product id and phone number both come from the caller rather than PrefManager.
     */
    public Single<Response<RedeemRewardResponse>> redeemDataTopup(int productId, String phoneNumber) {
        return rewardsApiClient.redeemDataTopup(productId, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same inputs as redeemDataTopup, sent to the mobile top-up endpoint.
     */
    public Single<Response<RedeemRewardResponse>> redeemMobileTopup(int productId, String phoneNumber) {
        return rewardsApiClient.redeemMobileTopup(productId, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same inputs again, sent to the electricity endpoint.
     */
    public Single<Response<RedeemRewardResponse>> redeemElectricity(int productId, String phoneNumber) {
        return rewardsApiClient.redeemElectricity(productId, phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The reward id and the caller's firstName are forwarded unchanged.
     */
    public Single<Response<RedeemRewardResponse>> redeemFlashWithPass(String rewardId, String firstName) {
        return rewardsApiClient.redeemFlashWithPass(rewardId, firstName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
