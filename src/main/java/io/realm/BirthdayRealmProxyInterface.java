/*
 * Declares paired get and set accessors for nine stored values of a birthday record, so
 * Realm-managed objects can read and write each field through one shared contract.
 */
package io.realm;

public interface BirthdayRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$thumbnail();
    public void realmSet$thumbnail(String value);
    /**
     * Month and day are held as separate int values, apart from the date string declared below.
     */
    public int realmGet$month();
    public void realmSet$month(int value);
    public int realmGet$day();
    public void realmSet$day(int value);
    public String realmGet$userEmail();
    public void realmSet$userEmail(String value);
    public String realmGet$userFirstName();
    public void realmSet$userFirstName(String value);
    public String realmGet$userLastName();
    public void realmSet$userLastName(String value);
    public String realmGet$date();
    public void realmSet$date(String value);
}
