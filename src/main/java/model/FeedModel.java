/*
 * Turns one feed item into a single row object whose int type code says which payload field holds
 * its data. Each constructor sets that code and fills the matching payload, leaving the other
 * payload fields null. A caller checks getFeedType() and then reads the matching getter. Backend
 * results go through dataMapping. It decodes the item's JSON "object" with Gson, picks a branch
 * from its type string, and sets the type code, the id and the creator info together. Rows made by
 * the other constructors are a load-more placeholder, a birthday or anniversary row, or an
 * announcement detail.
 */
package model;

import bean.Challenges.MyChallenges;
import bean.Training;

import com.google.gson.Gson;

import network.response.FeedResponse;
import network.response.getannouncementdetail.GetAnnouncementDetail;

import singleton.InterfaceManager;

public class FeedModel {

    /**
     * Type codes kept in feedType and copied into each payload's own feedType. FEED_LOAD_MORE (8)
     * marks a placeholder row, not content. The codes are not declared in numeric order, so
     * compare against the constants and not against their position.
     */
    public static final int FEED_ANNOUNCEMENT = 10;
    public static final int FEED_NEWS_TYPE = 3;
    public static final int FEED_BIRTHDAY_TYPE = 1;
    public static final int FEED_ANNIVERSARY_TYPE = 2;
    public static final int FEED_QUIZ_TYPE = 4;
    public static final int FEED_SURVEY_TYPE = 7;
    public static final int FEED_POLLING_TYPE = 6;
    public static final int FEED_EVENT_TYPE = 9;
    public static final int FEED_LOAD_MORE = 8;
    public static final int FEED_QUIZ_NOTIF_TYPE = 5;
    public static final int FEED_TRAINING = 11;
    public static final int FEED_CHALLENGE = 12;

    /**
     * Defaults to 0, which matches no constant. It stays 0 when dataMapping finds no matching
     * branch.
     */
    public int feedType;
    public String tsPrev;

    public String getTsPrev() {
        return tsPrev;
    }

    public void setTsPrev(String tsPrev) {
        this.tsPrev = tsPrev;
    }

    /**
     * Payload slots. Each constructor fills one of these, or the Training or MyChallenges field
     * below, to match feedType. The slots are public and have setters, so nothing keeps them in
     * step with feedType after construction.
     */
    public FeedPost feedPost;
    public LoadMore loadMore;
    public FeedBirthday feedBirthday;
    public FeedAnniversary feedAnniversary;
    public FeedQuiz feedQuiz;
    public FeedQuizNotif feedQuizNotif;
    public FeedPolling feedPolling;
    public FeedSurvey feedSurvey;
    public FeedEvent feedEvent;
    public FeedAnnouncement feedAnnouncement;

    /**
     * Creator and timestamps. dataMapping fills it only for a result that matched a type branch.
     * The announcement-detail constructor fills it with placeholders, and the other two
     * constructors leave it null.
     */
    public CreationData creationData;
    /**
     * For backend news and quiz-notification rows this is the result's own id. For the other
     * backend types it is the id of the nested decoded object. The load-more row uses "0", and
     * birthday or anniversary rows use the int id as a string.
     */
    public String feedId;
    /**
     * dataMapping sets this to true when a result matched a type branch and false when it fell
     * through. The other constructors leave it false unless setAddedData is called.
     */
    public boolean isAddedData;

    public Training feedTraining;
    public MyChallenges myChallenges;


    /**
     * Placeholder row shown at the end of a list. The flag is kept in a LoadMore whose own
     * feedType is also FEED_LOAD_MORE, and the id is fixed at "0".
     */
    public FeedModel(boolean isLoadinMore) {
        setFeedType(FEED_LOAD_MORE);
        setFeedId("0");
        setLoadMore(new LoadMore(isLoadinMore, FEED_LOAD_MORE));
    }

    //feedType = 3
    public class FeedPost {
        /**
         * News payload. Like every payload here it is an inner, non-static class, so building one
         * outside this file needs an existing FeedModel instance.
         */
        public final String newsId;
        public final String title;
        public final String description;
        public final String thumbnailUrl;
        public final String displayUrl;
        public final String category;
        /**
         * The two counters are the only FeedPost fields that are not final and have setters, so
         * like and comment totals can be changed in place after a reaction without rebuilding the
         * row.
         */
        public int totalComment;
        public int totalLike;
        public final boolean isAllowComment;
        public final boolean isAllowShare;

