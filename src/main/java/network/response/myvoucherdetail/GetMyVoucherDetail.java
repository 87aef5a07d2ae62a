package network.response.myvoucherdetail;

public class GetMyVoucherDetail {
}
