/*
 * Drives a reward detail screen: getRewardDetail loads one reward through the repository and
 * publishes it as a RewardsModel, along with the text for each detail tab. A redeem tap goes to
 * redeemClicked, which uses the redemption type to signal the view. It opens a confirmation dialog
 * for plain vouchers, a phone or passcode dialog with a type-specific integer for input-based
 * types, or the cash transfer screen. redeemVoucher() serves exactly the confirmation-dialog types
 * and redeemVoucher(String) exactly the input-dialog types. Both report through
 * openSuccessfulRedemption or through an alert built by showError. All requests share one
 * CompositeDisposable, which onCleared disposes.
 */
package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import model.DialogModel;
import model.RewardsModel;

import network.response.getrewarddetailresponse.GetRewardDetail;
import network.response.redeemreward.RedeemRewardResponse;

import repository.RewardDetailRepository;

import retrofit2.Response;

import singleton.InterfaceManager;

import utils.GsonHelper;

public class RewardDetailViewModel extends AndroidViewModel {
    /**
     * Java runs field initializers after the superclass constructor returns, so getApplication()
     * is already set when this line runs; the repository is obtained from its getInstance with the
     * application context.
     */
    public RewardDetailRepository repository = RewardDetailRepository.getInstance(getApplication().getApplicationContext());
    /**
     * Every request this class starts is added here, so onCleared can cancel all still-pending
     * ones at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Each MutableLiveData below is written with setValue, which LiveData requires to run on the
     * main thread; the getters further down return them typed as LiveData, which has no public
     * setter.
     */
    public MutableLiveData<RewardsModel> rewardModel = new MutableLiveData<>();
    /**
     * Set to true by redeemClicked for the ten plain voucher types, which are exactly the types
     * redeemVoucher() handles.
     */
    public MutableLiveData<Boolean> openConfirmationDialog = new MutableLiveData<>();
    /**
     * Set to true at the start of either redeemVoucher overload, and only when a reward has been
     * loaded.
     */
    public MutableLiveData<Boolean> isRedeeming = new MutableLiveData<>();
    /**
     * Carries the text shown after a successful redemption: the loaded reward's description for
     * e_voucher and physical_voucher, otherwise the description in the response body.
     */
    public MutableLiveData<String> openSuccessfulRedemption = new MutableLiveData<>();
    public MutableLiveData<DialogModel> openAlertDialog = new MutableLiveData<>();
    /**
     * Receives a distinct integer for each input-requiring type, chosen in redeemClicked.
     */
    public MutableLiveData<Integer> openPasscodePhoneDialog = new MutableLiveData<>();
    public MutableLiveData<String> rewardOptionDescriptionMutable = new MutableLiveData<>();
    /**
     * Maps OptionType keys to tab text. Stays null until the first successful getRewardDetail, and
     * is replaced by a new map on every later success.
     */
    public Map<Integer, String> tabOptions;
    /**
     * Filled only by flash and flash_password redemptions, from the response reference.
     */
    public MutableLiveData<String> discountRewardCodeMutable = new MutableLiveData<>();
    public MutableLiveData<Boolean> openDanaCashTransferMutable = new MutableLiveData<>();
    /**
     * Equal to the literals flash and flash_password matched in the switches below.
     */
    public static final String REDEMPTION_TYPE_FLASH = "flash";
    public static final String REDEMPTION_TYPE_FLASH_PASS = "flash_password";


