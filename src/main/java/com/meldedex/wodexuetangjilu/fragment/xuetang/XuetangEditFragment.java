/*
 * Edits one stored reading. initViews loads the t_xuetang row whose id is dbId, fills the date,
 * time, type spinner, value and note fields, and wires up the pickers and the save button.
 * saveEdit validates the input and writes it back with an UPDATE on the same id. Date and time
 * live as text in two fields: the pickers read them to choose their starting point and then
 * overwrite them, and saveEdit combines them into epoch milliseconds. After a successful update it
 * sets the list and chart pages' refresh flags in MMKV and pops back.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangEditBinding;
import com.meldedex.wodexuetangjilu.model.xuetang.Xuetang;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.XToastUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.actionbar.TitleUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@Page(name = "血糖修改")
public class XuetangEditFragment extends BaseFragment<FragmentXuetangEditBinding> {

    /**
     * Row id of the record being edited, filled from the "dbId" route argument. 0 means none was
     * passed. It is the key for both the initial query and the final update.
     */
    @AutoWired
    int dbId;

    /**
     * Type labels in spinner order, filled in initViews before the spinner is styled. saveEdit
     * maps the selected item id back to a label through this array.
     */
    String[] typeNames = new String[3];

    @Override
    protected TitleBar createTitleBar() {
        TitleBar titleBar = TitleUtils.addTitleBarDynamic((ViewGroup) getRootView(), getPageTitle(), v -> onBackClick(v));
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        return titleBar;
    }

    private void onBackClick(View v) {
        popToBack();
    }

    @NonNull
    @Override
    protected FragmentXuetangEditBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentXuetangEditBinding.inflate(inflater, container, false);
    }

    @Override
    protected void injectParams() {
        // Runs the generated injector, which copies the "dbId" argument into dbId; initViews reads
        // the value it sets.
        XRouter.getInstance().inject(this);
    }

    /**
     * Parses a date in yyyy-MM-dd and a time in HH:mm:ss into a local Calendar. On a parse failure
     * it logs the error and returns a Calendar at epoch millisecond 0, so a picker opens there
     * instead of crashing. Callers must supply seconds, which is why the time field's HH:mm text
     * gets ":00" appended.
     */
    public Calendar parseCalendar(String dateStr, String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr + " " + time);
        } catch (ParseException parseException) {
            Log.e("XuetangEditFragment","parseCalendar() -ParseException: " + parseException.toString());
        }
        if(date!=null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal;
        }
        else{
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(0);
            return cal;
        }
    }

    /**
     * Wraps a stored write_time in a Calendar in the device's default time zone; only its hour and
     * minute are read afterwards.
     */
    public Calendar toCalendar(Long millis){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        return cal;
    }

    /**
     * Renders only the day part of the timestamp, in the default zone; the hour and minute go to
     * the separate time field.
     */
    public String formatDate(Long millis){
        Date date = new Date(millis);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * Reads one row by primary key with a fresh helper and returns null when no row matches. The
     * cursor and database are both closed before returning, so the result holds no open handle.
     */
    public Xuetang getXuetangById(int id){
        Xuetang xuetang = null;

        // 创建或打开数据库:user_record.db
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(),"user_record.db",null,1);
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery("select * from t_xuetang where id= " + id, null);
        // Only the first row is read, since id is the key.
        if(cursor.moveToFirst()){
            int xt_id   = cursor.getInt(cursor.getColumnIndex("id"));

            int typeIndex   = cursor.getInt(cursor.getColumnIndex("type_index"));
            String typeName = cursor.getString(cursor.getColumnIndex("type_name"));
            String xueTang   = cursor.getString(cursor.getColumnIndex("xue_tang"));
            Long writeTime  = cursor.getLong(cursor.getColumnIndex("write_time"));
            String beiZhu   = cursor.getString(cursor.getColumnIndex("bei_zhu"));
            xuetang = new Xuetang(xt_id,typeIndex,typeName,xueTang,writeTime,beiZhu);
        }
        cursor.close();
        database.close();

        return xuetang;
    }

    /**
     * Parses the date and time field text into epoch millis in the default zone. The pattern has
     * no seconds, matching the HH:mm the time field holds. Returns 0 when parsing fails, and
     * saveEdit stores that value as is.
     */
    public long parseTimeInMillis(String dateStr, String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateStr + " " + time);
        } catch (ParseException parseException) {
            Log.e("XuetangEditFragment","parseTimeInMillis() -ParseException: " + parseException.toString());
        }
        if(date!=null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            return cal.getTimeInMillis();
        }
        else{
            return 0;
        }
    }

    @Override
    protected void initViews() {
        // With no record id, or no row left with it, there is nothing to load, so no field is
        // filled and no listener is attached.
        if(this.dbId==0){
            return ;
        }

        // Null when the row was removed after the list was shown; the page then stays unfilled.
        Xuetang xuetang_edit = getXuetangById(this.dbId);
        if(xuetang_edit==null){
            return ;
        }

        // Only the hour and minute of this Calendar are used, for the time field below.
        Calendar dateRd = toCalendar(xuetang_edit.getWriteTime());
        String textDate = formatDate(xuetang_edit.getWriteTime());

        //初始化日期
        binding.etDate.setText(textDate);
        binding.etDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rdStr = binding.etDate.getText().toString();
                // The date picker starts on whatever date the field currently shows, not the
                // stored one. The fixed 12:00:00 only fills the time part that parseCalendar's
                // pattern requires.
                showDatePicker(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, (AppCompatEditText) view, parseCalendar(rdStr,"12:00:00"));
            }
        });

        //初始化时间
        String textTime = String.format("%s:%s", padTwoDigits(dateRd.get(Calendar.HOUR_OF_DAY)), padTwoDigits(dateRd.get(Calendar.MINUTE)));
        // The field shows HH:mm; for example, hour 8 and minute 5 become "08:05", the form
        // parseTimeInMillis expects on save.
        binding.etTime.setText(textTime);
        binding.etTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rdStr = binding.etDate.getText().toString();
                // The time picker starts at the currently shown date and time, with ":00" appended
                // so "08:05" becomes "08:05:00" for parseCalendar.
                showTimePicker(getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK, (AppCompatEditText) view, parseCalendar(rdStr,
                        binding.etTime.getText().toString()+":00"
                ));
            }
        });

        //下拉框
        typeNames[XuetangAddFragment.TYPE_FASTING_INDEX] = XuetangAddFragment.TYPE_FASTING_NAME;
        // Slots are addressed by the type-index constants, so the labels follow those constants'
        // order when initSpinnerStyle shows the array.
        typeNames[XuetangAddFragment.TYPE_POSTMEAL_INDEX] = XuetangAddFragment.TYPE_POSTMEAL_NAME;
        typeNames[XuetangAddFragment.TYPE_RANDOM_INDEX] = XuetangAddFragment.TYPE_RANDOM_NAME;
        WidgetUtils.initSpinnerStyle(binding.spinnerType, this.typeNames);

        // The stored type index picks spinner position 0, 1 or 2; an index matching none of the
        // three constants leaves the spinner's default selection. saveEdit uses the selected item
        // id as the type index, so stored and saved indexes agree only while the constants are 0,
        // 1 and 2 in this order.
        if(XuetangAddFragment.TYPE_FASTING_INDEX == xuetang_edit.getTypeIndex()){
            binding.spinnerType.setSelection(0);
        }else if(XuetangAddFragment.TYPE_POSTMEAL_INDEX == xuetang_edit.getTypeIndex()){
            binding.spinnerType.setSelection(1);
        }else if(XuetangAddFragment.TYPE_RANDOM_INDEX == xuetang_edit.getTypeIndex()){
            binding.spinnerType.setSelection(2);
        }

        //初始化血糖值
        binding.etXuetang.setText(xuetang_edit.getXueTang());

        //初始化备注
        binding.etBeizhu.setContentText(xuetang_edit.getBeiZhu());

        //保存按钮事件
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is reachable only when a record was loaded, because this listener is
                // attached after both early returns.
                saveEdit();
            }
        });
    }

    /**
     * 保存编辑
     */
    public void saveEdit(){
        // Checks run in order: blank, not a number, out of range. Each failure shows a toast and
        // returns before the database is opened.
        String xueTangS = binding.etXuetang.getText().toString();
        if(xueTangS==null || "".equals(xueTangS.trim())){
            XToastUtils.error("请输入血糖值！");
            return ;
        }

        Float xueTang = null;
        try{
            xueTang = Float.valueOf(xueTangS);
        } catch (NumberFormatException ex) {
            XToastUtils.error("血糖值不是有效数字！");
            return ;
        }

        // Both bounds are inclusive: "0" and "100" pass, "100.5" fails.
        if(xueTang<0 || xueTang>100 ){
            XToastUtils.error("血糖值范围0-100之间！");
            return ;
        }

        // The selected item id serves both as the stored type_index and as the index into
        // typeNames.
        int typeIndex  = (int) binding.spinnerType.getSelectedItemId();
        String typeName   = typeNames[typeIndex];
        String beiZhu     = binding.etBeizhu.getContentText();
        // Combined from the two text fields; an unparsable pair yields 0 (see parseTimeInMillis).
        Long writeTime = parseTimeInMillis(binding.etDate.getText().toString(),binding.etTime.getText().toString());//时间戳毫秒
        //创建或打开数据库
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(),"user_record.db",null,1);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("type_index", typeIndex);
        values.put("type_name", typeName);
        // The validated text is stored, not the parsed Float, so "5.60" keeps its trailing zero.
        values.put("xue_tang", xueTangS);
        values.put("write_time", writeTime);
        values.put("bei_zhu", beiZhu);

        // Matches the row through a bound id argument. res is the number of rows changed, so 0
        // means the row no longer exists; that is reported as a failure, with the database closed
        // first.
        int res = database.update("t_xuetang", values, "id = ?", new String[]{String.valueOf(this.dbId)});
        if(res<=0){
            database.close();
            XToastUtils.error("错误：更新表t_xuetang失败！");
            return ;
        }
        database.close();
        XToastUtils.success("数据已保存！");

        // XuetangListFragment.onResume reads this flag to reload its list and then clears it; the
        // chart page's flag is set the same way.
        MMKVUtils.put(XuetangListFragment.needRefreshKey,true);
        MMKVUtils.put(XuetangChartFragment.needRefreshKey,true);

        // Reached only after a successful update, so a failed save keeps the user on this page
        // with the edits intact.
        popToBack();
    }

    /**
     * Left-pads 0–9 with one zero: 7 gives "07", 12 gives "12".
     */
    public String padTwoDigits(int timeNum){
        return (timeNum>=10) ? String.valueOf(timeNum) : ("0"+timeNum);
    }

    /**
     * Opens a date picker seeded from calendarStart and writes the chosen date into input as
     * yyyy-MM-dd, the format both parse methods read.
     */
    public void showDatePicker(Context context, int themeStyleResId, final AppCompatEditText input, Calendar calendarStart){

        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so month 0 and day 9 are written as "01" and
                // "09".
                String date = String.format("%d-%s-%s", year, padTwoDigits(month + 1), padTwoDigits(dayOfMonth));
                input.setText(date);
            }
        };

        DatePickerDialog dateDialog = new DatePickerDialog(context,themeStyleResId, onDateSetListener,
                calendarStart.get(Calendar.YEAR),calendarStart.get(Calendar.MONTH),calendarStart.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    /**
     * Opens a 24-hour time picker (the final true) seeded from calendarStart's hour and minute,
     * and writes the choice into input as HH:mm.
     */
    public void showTimePicker(Context context, int themeStyleResId, final AppCompatEditText input, Calendar calendarStart){

        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // hourOfDay runs 0–23 in 24-hour mode, so hour 0 and minute 30 become "00:30".
                String time = String.format("%s:%s", padTwoDigits(hourOfDay), padTwoDigits(minute));
                input.setText(time);
            }
        };
        TimePickerDialog timeDialog = new TimePickerDialog(context, themeStyleResId, onTimeSetListener,
                calendarStart.get(Calendar.HOUR_OF_DAY), calendarStart.get(Calendar.MINUTE), true);
        timeDialog.show();
    }
}
