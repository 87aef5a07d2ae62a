/*
 * Fetches one wallet entry, maps it into a MyVoucherModel and fills the screen. The use button
 * stays disabled until that load succeeds and the voucher is available and not expired. A use
 * either posts at once or first shows PasscodeOrPhoneDialog. That dialog returns the typed
 * passcode through submitClicked, or asks for a QR scan whose result is forwarded back into it.
 * Every request joins one CompositeDisposable that onDestroy disposes, and load and use failures
 * both end in the same error dialog.
 */
package activity.myvoucher;

import activity.userprofile.QrCodeScannerActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.root.skor.R;

import dialog.PasscodeOrPhoneDialog;

import fragment.myvoucher.VoucherListFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import model.MyVoucherModel;

import network.NewRetrofitClient;
import network.RetrofitEndpoint;
import network.postrequest.SimpleRequestParam;
import network.postrequest.UseMyVoucherParam;
import network.response.myvoucherdetail.GetMyVoucherDetail;

import okhttp3.ResponseBody;

import retrofit2.Response;

import singleton.InterfaceManager;

import utils.GlideUrl;
import utils.GsonHelper;

import viewmodel.VoucherListViewModel;

/**
 * One voucher of the wallet (extra args_voucher_id, the wallet id) and its use: with the merchant's
 * passcode, typed or scanned, when the voucher needs one. A use sets VoucherListFragment.isSuccessUseVoucher
 * so the voucher list reloads.
 */
public class MyVoucherDetailActivity extends AppCompatActivity implements PasscodeOrPhoneDialog.DialogCallback {

    public static final String ARGS_VOUCHER_ID = "args_voucher_id";
    public static final String USE_VOUCHER_URL = "wallet/api/use_voucher/";

