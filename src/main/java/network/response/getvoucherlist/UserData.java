/*
 * Declares an empty class with no fields or methods.
 */
package network.response.getvoucherlist;

public class UserData {
}