    public RewardDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Loads one reward and publishes it. A failed request posts a general alert. An unsuccessful
     * response or a null body changes no LiveData at all, so rewardModel keeps its previous value.
     */
    public void getRewardDetail(String rewardId) {
        // Only onSuccess and onError are overridden; adding the observer to disposables lets
        // onCleared cancel it.
        disposables.add(repository
                .getRewardDetail(rewardId)
                .subscribeWith(new DisposableSingleObserver<Response<GetRewardDetail>>() {
                    @Override
                    public void onSuccess(Response<GetRewardDetail> detailResponse) {
                        GetRewardDetail rewardsModel = detailResponse.body();
                        // The null check guards every getter call below, since Retrofit leaves
                        // body() null for responses that are not successful.
                        if (rewardsModel != null && detailResponse.isSuccessful()) {
                            // A fresh map per successful load, so tab text from an earlier reward
                            // never mixes with the current one.
                            tabOptions = new HashMap<>();
                            String amount = "";
                            String currency = "";
                            // Amount and currency are read from the options object only for
                            // dana_cash_transfer; for every other type both stay empty strings.
                            // getRedemptionType must be non-null here because equals is called on
                            // it.
                            if (rewardsModel.getRedemptionType().equals("dana_cash_transfer")) {
                                amount = rewardsModel.getOptions().getAmount();
                                currency = rewardsModel.getOptions().getCurrency();
                            }
                            // Builds the screen model field by field. Quantity becomes a String,
                            // and the expiry is formatted by InterfaceManager.utcToDateString with
                            // the pattern dd MMMM yyyy (day, full month name, four-digit year).
                            // The merchant and contact details objects are dereferenced directly,
                            // so they must be present in the response.
                            rewardModel.setValue(new RewardsModel(
                                    rewardsModel.getPk(),
                                    rewardsModel.getPoints(),
                                    rewardsModel.getPointsLabel(),
                                    rewardsModel.getName(),
                                    rewardsModel.getDescription(),
                                    rewardsModel.getDisplayImgUrl(),
                                    rewardsModel.getLocations(),
                                    rewardsModel.getTermsAndConditions(),
                                    rewardsModel.getRedemptionType(),
                                    rewardsModel.getMerchant().getDescription(),
                                    rewardsModel.getMerchant().getName(),
                                    String.valueOf(rewardsModel.getQuantity()),
                                    InterfaceManager.sharedInstance().utcToDateString(rewardsModel.getValidUntil(), "dd MMMM yyyy"),
                                    rewardsModel.getContactDetails().getEmail(),
                                    rewardsModel.getContactDetails().getPhone(),
                                    rewardsModel.getMerchant().getWebsite(),
                                    rewardsModel.getBrochure(),
                                    amount,
                                    currency
                            ));
                            // The overview tab reuses the merchant description, the same text
                            // already passed into RewardsModel above.
                            tabOptions.put(OptionType.HOW_TO_USE_TYPE, rewardsModel.getHowToUse());
                            tabOptions.put(OptionType.OVERVIEW_TYPE, rewardsModel.getMerchant().getDescription());
                            tabOptions.put(OptionType.MORE_INFO_TYPE, rewardsModel.getMoreInfo());
                            // The initial tab text is the one stored under HOW_TO_USE_TYPE, not
                            // the entry with the lowest key, OVERVIEW_TYPE.
                            rewardOptionDescriptionMutable.setValue(rewardsModel.getHowToUse());

                        }
                    }

                    // Transport errors here show the general failure alert.
                    @Override
                    public void onError(Throwable e) {
                        // An empty string is passed because a transport failure has no error body
                        // to hand on.
                        showError("");
                    }
                }));
    }

    public LiveData<Boolean> getIsRedeeming() {
        return isRedeeming;
    }

