// Stand-in for the XUI library (no registry here serves it): a popup list of items shown under a
// view.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;

import java.util.ArrayList;
import java.util.List;

public class XUISimplePopup<T> {
    private final Context context;
    private final XUISimpleAdapter adapter;
    private ListView listView;
    private PopupWindow popupWindow;

    public XUISimplePopup(Context context, T[] items) {
        this.context = context;
        List<AdapterItem> adapterItems = new ArrayList<>();
        for (T item : items) {
            adapterItems.add(new AdapterItem(item.toString()));
        }
        adapter = new XUISimpleAdapter(context, adapterItems);
    }

    public void create(int width, OnPopupItemClickListener listener) {
        listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(Color.WHITE);
        popupWindow = new PopupWindow(listView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            popupWindow.dismiss();
            listener.onItemClick(adapter, adapter.getItem(position), position);
        });
    }

    public void setHasDivider(boolean hasDivider) {
        if (!hasDivider) {
            listView.setDivider(null);
        }
    }

    public void showDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public interface OnPopupItemClickListener {
        void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position);
    }
}