    public RetrofitEndpoint endpoint = NewRetrofitClient.createService(RetrofitEndpoint.class);
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until the first successful load; the use button is enabled only after that, so the
     * click handler can read it.
     */
    public MyVoucherModel voucher;
    /**
     * Kept so a QR result arriving in onActivityResult can be written into the dialog still on
     * screen; it stays null when no voucher needed validation.
     */
    public PasscodeOrPhoneDialog passcodeDialog;
    public TextView merchantView, nameView, descriptionView, expiryView, codeView, termsView;
    public ImageView imageView;
    public Button useButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voucher_detail);
        merchantView = findViewById(R.id.tvMyVoucherDetailMerchant);
        nameView = findViewById(R.id.tvMyVoucherDetailName);
        descriptionView = findViewById(R.id.tvMyVoucherDetailDesc);
        expiryView = findViewById(R.id.tvMyVoucherDetailExpiry);
        codeView = findViewById(R.id.tvMyVoucherDetailCode);
        termsView = findViewById(R.id.tvMyVoucherDetailTerms);
        imageView = findViewById(R.id.ivMyVoucherDetailImage);
        useButton = findViewById(R.id.btnMyVoucherDetailUse);
        useButton.setEnabled(false);
        useButton.setOnClickListener(v -> {
            if (voucher.isNeedValidation()) {
                passcodeDialog = PasscodeOrPhoneDialog.getInstance(PasscodeOrPhoneDialog.TYPE_DIALOG_REDEMPTION);
                passcodeDialog.show(getSupportFragmentManager(), "pass_dialog_tag");
            } else {
                useVoucher(null);
            }
        });
        loadVoucher();
    }

    public final void loadVoucher() {
        disposables.add(endpoint.newGetWalletDetail(new SimpleRequestParam().getHeader(), getIntent().getStringExtra(ARGS_VOUCHER_ID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<GetMyVoucherDetail>>() {
                    @Override
                    public void onSuccess(Response<GetMyVoucherDetail> response) {
                        GetMyVoucherDetail detail = response.body();
                        // Success needs both a 2xx status and a body; otherwise the error body's
                        // text goes to showError.
                        if (response.isSuccessful() && detail != null) {
                            voucher = VoucherListViewModel.toModel(detail);
                            // toModel's result takes its redeem code from detail.code here, and
                            // showVoucher displays that value.
                            voucher.setRedeemCode(detail.code);
                            showVoucher();
                        } else {
                            showError(errorText(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures have no response, so showError gets no body text to
                        // parse.
                        showError("");
                    }
                }));
    }

    public final void showVoucher() {
        merchantView.setText(voucher.getMerchantName());
        nameView.setText(voucher.getName());
        // The description HTML is rendered to plain text and trimmed, which drops the markup and
        // any surrounding blank lines.
        descriptionView.setText(HtmlCompat.fromHtml(voucher.getDescription(), HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim());
        // Available vouchers show the remaining days before expiry; others show their status text
        // instead.
        expiryView.setText(voucher.isAvailable()
                ? InterfaceManager.sharedInstance().myVoucherRemainingAvailabilityDay(voucher.getExpiryDate()) : voucher.getStatus());
        codeView.setText(voucher.getRedeemCode());
        termsView.setText(voucher.getTermsAndCond());
        Glide.with(this).load(GlideUrl.getUrl(voucher.getImageDetailUrl())).into(imageView);
        // Evaluated again after each load, so after a successful use the reload decides whether
        // the button comes back.
        useButton.setEnabled(voucher.isAvailable() && !voucher.isExpired());
    }

    public final void useVoucher(String passCode) {
        // Both ids are stored as strings and parsed to int here; a non-numeric id throws
        // NumberFormatException before any request is sent.
        UseMyVoucherParam param = new UseMyVoucherParam(Integer.parseInt(voucher.getWalletId()), Integer.parseInt(voucher.getVoucherId()), passCode);
        // Disabled during the request to block a second submission; failures enable it again, and
        // success leaves it to the reload.
        useButton.setEnabled(false);
        disposables.add(endpoint.useVoucher(USE_VOUCHER_URL, param.getHeader(), param.getRawParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response<ResponseBody>>() {
                    @Override
                    public void onSuccess(Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            VoucherListFragment.isSuccessUseVoucher = true;
                            new MaterialAlertDialogBuilder(MyVoucherDetailActivity.this)
                                    .setTitle(R.string.my_voucher_used_title)
                                    .setMessage(R.string.my_voucher_used_message)
                                    .setPositiveButton("Ok", null)
                                    .show();
                            // Reloads so the status, the code and the button reflect the used
                            // voucher.
                            loadVoucher();
                        } else {
                            useButton.setEnabled(true);
                            showError(errorText(response));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        useButton.setEnabled(true);
                        showError("");
                    }
                }));
    }

    /**
     * Returns the error body's text, or an empty string when there is no body or reading it fails;
     * string() consumes the body, so it can be read only once.
     */
    public static String errorText(Response<?> response) {
        try {
            return response.errorBody() == null ? "" : response.errorBody().string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * GsonHelper turns the raw body text into the message shown; the title and button are fixed.
     */
    public final void showError(String error) {
        new MaterialAlertDialogBuilder(this).setTitle("Failed")
                .setMessage(GsonHelper.getGeneralApiErrorMessage(error))
                .setPositiveButton("Ok", null)
                .show();
    }

    @Override
    public void submitClicked(String passCode) {
        useVoucher(passCode);
    }

    @Override
    public void goToQrCodeActivity() {
        // 155 and "passcode" as in RewardDetailActivity.
        startActivityForResult(new Intent(getBaseContext(), QrCodeScannerActivity.class), 155);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The dialog is updated only after a successful scan that returned data, and only while a
        // dialog exists; the scanned text comes from the passcode extra.
        if (requestCode == 155 && resultCode == RESULT_OK && data != null && passcodeDialog != null) {
            passcodeDialog.updatePasswordFromQr(data.getStringExtra("passcode"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests so their callbacks cannot touch the views of a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
