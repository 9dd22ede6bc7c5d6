// Stands in for Groupie (com.xwray.groupie.GroupieAdapter): a RecyclerView adapter over a list of Items.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GroupieAdapter extends RecyclerView.Adapter<GroupieViewHolder> {
    private final List<Item<?>> items = new ArrayList<>();

    public void add(Item<?> item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void add(int index, Item<?> item) {
        items.add(index, item);
        notifyItemInserted(index);
    }

    public void clear() {
        int count = items.size();
        items.clear();
        notifyItemRangeRemoved(0, count);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The view type is the item's layout id, so rows of one layout share recycled views. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public GroupieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupieViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(GroupieViewHolder holder, int position) {
        ((Item) items.get(position)).bind(holder, position);
    }
}
