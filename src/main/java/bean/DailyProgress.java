/*
 * Mutable holder filled through setters. Every field is boxed, so any value that was never set
 * reads back as null. Code that formats percentage or steps must therefore handle null.
 */
package bean;

/**
 * One team member's row in the team progress list: the member's name with their progress
 * percentage and step count.
 */
public class DailyProgress {

    private Integer id;
    private String firstName;
    private String lastName;
    private Double percentage;
    private Double steps;

    public DailyProgress() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public Double getPercentage() {
        return percentage;
    }

    public void setPercentage(Double percentage) {
        this.percentage = percentage;
    }

    public Double getSteps() {
        return steps;
    }

    public void setSteps(Double steps) {
        this.steps = steps;
    }
}
