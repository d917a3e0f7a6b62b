/*
 * Shows a list of strings as tags in an XUI flow tag layout. The view holder is the inflated item
 * view cast straight to TextView, so the tag layout's root must be a TextView, and each item
 * string becomes its text.
 */
package com.meldedex.wodexuetangjilu.adapter.base.tag;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meldedex.wodexuetangjilu.R;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;

public class FlowTagAdapter extends BaseTagAdapter<String, TextView> {

    public FlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_item_tag;
    }

    @Override
    protected TextView newViewHolder(View convertView) {
        return (TextView) convertView;
    }

    @Override
    protected void convert(TextView holder, String item, int position) {
        holder.setText(item);
    }
}
