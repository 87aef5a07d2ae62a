/*
 * Declares an empty class with no fields, so it holds no reply data.
 */
package network.response.redeemreward;

public class InquiryDanaCashTransferResponse {
}
