/*
 * Gson maps the baseUrlConfig JSON key here; it stays null when the key is absent.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class AppConfig {

    @SerializedName("baseUrlConfig")
    public BaseUrlConfig baseUrlConfig = null;
}
