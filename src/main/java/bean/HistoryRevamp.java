/*
 * Holds one history entry's display values as seven strings, set together by the constructor and
 * changeable one by one through setters. Nothing is parsed or validated, so amount, date and
 * currLabel keep whatever text the caller passed, including null.
 */
package bean;

public class HistoryRevamp {

    public String name;
    public String amount;
    public String date;
    public String iconUrl;
    public String locationName;
    public String redemptionCode;
    public String currLabel;

    /**
     * All seven parameters are Strings, so swapping two arguments, such as amount and date, still
     * compiles and only shows up as wrong text at runtime.
     */
    public HistoryRevamp(String name, String amount, String date, String iconUrl, String locationName,
                         String redemptionCode, String currLabel) {
        this.name = name;
        this.amount = amount;
        this.date = date;
        this.iconUrl = iconUrl;
        this.locationName = locationName;
        this.redemptionCode = redemptionCode;
        this.currLabel = currLabel;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrLabel() {
        return currLabel;
    }

    public String getDate() {
        return date;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getName() {
        return name;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCurrLabel(String currLabel) {
        this.currLabel = currLabel;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }
}
