package network.response.getsurveypolllistresponse;

import com.google.gson.annotations.SerializedName;

public class OptionsItem extends network.response.getsurveypolldetailresponse.OptionsItem {

    // The option's text, as a quiz question's option is named in QuizOption and CreateQuizParam.
    @SerializedName("option")
    public String option;
}
