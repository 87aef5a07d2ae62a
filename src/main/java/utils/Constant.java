/*
 * Builds the gender and marital-status filter chips. In each list the position equals the id, e.g.
 * "Female" sits at index 2 with id 2, and the lists are new objects on every call.
 */
package utils;

import java.util.ArrayList;
import java.util.List;

import model.ChipModel;

/**
 * Fixed chip options of the quiz restriction screen. Id 0 ("All") means no restriction. Each call
 * returns new, unselected chips, so a caller may mark its selection on them.
 */
public class Constant {

    public static List<ChipModel> getGenderChipOptions() {
        List<ChipModel> options = new ArrayList<>();
        options.add(new ChipModel(0, "All", false));
        options.add(new ChipModel(1, "Male", false));
        options.add(new ChipModel(2, "Female", false));
        return options;
    }

    public static List<ChipModel> getStatusChipOptions() {
        List<ChipModel> options = new ArrayList<>();
        options.add(new ChipModel(0, "All", false));
        options.add(new ChipModel(1, "Single", false));
        options.add(new ChipModel(2, "Married", false));
        return options;
    }
}
