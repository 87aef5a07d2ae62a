/*
 * Holds one job vacancy's id and text fields and moves them between Android components as a
 * Parcelable. writeToParcel writes id first, then jobTitle, jobDesc, jobDept, jobReq and
 * publishDate. The Parcel constructor reads them in that same order, so the two must change
 * together.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

public class JobVacancy implements Parcelable {

    public int id;
    public String jobTitle;
    public String jobDesc;
    public String jobDept;
    public String jobReq;
    public String publishDate;

    /**
     * Sets only id. Every string field stays null until assigned directly, since the class has no
     * setters.
     */
    public JobVacancy(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getJobDept() {
        return jobDept;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public String getJobReq() {
        return jobReq;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public static final Creator<JobVacancy> CREATOR = new Creator<JobVacancy>() {
        @Override
        public JobVacancy createFromParcel(Parcel in) {
            return new JobVacancy(in);
        }

        @Override
        public JobVacancy[] newArray(int size) {
            return new JobVacancy[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(jobTitle);
        dest.writeString(jobDesc);
        dest.writeString(jobDept);
        dest.writeString(jobReq);
        dest.writeString(publishDate);
    }

    /**
     * Five String parameters in a row, so passing them out of order still compiles and only shows
     * as misplaced text.
     */
    public JobVacancy(int id, String jobTitle, String jobDesc, String jobDept,
                      String jobReq, String publishDate) {
        this.id = id;
        this.jobTitle = jobTitle;
        this.jobDesc = jobDesc;
        this.jobDept = jobDept;
        this.jobReq = jobReq;
        this.publishDate = publishDate;
    }

    /**
     * Reads an int and then five strings, mirroring writeToParcel exactly. A mismatch would shift
     * each later value into the wrong field.
     */
    public JobVacancy(Parcel in) {
        id = in.readInt();
        jobTitle = in.readString();
        jobDesc = in.readString();
        jobDept = in.readString();
        jobReq = in.readString();
        publishDate = in.readString();
    }
}
