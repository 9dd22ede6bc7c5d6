// Stands in for Groupie (com.xwray.groupie.Item): one row of a GroupieAdapter.
package com.xwray.groupie;

import androidx.annotation.LayoutRes;

public abstract class Item<VH extends GroupieViewHolder> {

    public abstract void bind(VH viewHolder, int position);

    /** The row's layout; GroupieAdapter inflates it and uses it as the view type. */
    @LayoutRes
    public abstract int getLayout();
}
