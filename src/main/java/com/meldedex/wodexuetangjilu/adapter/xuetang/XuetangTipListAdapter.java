/*
 * Lists blood-glucose tips as rows showing id, title and subtitle, and reports taps to a
 * XuetangTipCallback. Each row's view id is set to the tip's id. The title, subtitle and icon
 * click handlers all pass that view id to onTipSelected, so the callback receives the tapped tip's
 * id. setCallback must be called before any row is tapped, because the handlers use the callback
 * without a null check.
 */
package com.meldedex.wodexuetangjilu.adapter.xuetang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangTipCallback;
import com.meldedex.wodexuetangjilu.model.xuetang.XuetangTip;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class XuetangTipListAdapter extends ArrayAdapter<XuetangTip> {

    private int layoutResource;
    /**
     * Receiver of tip selections; it stays null until setCallback runs.
     */
    private XuetangTipCallback callback;

    public XuetangTipListAdapter(@NonNull Context context, int resource, @NonNull List<XuetangTip> lists) {
        super(context, resource, lists);
        layoutResource = resource;
    }

    public void setCallback(XuetangTipCallback callback){
        this.callback = callback;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //获取当前项
        XuetangTip xuetangTip = getItem(position);
        //初始化布局
        View rowView = LayoutInflater.from(getContext()).inflate(layoutResource,parent,false);
        // The view id is what the click handlers below hand to the callback, so it must stay equal
        // to the tip id.
        rowView.setId(xuetangTip.getId());
        //获取布局中的各个控件
        //1.id
        TextView textViewTipId = rowView.findViewById(R.id.textview_tip_id);
        // Building a String keeps setText from treating the int id as a string resource id.
        String id = "" + xuetangTip.getId();
        textViewTipId.setText(id);
        //2.title
        TextView textView_tip_title = rowView.findViewById(R.id.textview_tip_title);
        textView_tip_title.setText(xuetangTip.getTitle());
        //添加事件
        textView_tip_title.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // rowView is a local captured by this handler, so each row reports its own id.
                callback.onTipSelected(rowView.getId());
            }
        });
        //3.subtitle
        TextView textView_tip_subtitle = rowView.findViewById(R.id.textview_tip_subtitle);
        textView_tip_subtitle.setText(xuetangTip.getSubtitle());
        //添加事件
        textView_tip_subtitle.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callback.onTipSelected(rowView.getId());
            }
        });
        //image
        RadiusImageView radiusImageViewAppIcon = rowView.findViewById(R.id.image_app_icon);
        // Icon taps lead to the same selection as title and subtitle taps; the id field has no
        // handler.
        radiusImageViewAppIcon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callback.onTipSelected(rowView.getId());
            }
        });
        return rowView;
    }
}
