/*
 * Binds each drawing-history record to one freshly inflated list row. The record's id becomes the
 * row's view id and fills seven labelled text fields: id, 1-based list number, mode label, draw
 * count, formatted time, remaining count and result. getView reads the record through
 * ArrayAdapter.getItem, and formatTime turns its millisecond timestamp into text. All fields share
 * the textSize value.
 */
package com.meldedex.wodexuetangjilu.adapter.random;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.fragment.random.RandomChouQianFragment;
import com.meldedex.wodexuetangjilu.model.random.HistoryChouQian;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description: 历史抽签结果显示适配器
 */
public class HistoryChouQianAdapter extends ArrayAdapter<HistoryChouQian> {
    /**
     * Layout passed to the constructor, which getView inflates itself for every position.
     */
    private int layoutResource;
    /**
     * Applied to all seven text fields, in scaled pixels, the unit TextView.setTextSize uses by
     * default.
     */
    private float textSize = 12f;

    public HistoryChouQianAdapter(@NonNull Context context, int resource, @NonNull List<HistoryChouQian> lists) {
        super(context, resource, lists);
        layoutResource = resource;
    }
    //格式化日期：long 转 "yyyy-MM-dd HH:mm:ss"格式日期字符窜
    public String formatTime(Long date) {
        // Treats the argument as epoch milliseconds and formats it in the device's default time
        // zone and locale. A null argument throws NullPointerException when unboxed. Each call
        // creates its own SimpleDateFormat, so no formatter instance is shared between calls.
        Date dateTmp = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(dateTmp);
        return str;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //获取当前项
        HistoryChouQian historyChouQian = getItem(position);
        //初始化布局
        View view = LayoutInflater.from(getContext()).inflate(layoutResource,parent,false);
        // getItem's result is used without a null check, so position must lie between 0 and
        // getCount()-1.
        view.setId(historyChouQian.getId());
        //获取布局中的各个控件
        //1.id
        TextView textView = (TextView) view.findViewById(R.id.hc_id);
        // Concatenating with the prefix makes this setText(CharSequence); passing the bare int
        // would make TextView read it as a string resource id.
        textView.setText("编号："+historyChouQian.getId());
        textView.setTextSize(textSize);
        //2.名单
        TextView textView_mingdan = (TextView) view.findViewById(R.id.hc_mingdan);
        // listIndex is zero-based, so index 0 is shown as 名单1.
        textView_mingdan.setText("名单" + (historyChouQian.getListIndex() + 1));
        textView_mingdan.setTextSize(textSize);

        //3.模式
        TextView textView_moshi = (TextView) view.findViewById(R.id.hc_moshi);
        // Only the two mode constants get a label; any other mode value sets no text, so the field
        // keeps whatever text the layout defines.
        if(RandomChouQianFragment.MODE_DECREASE == historyChouQian.getMode()){
            textView_moshi.setText("递减模式");
        }else if(RandomChouQianFragment.MODE_REPEAT == historyChouQian.getMode()){
            textView_moshi.setText("重复模式");
        }
        textView_moshi.setTextSize(textSize);
        //4.抽签数量
        TextView textView_chouqian_num = (TextView) view.findViewById(R.id.hc_chouqian_num);
        textView_chouqian_num.setText("抽签数量：" + historyChouQian.getDrawCount());
        textView_chouqian_num.setTextSize(textSize);
        //5.时间
        TextView textView_time = (TextView) view.findViewById(R.id.hc_time);
        textView_time.setText(formatTime(historyChouQian.getTime()));
        textView_time.setTextSize(textSize);
        //6.剩余数量
        TextView textView_below_num = (TextView) view.findViewById(R.id.hc_below_num);
        textView_below_num.setText("剩余数量："+historyChouQian.getRemainingCount());
        textView_below_num.setTextSize(textSize);
        //7.结果
        TextView textView_result = (TextView) view.findViewById(R.id.hc_result);
        textView_result.setText(historyChouQian.getResult());
        textView_result.setTextSize(textSize);
        return view;
    }
}
