/*
 * Bundles an icon resource id, a label and an Intent for one create-menu entry; the constructor
 * sets them and the getters read them back.
 */
package model;

import android.content.Intent;

public class CreateMenuModel
{
    public int iconResource;
    public String label;
    public Intent intent;

    public CreateMenuModel(int iconResource, String label, Intent intent)
    {
        this.iconResource = iconResource;
        this.label = label;
        this.intent = intent;
    }

    public int getIconResource()
    {
        return iconResource;
    }

    public String getLabel()
    {
        return label;
    }

    public Intent getIntent()
    {
        return intent;
    }
}
