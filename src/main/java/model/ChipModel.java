/*
 * A plain holder for one choice chip; only the selected flag has a setter, while the id and label
 * are set once in the constructor.
 */
package model;

/**
 * One choice chip: an id, the label shown and whether it is selected.
 */
public class ChipModel {
    public int id;
    public String label;
    public boolean selected;

    public ChipModel(int id, String label, boolean selected) {
        this.id = id;
        this.label = label;
        this.selected = selected;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The fields are public as well, so selection can also change without this setter.
        this.selected = selected;
    }
}
