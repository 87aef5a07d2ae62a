/*
 * Holds a menu entry: a label, an int icon value and an unread count, all changeable through
 * setters.
 */
package model;

public class GeneralMenuModel {
    public String label;
    public int iconResource;
    /**
     * Stored as given, with no check against negative values.
     */
    public int unreadNotification;

    public GeneralMenuModel(String label, int iconResource, int unreadNotification) {
        this.iconResource = iconResource;
        this.label = label;
        this.unreadNotification = unreadNotification;
    }

    public int getIconResource() {
        return iconResource;
    }

    public String getLabel() {
        return label;
    }

    public int getUnreadNotification() {
        return unreadNotification;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUnreadNotification(int unreadNotification) {
        this.unreadNotification = unreadNotification;
    }
}
