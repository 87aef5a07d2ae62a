/*
 * Collects RSVP fields in a string map through setters, each writing one fixed key: coordinates,
 * state or password. Calling a setter again overwrites its key, and a key whose setter was never
 * called is absent from the map.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class ChangeRsvpEventParam extends ParamMaster {

    public Map<String,String> paramMap;
    public ChangeRsvpEventParam(){
        paramMap = new HashMap<>();
    }

    /**
     * Returns the live map, not a copy, so a caller's changes to it show up here.
     */
    public Map<String,String> getParamMap(){
        return paramMap;
    }

    public void setCoordinate(String latlng){
        paramMap.put("coordinates",latlng);
    }

    public void setNewState(String newState){
        paramMap.put("state",newState);
    }

    public void setPassword(String token){
        paramMap.put("password",token);
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        // Null makes ParamMaster.getHeader use the default header.
        return null;
    }

    @NonNull
    @Override
    public Map<String, String> requestParams() {
        return null;
    }

}
