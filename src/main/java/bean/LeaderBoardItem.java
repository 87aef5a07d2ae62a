/*
 * Plain holder for one leaderboard row whose constructor copies its five arguments into public
 * fields; the boxed Double values may be null.
 */
package bean;

public class LeaderBoardItem {

    public Double mTotalPoints;
    public String mPk;
    public Double mAveragePoint;
    public String mMemberPoint;
    public String mName;


    public LeaderBoardItem(Double mTotalPoints, String mPk, Double mAveragePoint, String mMemberPoint, String mName) {
        this.mTotalPoints = mTotalPoints;
        this.mPk = mPk;
        this.mAveragePoint = mAveragePoint;
        this.mMemberPoint = mMemberPoint;
        this.mName = mName;
    }
}
