/*
 * Carries what is needed to build one dialog: a title, a message, two button captions and whether
 * it can be cancelled. The constructor sets the values and the getters read them, but the fields
 * are public and can still be reassigned.
 */
package model;

public class DialogModel
{
    public String title, message, positiveButton, negativeButton;
    public boolean isCancelable;

    public DialogModel(String title, String message,
                       String positiveButton, String negativeButton, boolean isCancelable) {
        this.title = title;
        this.message = message;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.isCancelable = isCancelable;
    }

    public String getMessage() {
        return message;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCancelable() {
        return isCancelable;
    }
}
