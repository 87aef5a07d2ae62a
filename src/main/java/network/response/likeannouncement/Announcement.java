/*
 * Declares an empty class that carries no data.
 */
package network.response.likeannouncement;

public class Announcement {
}
