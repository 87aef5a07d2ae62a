/*
 * Describes one menu entry, which is either a plain label with a selection text or a set of chip
 * options. The constructor used sets menuType to one of the two constants, and the fields of the
 * other form are left at their defaults.
 */
package model;

import java.util.List;

public class MenuModel {
    public static final int MENU_TYPE_BASIC = 0;
    public static final int MENU_TYPE_CHIP_OPTIONS = 1;

    public String label;
    public String selection;
    public String hint;
    public boolean isSelectionVisible;
    public List<ChipModel> chipOptions;
    public boolean isChipSingleSelection;
    public int menuType;
    /**
     * selection must not be null, because isEmpty is called on it. An empty selection starts
     * hidden and any other selection starts visible.
     */
    public MenuModel(String label, String hint, String selection) {
        this.label = label;
        this.hint = hint;
        this.selection = selection;
        this.menuType = MENU_TYPE_BASIC;
        this.isSelectionVisible = !selection.isEmpty();
    }

    /**
     * Chip entries leave hint and selection null and isSelectionVisible false.
     */
    public MenuModel(String label, List<ChipModel> chipOptions, boolean isChipSingleSelection) {
        this.label = label;
        this.chipOptions = chipOptions;
        this.isChipSingleSelection = isChipSingleSelection;
        this.menuType = MENU_TYPE_CHIP_OPTIONS;
    }

    public List<ChipModel> getChipOptions() {
        return chipOptions;
    }

    public String getHint() {
        return hint;
    }

    public String getLabel() {
        return label;
    }

    public int getMenuType() {
        return menuType;
    }

    public String getSelection() {
        return selection;
    }

    public boolean isChipSingleSelection() {
        return isChipSingleSelection;
    }

    public boolean isSelectionVisible() {
        return isSelectionVisible;
    }

    public void setSelectionVisible(boolean selectionVisible) {
        isSelectionVisible = selectionVisible;
    }
}
