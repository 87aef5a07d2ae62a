/*
 * Holds a participant reward, a creator reward and a currency code. getRawParam maps them to the
 * keys points, points_creator and currency. header supplies its own JSON headers, so
 * ParamMaster.getHeader never falls back to the default set for this class.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import database.SharedDatabase;

import java.util.HashMap;
import java.util.Map;

import singleton.SettingsManager;

import utils.AppController;
import utils.UserAgent;

public class ApproveSurveyPollParam extends ParamMaster {

    public long participantReward;
    public long reatorReward;
    public long currencyType;

    public ApproveSurveyPollParam(long participantReward, long reatorReward, long currencyType) {
        this.participantReward = participantReward;
        this.reatorReward = reatorReward;
        this.currencyType = currencyType;
    }

    public HashMap<String, Object> getRawParam(){
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("points", participantReward);
        paramMap.put("points_creator", reatorReward);
        paramMap.put("currency", currencyType);
        return paramMap;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        Map<String,String> headerParam = new HashMap<>();
        SharedDatabase sd = new SharedDatabase(AppController.getInstance().getApplicationContext());
        // The token is read from SharedDatabase on every call, so a token saved after construction
        // is still picked up. The value is the auth provider, a space, then the token: provider X
        // and token abc give "X abc".
        headerParam.put("Authorization", SettingsManager.getInstance().getAuthProvider()+" "+sd.getToken());
        headerParam.put("USER-AGENT", UserAgent.getUserAgent());
        headerParam.put("Content-Type", "application/json");
        return headerParam;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // Returns null, so getFormParams throws for this class and only getRawParam exposes the
        // values.
        return null;
    }
}
