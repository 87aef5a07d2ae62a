/*
 * Declares an empty type with no fields or behavior of its own.
 */
package model;

public class HomeFeedModel {
}
