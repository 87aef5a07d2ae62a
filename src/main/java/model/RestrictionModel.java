/*
 * Holds the audience limits a quiz is set to and the label summarizing them. The values are ids
 * and ranges as the API gives them, and the lists are kept as the same references the caller
 * passed.
 */
package model;

import java.util.List;

/**
 * Who may take a quiz: an age range [low, high], department ids, a gender id and a marital status
 * id, with the summary label shown in the menu.
 */
public class RestrictionModel {
    public String restrictionLabel;
    /**
     * Read as two entries, low then high; nothing here checks the size or order.
     */
    public List<Integer> ageRestriction;
    public List<Integer> departmentRestriction;
    /**
     * Both are single ids, so only one gender and one marital status can be set at a time.
     */
    public int genderRestriction;
    public int martialStatusRestriction;

    /**
     * Both lists are stored as given without copying, so later changes by the caller show here.
     */
    public RestrictionModel(String restrictionLabel, List<Integer> ageRestriction, List<Integer> departmentRestriction,
                            int genderRestriction, int martialStatusRestriction) {
        this.restrictionLabel = restrictionLabel;
        this.ageRestriction = ageRestriction;
        this.departmentRestriction = departmentRestriction;
        this.genderRestriction = genderRestriction;
        this.martialStatusRestriction = martialStatusRestriction;
    }

    public String getRestrictionLabel() {
        return restrictionLabel;
    }

    public List<Integer> getAgeRestriction() {
        return ageRestriction;
    }

    public List<Integer> getDepartmentRestriction() {
        return departmentRestriction;
    }

    public int getGenderRestriction() {
        return genderRestriction;
    }

    public int getMartialStatusRestriction() {
        return martialStatusRestriction;
    }
}
