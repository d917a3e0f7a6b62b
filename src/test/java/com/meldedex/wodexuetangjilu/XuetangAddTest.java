/*
 * Tests the entry page through its views. One case picks a date and time through dialogs, chooses
 * a type, enters a value and note, and saves. It then reads the row back and checks that the form
 * cleared and that the list and chart refresh flags were set. The other case enters invalid
 * values, expects a specific toast for each, and requires that no row was written.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangChartFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangListFragment;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XuetangAddTest extends AppTest {

    /**
     * Counts every row in t_xuetang through a separate helper on user_record.db and closes the
     * database after reading.
     */
    private int countRows() {
        SQLiteDatabase db = new MyDatabaseHelper(RuntimeEnvironment.getApplication(), "user_record.db",
                null, 1).getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from t_xuetang", null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        db.close();
        return count;
    }

    @Test
    public void savesAReadingWithPickedDateTimeTypeAndNote() throws Exception {
        launch();
        EditText date = activity.findViewById(R.id.et_date);
        EditText time = activity.findViewById(R.id.et_time);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), date.getText().toString());
        // The field cannot take focus, so the click below reaches the view's click handling, which
        // opens the date picker.
        assertFalse(date.isFocusable());

        click(date);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 1 is February, which the field then shows as
        // 2026-02-05.
        datePicker.updateDate(2026, 1, 5);
        click(datePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-02-05", date.getText().toString());
        click(time);
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(8, 5);
        click(timePicker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Hour and minute are zero-padded in the field, so 8 and 5 give 08:05.
        assertEquals("08:05", time.getText().toString());

        ((Spinner) activity.findViewById(R.id.spinner_type)).setSelection(1);
        EditText value = activity.findViewById(R.id.et_xuetang);
        value.setText("7.8");
        MultiLineEditText note = activity.findViewById(R.id.et_beizhu);
        note.setContentText("早餐后两小时");
        click(activity.findViewById(R.id.btn_save));

        assertEquals("数据已保存！", toast());
        SQLiteDatabase db = new MyDatabaseHelper(activity, "user_record.db", null, 1).getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from t_xuetang", null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals(1, cursor.getInt(cursor.getColumnIndex("type_index")));
        assertEquals("餐后血糖", cursor.getString(cursor.getColumnIndex("type_name")));
        assertEquals("7.8", cursor.getString(cursor.getColumnIndex("xue_tang")));
        // write_time must equal the picked date and time parsed in the default time zone as epoch
        // milliseconds, not the moment of saving.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-02-05 08:05").getTime(),
                cursor.getLong(cursor.getColumnIndex("write_time")));
        assertEquals("早餐后两小时", cursor.getString(cursor.getColumnIndex("bei_zhu")));
        db.close();

        // After a save the value and note are cleared, but the picked date stays.
        assertEquals("", value.getText().toString());
        assertEquals("", note.getContentText());
        assertEquals("2026-02-05", date.getText().toString());
        // Both flags are read from MMKV under the keys that the list and chart pages define.
        assertTrue(MMKVUtils.getBoolean(XuetangListFragment.needRefreshKey, false));
        assertTrue(MMKVUtils.getBoolean(XuetangChartFragment.needRefreshKey, false));
    }

    @Test
    public void rejectsEmptyNonNumericAndOutOfRangeValues() {
        launch();
        EditText value = activity.findViewById(R.id.et_xuetang);
        // Each pair is an input and the toast it must produce: whitespace only, non-numeric, above
        // 100 and below 0.
        String[][] cases = {{" ", "请输入血糖值！"}, {"abc", "血糖值不是有效数字！"}, {"100.1", "血糖值范围0-100之间！"},
                {"-0.5", "血糖值范围0-100之间！"}};
        for (String[] c : cases) {
            value.setText(c[0]);
            click(activity.findViewById(R.id.btn_save));
            // The input is passed as the assertion message, so a failure names the case that
            // broke.
            assertEquals(c[0], c[1], toast());
        }
        // None of the rejected inputs may insert a row.
        assertEquals(0, countRows());
    }
}
