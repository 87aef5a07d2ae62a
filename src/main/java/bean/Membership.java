/*
 * Carries a membership plan and its benefits between Android components through a Parcel. Benefits
 * are added one at a time with addBenefit and read back through getBenefits. writeToParcel writes
 * the five scalar fields and then the benefit list. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order. Benefit follows the same pattern for its own four
 * fields.
 */
package bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Membership implements Parcelable {
    public int id;
    public String cardTemplate;
    public String membershipName;
    public String renewFees;
    public String registrationFees;

    /**
     * Starts empty so that addBenefit works straight after the field constructor; the Parcel
     * constructor replaces it with the list it rebuilds.
     */
    public List<Benefit> benefitList=new ArrayList<>();

    public Membership(int id, String cardTemplate, String membershipName, String renewFees, String registrationFees) {
        this.id = id;
        this.cardTemplate = cardTemplate;
        this.membershipName = membershipName;
        this.renewFees = renewFees;
        this.registrationFees = registrationFees;
    }

    public void addBenefit(int id, String title, String icon, String description) {
        benefitList.add(new Benefit(id, title, icon, description));
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this membership and in
     * anything parceled later.
     */
    public List<Benefit> getBenefits() {
        return benefitList;
    }

    public String getCardTemplate() {
        return cardTemplate;
    }

    public int getId() {
        return id;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public String getRegistrationFees() {
        return registrationFees;
    }

    public String getRenewFees() {
        return renewFees;
    }

    public static final Creator<Membership> CREATOR = new Creator<Membership>() {
        @Override
        public Membership createFromParcel(Parcel in) {
            return new Membership(in);
        }

        @Override
        public Membership[] newArray(int size) {
            return new Membership[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor; reordering or adding a field
        // on one side only shifts every later read onto the wrong value.
        dest.writeInt(id);
        dest.writeString(cardTemplate);
        dest.writeString(membershipName);
        dest.writeString(renewFees);
        dest.writeString(registrationFees);
        dest.writeTypedList(benefitList);
    }

    public Membership(Parcel in) {
        id = in.readInt();
        cardTemplate = in.readString();
        membershipName = in.readString();
        renewFees = in.readString();
        registrationFees = in.readString();
        // Rebuilds each element through Benefit.CREATOR, mirroring writeTypedList above; a null
        // list written there comes back as null here.
        benefitList = in.createTypedArrayList(Benefit.CREATOR);
    }

    /**
     * Nested so that it can be parceled inside a Membership; its own write and read steps cover
     * id, title, icon and description in one fixed order.
     */
    public static class Benefit implements Parcelable {
        public int id;
        public String title;
        public String icon;
        public String description;

        public Benefit(int id, String title, String icon, String description) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(icon);
            dest.writeString(description);
        }

        public static final Creator<Benefit> CREATOR = new Creator<Benefit>() {
            @Override
            public Benefit createFromParcel(Parcel in) {
                return new Benefit(in);
            }

            @Override
            public Benefit[] newArray(int size) {
                return new Benefit[size];
            }
        };

        /**
         * Must read in the same order that writeToParcel writes, or the fields shift into one
         * another.
         */
        public Benefit(Parcel in) {
            id = in.readInt();
            title = in.readString();
            icon = in.readString();
            description = in.readString();
        }
    }
}
