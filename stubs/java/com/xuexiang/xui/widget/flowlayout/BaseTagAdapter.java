// Stand-in for the XUI library (no registry here serves it): tags and their selection, shown by
// FlowTagLayout.
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

public abstract class BaseTagAdapter<T, V> extends BaseAdapter {
    private final Context context;
    private final List<T> tags = new ArrayList<>();
    private final TreeSet<Integer> selected = new TreeSet<>();

    public BaseTagAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract V newViewHolder(View convertView);

    protected abstract void convert(V holder, T item, int position);

    public void addTag(T tag) {
        tags.add(tag);
        notifyDataSetChanged();
    }

    public void setSelectedPositions(Integer... positions) {
        selected.clear();
        selected.addAll(Arrays.asList(positions));
        notifyDataSetChanged();
    }

    /** Single mode keeps only the tapped tag; multi mode turns the tapped tag on or off. */
    void select(int position, boolean single) {
        if (single) {
            selected.clear();
            selected.add(position);
        } else if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    List<Integer> getSelectedPositions() {
        return new ArrayList<>(selected);
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public T getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        }
        convert(newViewHolder(convertView), getItem(position), position);
        convertView.setSelected(selected.contains(position));
        return convertView;
    }
}
