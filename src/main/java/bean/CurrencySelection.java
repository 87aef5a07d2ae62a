/*
 * Only the constructor sets the key and name; no setter changes them afterwards.
 */
package bean;

/**
 * A reward currency picked for a new quiz: its numeric key (sent as "currency") and display name.
 */
public class CurrencySelection {

    private long keyType;
    private String name;

    public CurrencySelection(long keyType, String name) {
        this.keyType = keyType;
        this.name = name;
    }

    public long getKeyType() {
        return keyType;
    }

    public String getName() {
        return name;
    }
}
