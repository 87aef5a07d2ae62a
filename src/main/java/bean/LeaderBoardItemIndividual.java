/*
 * Plain holder for one individual leaderboard entry, set by its constructor; the total is a
 * primitive double, so it cannot be null.
 */
package bean;

public class LeaderBoardItemIndividual {

    public double mTotalPoints;
    public String mPk;
    public String mFirstName;
    public String mImageUrl;


    public LeaderBoardItemIndividual(double mTotalPoints, String mPk, String mFirstName, String mImageUrl) {
        this.mTotalPoints = mTotalPoints;
        this.mPk = mPk;
        this.mFirstName = mFirstName;
        this.mImageUrl = mImageUrl;
    }
}
