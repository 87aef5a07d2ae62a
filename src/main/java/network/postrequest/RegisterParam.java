/*
 * Holds the values of a registration form for the network layer: getRawParam turns them into a
 * flat map, and header() supplies the User-Agent and a JSON content type for that request.
 */
package network.postrequest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import utils.UserAgent;

public class RegisterParam extends ParamMaster{

    public String email, first_name, last_name, organization, password1, password2;

    public RegisterParam(String email, String first_name, String last_name, String organization, String password1, String password2) {
        this.email = email;
        this.first_name = first_name;
        this.last_name = last_name;
        this.organization = organization;
        this.password1 = password1;
        this.password2 = password2;
    }


    @Override
    @NonNull
    public Map<String, String> requestParams() {

        return null;
    }


    /**
     * Keys match the server field names exactly. A field left null is still put, so the map always
     * has all six keys, including both password entries.
     */
    public HashMap<String, String> getRawParam() {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("first_name", first_name);
        map.put("last_name", last_name);
        map.put("organization", organization);
        map.put("password1", password1);
        map.put("password2", password2);

        return map;
    }

    @Nullable
    @Override
    public Map<String, String> header() {
        // A new map is built on every call, so a caller may change it without affecting later
        // requests.
        Map<String, String> map = new HashMap<>();
        map.put("USER-AGENT", UserAgent.getUserAgent());
        map.put("Content-Type", "application/json");
        return map;
    }
}
