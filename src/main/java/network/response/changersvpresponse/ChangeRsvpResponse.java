/*
 * Empty type for the RSVP change reply, so none of its JSON keys are read.
 */
package network.response.changersvpresponse;

public class ChangeRsvpResponse {
}
