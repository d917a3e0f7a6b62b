// Stand-in for the XUI library (no registry here serves it): the popup list's rows, one line of text each.
package com.xuexiang.xui.adapter.simple;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class XUISimpleAdapter extends ArrayAdapter<AdapterItem> {
    public XUISimpleAdapter(Context context, List<AdapterItem> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
