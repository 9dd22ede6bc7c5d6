// Stands in for Groupie (com.xwray.groupie.Item): one row of a GroupieAdapter.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;

public abstract class Item<VH extends GroupieViewHolder> {

    public abstract void bind(VH viewHolder, int position);

    /** The row's layout; GroupieAdapter inflates it and uses it as the view type. */
    @LayoutRes
    public abstract int getLayout();

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new GroupieViewHolder(itemView);
    }
}