    /**
     * Redeems the loaded reward for types that need no user input, and does nothing when no reward
     * has loaded yet. Each case passes the reward id as a String to its own repository method.
     */
    public void redeemVoucher() {
        if (rewardModel.getValue() != null) {
            isRedeeming.setValue(true);
            // Types that share a repository call are grouped as fall-through cases; for example,
            // physical_voucher and e_voucher both use redeemEVoucher.
            switch (rewardModel.getValue().getRedemptionType()) {
                case "physical_voucher":
                case "e_voucher":
                    disposables.add(repository.redeemEVoucher(String.valueOf(rewardModel.getValue().getId()))
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        // Unlike the other cases, the success text comes from the
                                        // loaded reward rather than the response body, so it does
                                        // not depend on the response carrying a body.
                                        openSuccessfulRedemption.setValue(rewardModel.getValue().getDescription());
                                    } else {
                                        try {
                                            // The raw error body goes to showError, which has
                                            // GsonHelper turn it into the alert message. If
                                            // reading the body throws, only the stack trace is
                                            // printed and no alert is posted.
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "new_evoucher":
                case "sepulsa":
                case "aldmic_voucher_topup":
                case "giftn":
                    // Four types share redeemNewEVoucher. On success the text is read from
                    // body().getDescription(), so a successful response is expected to carry a
                    // body.
                    disposables.add(repository.redeemNewEVoucher(String.valueOf(rewardModel.getValue().getId()))
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "aldmic_voucher":
                    disposables.add(repository.redeemAlmicVoucher(String.valueOf(rewardModel.getValue().getId()))
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "voucher_topup":
                    disposables.add(repository.redeemVoucherTopup(String.valueOf(rewardModel.getValue().getId()))
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "flash":
                    disposables.add(repository.redeemFlash(String.valueOf(rewardModel.getValue().getId()))
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                        // flash also publishes the response reference. Appending
                                        // an empty string converts it to a String, so a reference
                                        // of 12345 is posted as the text 12345.
                                        discountRewardCodeMutable.setValue(responseResponse.body().getReference() + "");
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;

                case "prezent":
                    disposables.add(repository.redeemPrezent(String.valueOf(rewardModel.getValue().getId()))
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(@io.reactivex.annotations.NonNull Response<RedeemRewardResponse> responseResponse) {
                                    // The only case that checks the body for null. On any failure
                                    // it shows the general alert without reading the error body.
                                    if (responseResponse.isSuccessful() && responseResponse.body() != null) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        showError("");
                                    }
                                }

                                @Override
                                public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                                    showError("");
                                }
                            }));

                    break;
                // aldmic_evoucher and unknown types start no request, even though isRedeeming has
                // already been set to true above.
                case "aldmic_evoucher":
                default:
                    break;
            }
        }
    }


    /**
     * Switches the displayed tab text. tabOptions must already hold a map from a successful
     * getRewardDetail; a key with no entry publishes null.
     */
    public void setTabOption(@OptionType int optionType) {
        rewardOptionDescriptionMutable.setValue(tabOptions.get(optionType));
    }

    public LiveData<RewardsModel> getRewardModel() {
        return rewardModel;
    }

    public LiveData<Boolean> getOpenConfirmationDialog() {
        return openConfirmationDialog;
    }

    public LiveData<DialogModel> getOpenAlertDialog() {
        return openAlertDialog;
    }

    public LiveData<Integer> getOpenPasscodePhoneDialog() {
        return openPasscodePhoneDialog;
    }

    public LiveData<String> getOpenSuccessfulRedemption() {
        return openSuccessfulRedemption;
    }

    public LiveData<String> getRewardOptionDescriptionMutable() {
        return rewardOptionDescriptionMutable;
    }

    public LiveData<String> getDiscountRewardCodeMutable() {
        return discountRewardCodeMutable;
    }

    public LiveData<Boolean> getOpenDanaCashTransferMutable() {
        return openDanaCashTransferMutable;
    }

    /**
     * Chooses the next step for a redeem tap from the redemption type. Unlike redeemVoucher, it
     * calls getRedemptionType on the current value without a null check, so a reward must be
     * loaded first. aldmic_evoucher and any unlisted type do nothing.
     */
    public void redeemClicked() {
        switch (rewardModel.getValue().getRedemptionType()) {
            case "mobile_topup":
                // Each input-requiring type gets its own integer in openPasscodePhoneDialog; these
                // seven types match the cases in redeemVoucher(String).
                openPasscodePhoneDialog.setValue(8);
                break;
            case "gopay":
                openPasscodePhoneDialog.setValue(7);
                break;
            case "giftn":
            case "sepulsa":
            case "physical_voucher":
            case "new_evoucher":
            case "e_voucher":
            case "flash":
            case "prezent":
            case "aldmic_voucher_topup":
            case "aldmic_voucher":
            case "voucher_topup":
                // These ten types are exactly the ones redeemVoucher() handles.
                openConfirmationDialog.setValue(true);
                break;
            case "data_topup":
                openPasscodePhoneDialog.setValue(9);
                break;
            case "electricity_topup":
                openPasscodePhoneDialog.setValue(10);
                break;
            case "promo_code":
                openPasscodePhoneDialog.setValue(11);
                break;
            case "balance_topup":
                openPasscodePhoneDialog.setValue(12);
                break;
            case "flash_password":
                openPasscodePhoneDialog.setValue(6);
                break;
            // Neither redeemVoucher overload has a case for this type; here it only raises
            // openDanaCashTransferMutable.
            case "dana_cash_transfer":
                openDanaCashTransferMutable.setValue(true);
                break;
            case "aldmic_evoucher":
            default:
                break;
        }
    }

    /**
     * Redeems types that need a value entered by the user, passing that value unchanged as the
     * second repository argument. Does nothing when no reward is loaded.
     */
    public void redeemVoucher(String phoneNumberOrUserPassword) {
        if (rewardModel.getValue() != null) {
            isRedeeming.setValue(true);
            switch (rewardModel.getValue().getRedemptionType()) {
                case "mobile_topup":
                    // mobile_topup, data_topup and electricity_topup pass the id cast to int,
                    // while the remaining cases pass it as a String.
                    disposables.add(repository.redeemMobileTopup((int) rewardModel.getValue().getId(), phoneNumberOrUserPassword)
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "data_topup":

                    disposables.add(repository.redeemDataTopup((int) rewardModel.getValue().getId(), phoneNumberOrUserPassword)
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "electricity_topup":
                    disposables.add(repository.redeemElectricity((int) rewardModel.getValue().getId(), phoneNumberOrUserPassword)
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "promo_code":
                    disposables.add(repository.redeemPromoCode(String.valueOf(rewardModel.getValue().getId()), phoneNumberOrUserPassword)
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;

                case "gopay":
                case "balance_topup":
                    // gopay and balance_topup share the general redeemReward call.
                    disposables.add(repository.redeemReward(String.valueOf(rewardModel.getValue().getId()), phoneNumberOrUserPassword)
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                case "flash_password":
                    // Sends the entered value together with the id. On success it publishes the
                    // reference as the discount code, as the flash case does.
                    disposables.add(repository.redeemFlashWithPass(String.valueOf(rewardModel.getValue().getId()), phoneNumberOrUserPassword)
                            .subscribeWith(new DisposableSingleObserver<Response<RedeemRewardResponse>>() {
                                @Override
                                public void onSuccess(Response<RedeemRewardResponse> responseResponse) {
                                    if (responseResponse.isSuccessful()) {
                                        openSuccessfulRedemption.setValue(responseResponse.body().getDescription());
                                        discountRewardCodeMutable.setValue(responseResponse.body().getReference() + "");
                                    } else {
                                        try {
                                            showError(responseResponse.errorBody().string());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showError("");
                                }
                            }));
                    break;
                // Other types start no request, but isRedeeming has already been set to true.
                default:
                    break;
            }
        }
    }

    /**
     * Every failure path in this class ends here. The alert always has the title Failed, an Ok
     * button, an empty second label and true as its last argument, and its message comes from
     * GsonHelper.getGeneralApiErrorMessage applied to the given text. Declared final so subclasses
     * cannot change how errors reach openAlertDialog.
     */
    public final void showError(String error) {
        DialogModel bloc = new DialogModel("Failed", GsonHelper.getGeneralApiErrorMessage(error), "Ok", "", true);
        openAlertDialog.setValue(bloc);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Disposing cancels any request still in flight, so no callback sets LiveData after the
        // ViewModel is cleared. A disposed CompositeDisposable also disposes anything added to it
        // afterwards.
        if (disposables.size() > 0) {
            disposables.dispose();
        }
    }

    /**
     * Keys of tabOptions; the annotation on setTabOption's parameter marks which ints it expects.
     */
    public @interface OptionType {
        int OVERVIEW_TYPE = 0;
        int HOW_TO_USE_TYPE = 1;
        int MORE_INFO_TYPE = 2;
    }
}
