/*
 * Holds one selectable calendar option: a type, main and sub text, a Date and a selected flag.
 */
package model;

import java.util.Date;

public class CalendarSelectorModel {
    public String type;
    public String main;
    public String sub;
    public Date date;

    /**
     * This is a Boolean rather than a boolean, so it can be null and getSelected may return null;
     * unboxing it directly would throw.
     */
    public Boolean selected;

    /**
     * selected comes before date in the argument list, unlike the field order.
     */
    public CalendarSelectorModel(String type, String main, String sub, Boolean selected, Date date) {
        this.type = type;
        this.main = main;
        this.sub = sub;
        this.selected = selected;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    public String getMain() {
        return main;
    }

    public Boolean getSelected() {
        return selected;
    }

    public String getSub() {
        return sub;
    }

    public String getType() {
        return type;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public void setType(String type) {
        this.type = type;
    }
}
