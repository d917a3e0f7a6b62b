// Stand-in for the XUI library (no registry here serves it): a row of tags that the user
// selects, one (FLOW_TAG_CHECKED_SINGLE) or several (FLOW_TAG_CHECKED_MULTI).
package com.xuexiang.xui.widget.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Unlike the library's FlowTagLayout, which wraps tags onto new lines as they fill the width, this
 * stub is a plain LinearLayout, so every tag sits in one row and extra tags are never wrapped.
 */
public class FlowTagLayout extends LinearLayout {
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private BaseTagAdapter<?, ?> adapter;
    private int checkedMode;
    private OnTagSelectListener listener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseTagAdapter<?, ?> adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    public void setTagCheckedMode(int checkedMode) {
        this.checkedMode = checkedMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    private void reloadTags() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            addView(adapter.getView(i, null, this));
            getChildAt(i).setOnClickListener(v -> onTagClick(position));
        }
    }

    private void onTagClick(int position) {
        if (checkedMode != FLOW_TAG_CHECKED_SINGLE && checkedMode != FLOW_TAG_CHECKED_MULTI) {
            return;
        }
        adapter.select(position, checkedMode == FLOW_TAG_CHECKED_SINGLE);
        if (listener != null) {
            listener.onItemSelect(this, position, adapter.getSelectedPositions());
        }
    }

    public interface OnTagSelectListener {
        void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList);
    }
}
