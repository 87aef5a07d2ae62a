package network.response.getsurveypollresult;

public class OptionsItem extends network.response.getsurveypolldetailresponse.OptionsItem {
}
