/*
 * Holds one message string, set at construction, as an event object.
 */
package event;

public class RefreshTokenEvent {

    public String message;

    public RefreshTokenEvent(String message) {
        this.message = message;
    }
}
