/*
 * Stores a comment row for display; the constructors set all the values, and getters only read
 * them. The data rows and the loading row come from the two different constructors.
 */
package bean;

/**
 * One row of a comment list. Parents carry their reply count; replies follow their parent with
 * isParent false. A row built with Comment(boolean) has a null id and stands for the loading row.
 */
public class Comment {

    private String id;
    private String textComment;
    private String creatorName;
    private String createdDate;
    private String profilePicUrl;
    private int numOfComment;
    private boolean isParent;
    private boolean isLoading;

    public Comment(String id, String textComment, String creatorName, String createdDate,
                   String profilePicUrl, int numOfComment, boolean isParent) {
        this.id = id;
        this.textComment = textComment;
        this.creatorName = creatorName;
        this.createdDate = createdDate;
        this.profilePicUrl = profilePicUrl;
        this.numOfComment = numOfComment;
        this.isParent = isParent;
    }

    /**
     * Sets only the loading flag, so id and the texts stay null, numOfComment stays 0 and isParent
     * stays false. isParent therefore cannot tell a reply from the loading row; a null id can.
     */
    public Comment(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public String getId() {
        return id;
    }

    public String getTextComment() {
        return textComment;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public int getNumOfComment() {
        return numOfComment;
    }

    public boolean isParent() {
        return isParent;
    }
}
