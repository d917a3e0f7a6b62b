/*
 * Builds one list row per random-number history record and fills seven text fields: id, the
 * min-max range, repeat mode, count drawn, formatted time, sort order and result. Integer codes
 * for mode and sort are compared with constants from RandomNumberFragment to choose a Chinese
 * label. formatTime converts the stored millisecond timestamp into text. Every field uses the
 * shared textSize.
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
import com.meldedex.wodexuetangjilu.fragment.random.RandomNumberFragment;
import com.meldedex.wodexuetangjilu.model.random.HistoryNumber;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @Description: 历史数字结果显示适配器
 */
public class HistoryNumberAdapter extends ArrayAdapter<HistoryNumber> {
    /**
     * Row layout given to the constructor; getView inflates a new copy of it for each position.
     */
    private int layoutResource;
    /**
     * Scaled-pixel size set on every text field of a row.
     */
    private float textSize = 12f;

    public HistoryNumberAdapter(@NonNull Context context, int resource, @NonNull List<HistoryNumber> lists) {
        super(context, resource, lists);
        layoutResource = resource;
    }
    //格式化日期：long 转 "yyyy-MM-dd HH:mm:ss"格式日期字符窜
    public String formatTime(Long date) {
        // Reads the value as epoch milliseconds in the default time zone; for example, 0 in a
        // UTC+8 zone gives 1970-01-01 08:00:00. A null argument fails on unboxing.
        Date dateTmp = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String str = sdf.format(dateTmp);
        return str;
    }
    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //获取当前项
        HistoryNumber historyNumber = getItem(position);
        //初始化布局
        View view = LayoutInflater.from(getContext()).inflate(layoutResource,parent,false);
        // The item from getItem is dereferenced directly, so position must be a valid index into
        // the adapter.
        view.setId(historyNumber.getId());
        //获取布局中的各个控件
        //1.id
        TextView textView = (TextView) view.findViewById(R.id.hn_id);
        // The string prefix keeps setText from treating the int id as a resource id.
        textView.setText("编号："+historyNumber.getId());
        textView.setTextSize(textSize);
        //2.范围
        TextView textView_scope = (TextView) view.findViewById(R.id.hn_scope);
        // Joins the two bounds with a hyphen, so min 1 and max 100 show as 1-100.
        textView_scope.setText(historyNumber.getMin()+"-"+historyNumber.getMax());
        textView_scope.setTextSize(textSize);

        //3.模式
        TextView textView_moshi = (TextView) view.findViewById(R.id.hn_moshi);
        // Modes other than MODE_NO_REPEAT and MODE_REPEAT set no text, leaving the layout's own
        // text in place.
        if(RandomNumberFragment.MODE_NO_REPEAT == historyNumber.getMode()){
            textView_moshi.setText("不可重复");
        }else if(RandomNumberFragment.MODE_REPEAT == historyNumber.getMode()){
            textView_moshi.setText("可以重复");
        }
        textView_moshi.setTextSize(textSize);
        //4.抽取数目
        TextView textView_number_num = (TextView) view.findViewById(R.id.hn_number_num);
        textView_number_num.setText("抽取数目：" + historyNumber.getCount());
        textView_number_num.setTextSize(textSize);
        //5.时间
        TextView textView_time = (TextView) view.findViewById(R.id.hn_time);
        textView_time.setText(formatTime(historyNumber.getTime()));
        textView_time.setTextSize(textSize);
        //6.排序方式
        TextView textView_sort_type = (TextView) view.findViewById(R.id.hn_sort_type);
        // Three sort codes map to the no-sort, ascending and descending labels; as with mode, an
        // unmatched code leaves the layout's text.
        if(RandomNumberFragment.SORT_NONE == historyNumber.getSortType()){
            textView_sort_type.setText("不排序");
        }else if(RandomNumberFragment.SORT_ASC == historyNumber.getSortType()){
            textView_sort_type.setText("升序");
        }else if(RandomNumberFragment.SORT_DESC == historyNumber.getSortType()){
            textView_sort_type.setText("降序");
        }
        textView_sort_type.setTextSize(textSize);
        //7.结果
        TextView textView_result = (TextView) view.findViewById(R.id.hn_result);
        textView_result.setText(historyNumber.getResult());
        textView_result.setTextSize(textSize);
        return view;
    }
}
