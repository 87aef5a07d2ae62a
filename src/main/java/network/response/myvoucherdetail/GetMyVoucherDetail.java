/*
 * Adds the voucher code to the wallet list entry, so a detail reply carries every ResultsItem
 * field plus the code.
 */
package network.response.myvoucherdetail;

import com.google.gson.annotations.SerializedName;

import network.response.getvoucherlist.ResultsItem;

/**
 * One wallet entry (GET wallet/api/wallet/{walletId}/): the voucher list's entry, with the voucher's code.
 */
public class GetMyVoucherDetail extends ResultsItem {

    @SerializedName("code")
    public String code;
}
