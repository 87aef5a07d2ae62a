package model;

/**
 * Only its class loader is used, when UserActivityResponse reads its activity back from a Parcel.
 */
public class PostUserActivity {
}
