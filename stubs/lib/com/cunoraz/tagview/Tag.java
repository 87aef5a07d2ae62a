// Stand-in for com.cunoraz.tagview.Tag of the TagView library (com.github.Cutta:TagView), because
// no package registry reachable here serves it. Only the members this app uses: the text and its
// background (a drawable, else a rounded box of layoutColor).
package com.cunoraz.tagview;

import android.graphics.drawable.Drawable;

public class Tag {

    public String text;
    public int layoutColor = 0xffaed374;
    public Drawable background;

    public Tag(String text) {
        this.text = text;
    }
}
