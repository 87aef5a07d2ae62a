/*
 * Turns a list of ChipModel options into chips and reads back the checked ones. Each chip keeps
 * its option as its tag, and its listener writes every toggle back into that option.
 */
package customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

import model.ChipModel;

/**
 * A group of checkable chips, one per option. Checking a chip also marks its option selected.
 * app:singleSelection in the layout allows only one checked chip.
 */
public class ChipMenuItem extends ChipGroup {

    public ChipMenuItem(Context context) {
        super(context);
    }

    public ChipMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the chips with one per option, checked where the option is selected.
     */
    public void setChips(List<ChipModel> options, Context context) {
        removeAllViews();
        for (ChipModel option : options) {
            Chip chip = new Chip(context);
            // Fresh unique ids let the group track which chip is checked.
            chip.setId(View.generateViewId());
            chip.setText(option.getLabel());
            chip.setCheckable(true);
            chip.setTag(option);
            addView(chip);
            chip.setChecked(option.isSelected());
            // Attached after the starting state is set, so only later toggles write back to the
            // option.
            chip.setOnCheckedChangeListener((button, isChecked) -> option.setSelected(isChecked));
        }
    }

    /**
     * The options whose chips are checked, in chip order.
     */
    public List<ChipModel> getSelectedOptions() {
        List<ChipModel> selected = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Reads the chips, not the options, and skips children that are not chips or lack a
            // ChipModel tag; e.g. with A, B and C where B and C are checked, it gives [B, C].
            if (child instanceof Chip && ((Chip) child).isChecked() && child.getTag() instanceof ChipModel) {
                selected.add((ChipModel) child.getTag());
            }
        }
        return selected;
    }
}