        public final int feedType;

        public FeedPost(String newsId, String title, String description, String thumbnailUrl, String displayUrl, String category, int totalComment, int totalLike, boolean isAllowComment, boolean isAllowShare, int feedType) {
            this.newsId = newsId;
            this.title = title;
            this.description = description;
            this.thumbnailUrl = thumbnailUrl;
            this.displayUrl = displayUrl;
            this.category = category;
            this.totalComment = totalComment;
            this.totalLike = totalLike;
            this.isAllowComment = isAllowComment;
            this.isAllowShare = isAllowShare;
            this.feedType = feedType;
        }

        public String getCategory() {
            return category;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public int getFeedType() {
            return feedType;
        }

        public String getNewsId() {
            return newsId;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalComment() {
            return totalComment;
        }

        public int getTotalLike() {
            return totalLike;
        }

        public boolean isAllowComment() {
            return isAllowComment;
        }

        public boolean isAllowShare() {
            return isAllowShare;
        }

        public void setTotalComment(int totalComment) {
            this.totalComment = totalComment;
        }

        public void setTotalLike(int totalLike) {
            this.totalLike = totalLike;
        }
    }

    //feedType = 1
    public class FeedBirthday {
        /**
         * Holds just a name and a picture URL, with no type code of its own. The (id, name,
         * profileUrl, feedType) constructor builds it.
         */
        public final String name;
        public final String profilePicUrl;

        public FeedBirthday(String name, String profilePicUrl) {
            this.name = name;
            this.profilePicUrl = profilePicUrl;
        }

        public String getName() {
            return name;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

    }

    //feedType = 2
    public class FeedAnniversary {
        public final String name;
        public final String profilePicUrl;

        public FeedAnniversary(String name, String profilePicUrl) {
            this.name = name;
            this.profilePicUrl = profilePicUrl;
        }

        public String getName() {
            return name;
        }

        public String getProfilePicUrl() {
            return profilePicUrl;
        }

    }

    //feedType = 4
    public class FeedQuiz {
        public final String quizId;
        public final String title;
        /**
         * Built by dataMapping as points, a space and the currency name; for example 50 points in
         * "Coin" gives "50 Coin". rewardType gets "Coin" and rewardAmount gets "50" as a string.
         */
        public final String rewardLabel;
        public final String thumbnailUrl;
        public final String displayUrl;
        public final String rewardType;
        public String rewardAmount;
        public final String endTime;
        public final int numOfLike;
        public final int numOfComment;
        public final int feedType;
        public final String topic;
        /**
         * Text returned by InterfaceManager.remainingDayQuiz for the result's end string, read
         * with the pattern "yyyy-MM-dd".
         */
        public final String dayLeft;
        /**
         * Copied from the decoded object's isHaveVoted flag. The polling and survey payloads fill
         * theirs the same way.
         */
        public final boolean isAlreadyTake;

        public FeedQuiz(String quizId, String title, String rewardLabel, String thumbnailUrl, String displayUrl, String topic, String dayLeft, String rewardType, String rewardAmount, String endTime, int numOfLike, int numOfComment, int feedType, boolean isAlreadyTake) {
            this.quizId = quizId;
            this.title = title;
            this.rewardLabel = rewardLabel;
            this.thumbnailUrl = thumbnailUrl;
            this.displayUrl = displayUrl;
            this.rewardType = rewardType;
            this.rewardAmount = rewardAmount;
            this.endTime = endTime;
            this.numOfLike = numOfLike;
            this.numOfComment = numOfComment;
            this.feedType = feedType;
            this.topic = topic;
            this.dayLeft = dayLeft;
            this.rewardAmount = rewardAmount;
            this.isAlreadyTake = isAlreadyTake;

        }

        public String getDayLeft() {
            return dayLeft;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getFeedType() {
            return feedType;
        }

        public int getNumOfComment() {
            return numOfComment;
        }

        public int getNumOfLike() {
            return numOfLike;
        }

        public String getQuizId() {
            return quizId;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardLabel() {
            return rewardLabel;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic() {
            return topic;
        }

        public boolean isAlreadyTake() {
            return isAlreadyTake;
        }
    }

    //feedType = 5
    public class FeedQuizNotif {
        public final String quizName;
        public final String thumbnailUrl;
        public final String displayUrl;
        public final int numOfComment;
        public final int numOfLike;
        /**
         * Taken directly from the decoded object's getQuizResult. It is the only quiz value this
         * payload reads from the decoded object; title, URLs and counts come from the outer
         * result.
         */
        public final int quizResult;
        public final int feedType;

        public FeedQuizNotif(String quizName, String thumbnailUrl, String displayUrl, int numOfComment, int numOfLike, int quizResult, int feedType) {
            this.quizName = quizName;
            this.thumbnailUrl = thumbnailUrl;
            this.displayUrl = displayUrl;
            this.numOfComment = numOfComment;
            this.numOfLike = numOfLike;
            this.quizResult = quizResult;
            this.feedType = feedType;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public int getFeedType() {
            return feedType;
        }

        public int getNumOfComment() {
            return numOfComment;
        }

        public int getNumOfLike() {
            return numOfLike;
        }

        public String getQuizName() {
            return quizName;
        }

        public int getQuizResult() {
            return quizResult;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

    }

    //feedType = 6
    public class FeedPolling {
        public final String id;
        public final String title;
        public final String rewardType;
        public final String topic;
        public final int numOfLike;
        public final int numOfComment;
        /**
         * An int here and in FeedSurvey, whereas FeedQuiz keeps its reward amount as a string.
         */
        public final int rewardAmount;
        public final int feedType;
        /**
         * Both totals come from the decoded object, while the like and comment counts come from
         * the outer result.
         */
        public final int totalVoted;
        public final int totalView;
        public final boolean isAlreadyTake;

        public FeedPolling(String id, String title, String rewardType, String topic, int numOfLike, int numOfComment, int rewardAmount, int feedType, int totalVoted, int totalView, boolean isAlreadyTake) {
            this.id = id;
            this.title = title;
            this.rewardType = rewardType;
            this.topic = topic;
            this.numOfLike = numOfLike;
            this.numOfComment = numOfComment;
            this.rewardAmount = rewardAmount;
            this.feedType = feedType;
            this.isAlreadyTake = isAlreadyTake;

            this.totalVoted = totalVoted;
            this.totalView = totalView;

        }


        public int getFeedType() {
            return feedType;
        }

        public String getId() {
            return id;
        }

        public int getNumOfComment() {
            return numOfComment;
        }

        public int getNumOfLike() {
            return numOfLike;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic() {
            return topic;
        }

        public int getTotalView() {
            return totalView;
        }

        public int getTotalVoted() {
            return totalVoted;
        }

        public boolean isAlreadyTake() {
            return isAlreadyTake;
        }
    }

    //feedType = 7
    public class FeedSurvey {
        /**
         * Same fields as FeedPolling without the vote and view totals, filled by the "survey"
         * branch of dataMapping.
         */
        public final String id;
        public final String title;
        public final String rewardType;
        public final String topic;
        public final int numOfLike;
        public final int numOfComment;
        public final int rewardAmount;
        public final int feedType;
        public final boolean isAlreadyTake;

        public FeedSurvey(String id, String title, String rewardType, String topic, int numOfLike, int numOfComment, int rewardAmount, int feedType, boolean isAlreadyTake) {
            this.id = id;
            this.title = title;
            this.rewardType = rewardType;
            this.topic = topic;
            this.numOfLike = numOfLike;
            this.numOfComment = numOfComment;
            this.rewardAmount = rewardAmount;
            this.feedType = feedType;
            this.isAlreadyTake = isAlreadyTake;
        }

        public int getFeedType() {
            return feedType;
        }

        public String getId() {
            return id;
        }

        public int getNumOfComment() {
            return numOfComment;
        }

        public int getNumOfLike() {
            return numOfLike;
        }

        public int getRewardAmount() {
            return rewardAmount;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getTitle() {
            return title;
        }

        public String getTopic() {
            return topic;
        }

        public boolean isAlreadyTake() {
            return isAlreadyTake;
        }
    }

    //feedType = 8
    public class LoadMore {
        /**
         * Carries the flag given to the load-more constructor; its feedType is always passed as
         * FEED_LOAD_MORE there.
         */
        public final boolean isLoading;
        public final int feedType;

        public LoadMore(boolean isLoading, int feedType) {
            this.isLoading = isLoading;
            this.feedType = feedType;
        }

        public int getFeedType() {
            return feedType;
        }

        public boolean isLoading() {
            return isLoading;
        }
    }

    //feedType = 9
    public class FeedEvent {
        public final String id;
        public final String title;
        public final int feedType;
        public final String displayImgUrl;
        public final String thumbnailImgUrl;
        /**
         * Start and end are stored as the raw strings from the backend result, with no parsing.
         */
        public final String eventStartDate;
        public final String eventEndDate;
        public final String desc;

        public FeedEvent(String id, String title, String displayImgUrl, String thumbnailImgUrl, String eventStartDate, String eventEndDate, String desc, int feedType) {
            this.id = id;
            this.title = title;
            this.feedType = feedType;
            this.displayImgUrl = displayImgUrl;
            this.thumbnailImgUrl = thumbnailImgUrl;
            this.eventStartDate = eventStartDate;
            this.eventEndDate = eventEndDate;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getDisplayImgUrl() {
            return displayImgUrl;
        }

        public String getEventEndDate() {
            return eventEndDate;
        }

        public String getEventStartDate() {
            return eventStartDate;
        }

        public int getFeedType() {
            return feedType;
        }

        public String getId() {
            return id;
        }

        public String getThumbnailImgUrl() {
            return thumbnailImgUrl;
        }

        public String getTitle() {
            return title;
        }
    }

    //feedType = 10
    public class FeedAnnouncement {
        public final String announcementId;
        public final String title;
        public final String description;
        public final String thumbnailUrl;
        public final String displayUrl;
        public final int totalLike;
        public final int feedType;

        public FeedAnnouncement(String announcementId, String title, String description, String thumbnailUrl, String displayUrl, int totalLike, int feedType) {
            this.announcementId = announcementId;
            this.title = title;
            this.description = description;
            this.thumbnailUrl = thumbnailUrl;
            this.displayUrl = displayUrl;
            this.feedType = feedType;
            this.totalLike = totalLike;
        }

        public String getAnnouncementId() {
            return announcementId;
        }

        /**
         * Returns an empty string instead of null. The announcement-detail constructor passes the
         * detail's description through as it is, so this getter is where null gets replaced.
         */
        public String getDescription() {
            return description == null ? "" : description;
        }

        public String getDisplayUrl() {
            return displayUrl;
        }

        public int getFeedType() {
            return feedType;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalLike() {
            return totalLike;
        }
    }

    /**
     * Who created a row and when. dataMapping fills it from the result's creator. The
     * announcement-detail constructor uses empty strings and userId 0, with only the creation date
     * set.
     */
    public class CreationData {
        public final String userImageUrl;
        public final String userName;
        public final String creationDate;
        public final String lastUpdateDate;
        public final int userId;

        public CreationData(String userImageUrl, String userName, String creationDate, String lastUpdateDate, int userId) {
            this.userImageUrl = userImageUrl;
            this.userName = userName;
            this.creationDate = creationDate;
            this.lastUpdateDate = lastUpdateDate;
            this.userId = userId;
        }

        public String getCreationDate() {
            return creationDate;
        }

        public String getLastUpdateDate() {
            return lastUpdateDate;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserImageUrl() {
            return userImageUrl;
        }

        public String getUserName() {
            return userName;
        }
    }

    public CreationData getCreationData() {
        return creationData;
    }


    /**
     * Each payload getter returns null unless the row was built for that type, so check
     * getFeedType() before reading.
     */
    public FeedAnniversary getFeedAnniversary() {
        return feedAnniversary;
    }

    public FeedAnnouncement getFeedAnnouncement() {
        return feedAnnouncement;
    }

    public FeedBirthday getFeedBirthday() {
        return feedBirthday;
    }

    public FeedEvent getFeedEvent() {
        return feedEvent;
    }

    public String getFeedId() {
        return feedId;
    }

    public FeedPolling getFeedPolling() {
        return feedPolling;
    }

    public FeedPost getFeedPost() {
        return feedPost;
    }

    public FeedQuiz getFeedQuiz() {
        return feedQuiz;
    }

    public FeedQuizNotif getFeedQuizNotif() {
        return feedQuizNotif;
    }

    public FeedSurvey getFeedSurvey() {
        return feedSurvey;
    }

    public int getFeedType() {
        return feedType;
    }

    public LoadMore getLoadMore() {
        return loadMore;
    }

    public boolean isAddedData() {
        return isAddedData;
    }

    public void setAddedData(boolean addedData) {
        isAddedData = addedData;
    }

    public void setCreationData(CreationData creationData) {
        this.creationData = creationData;
    }

    public void setFeedAnniversary(FeedAnniversary feedAnniversary) {
        this.feedAnniversary = feedAnniversary;
    }

    public void setFeedAnnouncement(FeedAnnouncement feedAnnouncement) {
        this.feedAnnouncement = feedAnnouncement;
    }

    public void setFeedBirthday(FeedBirthday feedBirthday) {
        this.feedBirthday = feedBirthday;
    }

    public void setFeedEvent(FeedEvent feedEvent) {
        this.feedEvent = feedEvent;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setFeedPolling(FeedPolling feedPolling) {
        this.feedPolling = feedPolling;
    }

    public void setFeedPost(FeedPost feedPost) {
        this.feedPost = feedPost;
    }

    public void setFeedQuiz(FeedQuiz feedQuiz) {
        this.feedQuiz = feedQuiz;
    }

    public void setFeedQuizNotif(FeedQuizNotif feedQuizNotif) {
        this.feedQuizNotif = feedQuizNotif;
    }

    public void setFeedSurvey(FeedSurvey feedSurvey) {
        this.feedSurvey = feedSurvey;
    }

    /**
     * Changes only the code. The payload fields and feedId are not touched, so a caller that
     * switches type must set the matching payload too.
     */
    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public void setLoadMore(LoadMore loadMore) {
        this.loadMore = loadMore;
    }

    public Training getFeedTraining() {
        return feedTraining;
    }

    /**
     * dataMapping fills this for "training" items, decoding the whole item object as a Training
     * rather than one of the inner payload classes.
     */
    public void setFeedTraining(Training feedTraining) {
        this.feedTraining = feedTraining;
    }

    public MyChallenges getMyChallenges() {
        return myChallenges;
    }

    public void setMyChallenges(MyChallenges myChallenges) {
        this.myChallenges = myChallenges;
    }

    /**
     * Builds a birthday or anniversary row from an int id, a name and a picture URL. Any other
     * type code throws, so no row exists with a code that has no payload.
     */
    public FeedModel(int id, String name, String profileUrl, int feedType) {
        // Checked before any field is set, so a wrong type code throws before anything is
        // assigned.
        if (feedType == FEED_BIRTHDAY_TYPE || feedType == FEED_ANNIVERSARY_TYPE) {
            setFeedType(feedType);
            setFeedId(String.valueOf(id));
            if (feedType == FEED_BIRTHDAY_TYPE) {
                setFeedBirthday(new FeedBirthday(name, profileUrl));
            } else if (feedType == FEED_ANNIVERSARY_TYPE) {
                setFeedAnniversary(new FeedAnniversary(name, profileUrl));
            }
        } else
            throw new RuntimeException("This constructor only for birthday and anniversary type");
    }


    /**
     * Maps one backend result into the fields of this row. isNews is tested first; after that the
     * first branch whose type string matches the decoded object's type, ignoring case, wins. A
     * branch sets the payload, the type code and the id together. When no branch matches, all
     * three are left unset and isAddedData ends false.
     */
    private void dataMapping(FeedResponse.Result data) {
        // Set before the branches so that only the final else has to clear it. The creator step at
        // the end depends on its value.
        isAddedData = true;
        // Falls back to "" when the category or its name is missing, so FeedPost never gets a null
        // category.
        String categoryName = data.getCategory() != null ? (data.getCategory().getName() != null ? data.getCategory().getName() : "") : "";

        Gson gson = new Gson();
        // The item's object is JSON decoded by Gson. When it is absent objectFeed stays null, and
        // every branch but the news one needs it non-null.
        FeedResponse.ObjectFeed objectFeed = data.getObject() != null ? gson.fromJson(data.getObject(), FeedResponse.ObjectFeed.class) : null;

        // Uses the first topic only, for example ["hr","it"] gives "hr". A null or empty list
        // gives "".
        String topics = objectFeed != null ? (objectFeed.getTopics() != null ? (objectFeed.getTopics().size() > 0 ? objectFeed.getTopics().get(0) : "") : "") : "";

        String displayUrl = "";
        String thumbnailUrl = "";

        // A video thumbnail takes priority and fills both URLs, so the image block is then
        // ignored. Otherwise the image's display and thumbnail are used, each falling back to "".
        // With neither present both stay "".
        if (data.getVidThumb() != null) {
            displayUrl = data.getVidThumb();
            thumbnailUrl = data.getVidThumb();
        } else if (data.getImages() != null) {
            if (data.getImages().getImg() != null) {
                displayUrl = data.getImages().getImg().getDisplay() != null ? data.getImages().getImg().getDisplay() : "";
                thumbnailUrl = data.getImages().getImg().getThumbnail() != null ? data.getImages().getImg().getThumbnail() : "";
            }
        }

        // Tested first, so a result flagged as news becomes a FeedPost whatever its decoded object
        // holds. Its id is the result's own id.
        if (data.getIsNews()) {
            setFeedPost(new FeedPost(
                    data.getId(),
                    data.getTitle(),
                    data.getDescription(),
                    thumbnailUrl,
                    displayUrl,
                    categoryName,
                    data.getTotalComment(),
                    data.getTotalLike(),
                    data.getAllowComment(),
                    data.getAllowShare(),
                    FEED_NEWS_TYPE));
            setFeedType(FEED_NEWS_TYPE);
            setFeedId(data.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("quiz") && data.getIsQuizNotif()) {
            setFeedQuizNotif(new FeedQuizNotif(
                    data.getTitle(),
                    thumbnailUrl,
                    displayUrl,
                    data.getTotalComment(),
                    data.getTotalLike(),
                    objectFeed.getQuizResult(),
                    FEED_QUIZ_NOTIF_TYPE
            ));
            setFeedType(FEED_QUIZ_NOTIF_TYPE);
            setFeedId(data.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("quiz")) {
            // The points value is used three ways: in the label text, as the string reward amount
            // and, together with the currency name, as the reward type. The remaining-days text
            // comes from the shared InterfaceManager instance.
            setFeedQuiz(new FeedQuiz(
                    objectFeed.getId(),
                    data.getTitle(),
                    objectFeed.getPoints() + " " + objectFeed.getCurrency().getName(),
                    thumbnailUrl,
                    displayUrl,
                    topics,
                    InterfaceManager.sharedInstance().remainingDayQuiz(data.getEnd(), "yyyy-MM-dd"),
                    objectFeed.getCurrency().getName(),
                    String.valueOf(objectFeed.getPoints()),
                    data.getEnd(),
                    data.getTotalLike(),
                    data.getTotalComment(),
                    FEED_QUIZ_TYPE,
                    objectFeed.isHaveVoted()));
            setFeedType(FEED_QUIZ_TYPE);
            setFeedId(objectFeed.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("polling")) {
            // Polling keeps its points as an int and takes vote and view totals from the decoded
            // object; like and comment counts come from the outer result.
            setFeedPolling(new FeedPolling(
                    objectFeed.getId(),
                    data.getTitle(),
                    objectFeed.getCurrency().getName(),
                    topics,
                    data.getTotalLike(),
                    data.getTotalComment(),
                    objectFeed.getPoints(),
                    FEED_POLLING_TYPE,
                    objectFeed.getTotalVoted(),
                    objectFeed.getTotalView(),
                    objectFeed.isHaveVoted()));
            setFeedType(FEED_POLLING_TYPE);
            setFeedId(objectFeed.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("survey")) {
            // Same mapping as polling without the vote and view totals.
            setFeedSurvey(new FeedSurvey(
                    objectFeed.getId(),
                    data.getTitle(),
                    objectFeed.getCurrency().getName(),
                    topics,
                    data.getTotalLike(),
                    data.getTotalComment(),
                    objectFeed.getPoints(),
                    FEED_SURVEY_TYPE,
                    objectFeed.isHaveVoted()));
            setFeedType(FEED_SURVEY_TYPE);
            setFeedId(objectFeed.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("event")) {
            // Events can carry their own image JSON, decoded again with Gson. Only non-null parts
            // replace the URLs worked out above. For example, nested display "b" with a null
            // thumbnail gives displayUrl "b" and keeps the earlier thumbnail.
            if (objectFeed.getImage() != null) {
                FeedResponse.Image image = gson.fromJson(objectFeed.getImage(), FeedResponse.Image.class);
                if (image.getDisplay() != null) {
                    displayUrl = image.getDisplay();
                }
                if (image.getThumbnail() != null) {
                    thumbnailUrl = image.getThumbnail();
                }
            }

            setFeedEvent(new FeedEvent(objectFeed.getId(), data.getTitle(), displayUrl, thumbnailUrl, data.getStart(), data.getEnd(), objectFeed.getDescription(), FEED_EVENT_TYPE));
            setFeedType(FEED_EVENT_TYPE);
            setFeedId(objectFeed.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("announcement")) {
            // Same nested-image override as the event branch, with the description taken from the
            // decoded object.
            if (objectFeed.getImage() != null) {
                FeedResponse.Image image = gson.fromJson(objectFeed.getImage(), FeedResponse.Image.class);
                if (image.getDisplay() != null) {
                    displayUrl = image.getDisplay();
                }
                if (image.getThumbnail() != null) {
                    thumbnailUrl = image.getThumbnail();
                }
            }
            setFeedAnnouncement(new FeedAnnouncement(objectFeed.getId(), data.getTitle(), objectFeed.getDescription(), thumbnailUrl, displayUrl, data.getTotalLike(), FEED_ANNOUNCEMENT));
            setFeedType(FEED_ANNOUNCEMENT);
            setFeedId(objectFeed.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("training")) {
            // The raw item object is decoded a second time straight into Training, so every field
            // Training declares is read from that JSON rather than from the result's fields.
            Training train = gson.fromJson(data.getObject(), Training.class);
            setFeedTraining(train);
            setFeedType(FEED_TRAINING);
            setFeedId(objectFeed.getId());
        } else if (objectFeed != null && objectFeed.getType().equalsIgnoreCase("challenge")) {
            // Like the training branch, the raw object is decoded straight into MyChallenges and
            // stored as it is.
            MyChallenges myChallenges1 = gson.fromJson(data.getObject(), MyChallenges.class);
            setMyChallenges(myChallenges1);
            setFeedType(FEED_CHALLENGE);
            setFeedId(objectFeed.getId());
        } else {
            // Unknown or missing object type. No payload, type code or id is set, and the creator
            // step below is skipped.
            isAddedData = false;
        }

        // Runs only for a result that matched a branch, so creator data is never built for a row
        // that fell through.
        if (isAddedData) {
            setCreationData(new CreationData(data.getCreator().getImage(), data.getCreator().getName(), data.getCreated(), data.getUpdated(), data.getCreator().getId()));
        }
    }


    //for data real from backend
    public FeedModel(FeedResponse.Result data) {
        // Backend rows get all their state from dataMapping. Check isAddedData or getFeedType()
        // afterwards to see whether the result was recognised.
        dataMapping(data);

    }


    /**
     * Builds an announcement row from the detail response, with a like count of 0. feedType is set
     * to FEED_ANNOUNCEMENT.
     */
    public FeedModel(GetAnnouncementDetail obj) {
        setFeedType(FEED_ANNOUNCEMENT);
        setFeedId(String.valueOf(obj.getId()));
        setFeedAnnouncement(new FeedAnnouncement(
                String.valueOf(obj.getId()),
                obj.getName(),
                obj.getDescription(),
                obj.getThumbnail(),
                obj.getDisplay(),
                0,
                FeedModel.FEED_ANNOUNCEMENT));
        // The detail has no creator, so the image, name and update date are empty and the user id
        // is 0. Only the creation date is filled, from the detail's start value.
        setCreationData(new CreationData("", "", obj.getStart(), "", 0));
    }

}
