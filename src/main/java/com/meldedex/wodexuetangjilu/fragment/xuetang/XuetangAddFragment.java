/*
 * Collects one blood-glucose reading (value, type, date, time and note) from a form, validates it
 * and inserts it as a row into table t_xuetang of user_record.db. initViews fills the date and
 * time fields with the current moment, wires them to picker dialogs that write zero-padded text
 * back, fills the type spinner from typeNames and hooks the save button to saveRecord. saveRecord
 * turns the date and time text into epoch milliseconds through parseTimeInMillis. After a
 * successful insert it clears the value and note fields and sets refresh flags for the list and
 * chart pages in MMKV. typeNames is filled only in initViews, so saveRecord depends on initViews
 * having run.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangAddBinding;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.XToastUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Page(name = "血糖录入")
public class XuetangAddFragment extends BaseFragment<FragmentXuetangAddBinding> {

    /**
     * These indices are both the spinner positions and the value stored in the type_index column,
     * and they index typeNames.
     */
    public static int TYPE_FASTING_INDEX = 0;
    public static int TYPE_POSTMEAL_INDEX = 1;
    public static int TYPE_RANDOM_INDEX = 2;

    public static String TYPE_FASTING_NAME = "空腹血糖";
    public static String TYPE_POSTMEAL_NAME = "餐后血糖";
    public static String TYPE_RANDOM_NAME = "随机血糖";

    /**
     * Filled in initViews in index order, so the spinner's item order matches the stored
     * type_index and type_name pair.
     */
    String[] typeNames = new String[3];

    /**
     * Parses "date time" with seconds; for example "2024-03-09" and "12:00:00" give noon on that
     * day. When parsing fails, the error is logged and a calendar at epoch millisecond 0 is
     * returned instead of null.
     */
    public Calendar parseCalendar(String strDate, String strTime){
        //将字符串形式的日期转化为Date
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(strDate+" "+strTime);
        } catch (ParseException e) {
            Log.e("XuetangAddFragment", "parseCalendar() -ParseException: "+e.toString());
        }
        if(date!=null){
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(0);
            return calendar;
        }
    }

    /**
     * Parses without seconds in the default time zone; for example "2023-02-05" and "08:30" give
     * the millis of 08:30 that day. Unparseable input yields 0, so saveRecord stores write_time 0
     * instead of rejecting the record.
     */
    public long parseTimeInMillis(String strDate, String strTime){
        //将"2023-2-5 12:01"形式的日期，转化为milliseconds值
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date=null;
        Calendar calendar;
        try {
            date = format.parse(strDate+" "+strTime);
        } catch (ParseException e) {
            Log.e("XuetangAddFragment", "parseTimeInMillis() -ParseException: "+e.toString());
        }
        if(date!=null) {
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        }
        return 0;
    }

    /**
     * For example, 7 gives "07" and 12 gives "12".
     */
    public String padTwoDigits(int value) {
        return (value >= 10) ? String.valueOf(value) : "0" + value;
    }

    public void saveRecord(){
        String xueTang = binding.etXuetang.getText().toString();
        // Validation runs in order: empty text, then not a number, then outside 0 to 100
        // inclusive. Each failure shows a toast and returns before anything is written.
        if(xueTang==null || "".equals(xueTang.trim())){
            XToastUtils.error("请输入血糖值！");
        }
        else{
            try{
                float xueTangValue = Float.valueOf(xueTang);
                if(xueTangValue<0 || xueTangValue>100){
                    XToastUtils.error("血糖值范围0-100之间！");
                    return;
                }
            } catch(NumberFormatException e){
                XToastUtils.error("血糖值不是有效数字！");
                return;
            }

            // The selected id is used directly as an index into typeNames, so it must be 0, 1 or
            // 2.
            int typeIndex = (int) binding.spinnerType.getSelectedItemId();
            String typeName = typeNames[typeIndex];
            String beiZhu = binding.etBeizhu.getContentText();

            long writeTime = parseTimeInMillis(binding.etDate.getText().toString(),
                    binding.etTime.getText().toString());

            //存入数据库对应表中
            MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(), "user_record.db",
                    null, 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("type_index", typeIndex);
            values.put("type_name", typeName);
            // The raw input text is stored, not the parsed float, so "5.60" is saved exactly as
            // typed.
            values.put("xue_tang", xueTang);
            values.put("write_time", writeTime);
            values.put("bei_zhu", beiZhu);

            // insert returns -1 on failure; the form is left unchanged so the user can retry.
            if(-1== db.insert("t_xuetang", null, values) ){
                db.close();
                XToastUtils.error("错误：数据插入表t_xuetang失败！");
                return;
            }
            db.close();

            XToastUtils.success("数据已保存！");
            // Only the value and note are cleared; date, time and type stay set for the next
            // entry.
            binding.etXuetang.setText("");
            binding.etBeizhu.setContentText("");

            //标记血糖列表和图表需要刷新
            MMKVUtils.put(XuetangListFragment.needRefreshKey,true);
            MMKVUtils.put(XuetangChartFragment.needRefreshKey,true);
        }
    }

    public void showDatePicker(Context context, int theme, final AppCompatEditText field,
                               Calendar chooseCalendar){
        DatePickerDialog dialog = new DatePickerDialog(context, theme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so choosing 9 March 2024 gives month 2, which is
                // written as "2024-03-09".
                String fdatestr =String.format("%d-%s-%s",
                        year,padTwoDigits(month + 1), padTwoDigits(dayOfMonth));
                field.setText(fdatestr);
            }
        }, chooseCalendar.get(Calendar.YEAR),
                chooseCalendar.get(Calendar.MONTH),
                chooseCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    public void showTimePicker(Context context, int theme, final AppCompatEditText field,
                               Calendar chooseCalendar){
        // The dialog is created in 24-hour mode, so 8:05 in the evening is written as "20:05".
        TimePickerDialog dialog = new TimePickerDialog(context, theme, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                field.setText(String.format("%s:%s",
                        padTwoDigits(hourOfDay),padTwoDigits(minute)));
            }
        }, chooseCalendar.get(Calendar.HOUR_OF_DAY),
                chooseCalendar.get(Calendar.MINUTE),true );
        dialog.show();
    }


    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @NonNull
    @Override
    protected FragmentXuetangAddBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentXuetangAddBinding.inflate(inflater, container, false);

    }

    @Override
    protected void initViews() {
        //初始化日期和时间：默认点击更改日期和时间
        Calendar calendar = Calendar.getInstance();

        // Uses the same zero-padded format as the picker output so that parseCalendar and
        // parseTimeInMillis can read the field back.
        String selectDate=String.format("%d-%s-%s",
                calendar.get(Calendar.YEAR), padTwoDigits(calendar.get(Calendar.MONTH) + 1),
                padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)));
        binding.etDate.setText(selectDate);
        binding.etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the date currently in the field. Noon is appended only to
                // make the text parseable, and unparseable text makes the picker open at epoch
                // zero.
                showDatePicker(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, (AppCompatEditText) v,
                        parseCalendar(binding.etDate.getText().toString(),"12:00:00"));
            }
        });

        String selectTime=String.format("%s:%s", padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)),
                padTwoDigits(calendar.get(Calendar.MINUTE)));
        binding.etTime.setText(selectTime);
        binding.etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the date picker, this dialog always opens at the current time, not at the
                // time shown in the field.
                showTimePicker(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK,
                        (AppCompatEditText) v, Calendar.getInstance());
            }
        });

        //血糖类型初始化
        typeNames[TYPE_FASTING_INDEX]=TYPE_FASTING_NAME; //"空腹血糖";
        typeNames[TYPE_POSTMEAL_INDEX]=TYPE_POSTMEAL_NAME; //"餐后血糖"
        typeNames[TYPE_RANDOM_INDEX]=TYPE_RANDOM_NAME; //"随机血糖"
        //"空腹血糖","餐后血糖","随机血糖"分别为0、1、2
        WidgetUtils.initSpinnerStyle(binding.spinnerType,typeNames);

        // Each click runs the full validation and save, so a second click after a successful save
        // fails the empty-value check.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRecord();
            }
        });

    }
}
