/*
 * Describes a permission request from one user to another. getRawParam maps the creator id, the
 * target user id and the permission names to creator, to_user and permissions. header builds JSON
 * headers around the stored token.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import database.SharedDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import singleton.SettingsManager;

import utils.AppController;
import utils.UserAgent;

public class DirectoryReqPermParam extends ParamMaster {

    public String toBeRequestedId;
    public String userId;
    public String[] permList;

    public DirectoryReqPermParam(String userId, String toBeRequestedId, String[] permList) {
        this.userId = userId;
        this.toBeRequestedId = toBeRequestedId;
        this.permList = permList;
    }

    public HashMap<String, Object> getRawParam(){
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("creator", userId);
        paramMap.put("to_user", toBeRequestedId);
        // Arrays.asList gives a fixed-size list backed by permList, so later changes to the array
        // show through in the list. A null array throws NullPointerException.
        paramMap.put("permissions", Arrays.asList(permList));
        return paramMap;

    }

    @Nullable
    @Override
    public Map<String, String> header() {
        Map<String,String> headerParam = new HashMap<>();
        SharedDatabase sd = new SharedDatabase(AppController.getInstance().getApplicationContext());
        // The token is read fresh from SharedDatabase on each call and is prefixed by the auth
        // provider and a space.
        headerParam.put("Authorization", SettingsManager.getInstance().getAuthProvider()+" "+sd.getToken());
        headerParam.put("USER-AGENT", UserAgent.getUserAgent());
        headerParam.put("Content-Type", "application/json");
        return headerParam;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        // Returns an empty map rather than null, but getFormParams rejects an empty map too and
        // still throws.
        return new HashMap<>();
    }

}
