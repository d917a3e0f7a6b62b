/*
 * Exercises the list tab (tab 1) against readings inserted into the database. Rows come newest
 * first and reload when the single-select time tags or multi-select type tags change. The value
 * and note cells open dialogs, and a further page is appended once scrolling stops on the last
 * row. Rows are deleted after a confirm dialog and edited through a long-press popup that opens
 * the edit page.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangChartFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangEditFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangListFragment;
import com.meldedex.wodexuetangjilu.model.xuetang.Xuetang;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class XuetangListTest extends AppTest {
    private static final long HOUR = 3600000L;
    private final long now = System.currentTimeMillis();

    private ListView listView() {
        return page(XuetangListFragment.class).getView().findViewById(R.id.list_view);
    }

    private int rowCount() {
        return listView().getAdapter().getCount();
    }

    private Xuetang row(int position) {
        return (Xuetang) listView().getAdapter().getItem(position);
    }

    private View rowView(int position) {
        ListView listView = listView();
        // Passing no convertView makes the adapter build a new row. Its texts and click listeners
        // therefore follow the adapter's current data, not what is on screen.
        return listView.getAdapter().getView(position, null, listView);
    }

    private ViewGroup tags(int layoutId) {
        return page(XuetangListFragment.class).getView().findViewById(layoutId);
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void showsNewestFirstAndReloadsWhenTheFiltersChange() {
        // Two readings fall within the last two hours and one is ten days old with a null note.
        // The default time tag shows only the recent two, newest first.
        insertReading(0, "空腹血糖", "5.0", now - 2 * HOUR, "");
        insertReading(1, "餐后血糖", "8.04", now - HOUR, "午餐后");
        insertReading(2, "随机血糖", "12.0", now - 10 * 24 * HOUR, null);
        launch();
        showTab(1);
        assertEquals(2, rowCount());
        // The row keeps the value as stored, 8.04, while its view shows 8.0.
        assertEquals("8.04", row(0).getXueTang());
        assertEquals("5.0", row(1).getXueTang());
        ViewGroup timeTags = tags(R.id.flowlayout_single_select);
        assertTrue(timeTags.getChildAt(0).isSelected());

        // Picking time tag 1 clears tag 0. Its wider range brings in the ten-day-old reading,
        // which sorts last.
        click(timeTags.getChildAt(1));
        assertTrue(timeTags.getChildAt(1).isSelected());
        assertFalse(timeTags.getChildAt(0).isSelected());
        assertEquals(3, rowCount());
        assertEquals("12.0", row(2).getXueTang());
        // A null note is shown as empty text.
        assertEquals("", ((TextView) rowView(2).findViewById(R.id.textview_beizhu)).getText().toString());

        ViewGroup typeTags = tags(R.id.flowlayout_multi_select);
        // The type tags start selected, so clicking 0 and 2 turns those types off and leaves only
        // the type-1 row.
        click(typeTags.getChildAt(0));
        click(typeTags.getChildAt(2));
        assertEquals(1, rowCount());
        View shown = rowView(0);
        assertEquals("餐后血糖", ((TextView) shown.findViewById(R.id.textview_type_name)).getText());
        TextView value = shown.findViewById(R.id.textview_xuetang);
        assertEquals("8.0", value.getText().toString());
        // The value dialog judges 8.0 against the post-meal target band and calls it normal.
        click(value);
        assertEquals("依照您的目标血糖，此餐后血糖正常", message(ShadowDialog.getLatestDialog()));
        TextView note = shown.findViewById(R.id.textview_beizhu);
        // A non-empty note is shown as 查看, and tapping it shows the whole note.
        assertEquals("查看", note.getText().toString());
        click(note);
        assertEquals("午餐后", message(ShadowDialog.getLatestDialog()));

        // Clearing the last selected type shows a toast and empties the list; the type is not kept
        // on.
        click(typeTags.getChildAt(1));
        assertEquals("请至少选择一个类型！", toast());
        assertEquals(0, rowCount());
    }

    @Test
    public void appendsTheNextPageWhenScrollingStopsOnTheLastRow() {
        // Values run from 5.0 to 5.34, one minute apart. With i = 34 the oldest, that reading is
        // the last row once all are loaded.
        for (int i = 0; i < 35; i++) {
            insertReading(0, "空腹血糖", "5." + i, now - i * 60000L, "");
        }
        launch();
        showTab(1);
        // The first load stops at 30 rows.
        assertEquals(30, rowCount());
        XuetangListFragment list = page(XuetangListFragment.class);
        // First visible row 20 plus 9 visible ends at row 28 of 30, so going idle loads nothing.
        // With 10 visible the view ends at row 29, the last, and idle appends the remaining 5.
        list.onScroll(listView(), 20, 9, 30);
        list.onScrollStateChanged(listView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(30, rowCount());
        list.onScroll(listView(), 20, 10, 30);
        list.onScrollStateChanged(listView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(35, rowCount());
        assertEquals("5.34", row(34).getXueTang());
    }

    @Test
    public void deletesARowAfterConfirming() {
        insertReading(0, "空腹血糖", "5.0", now - 2 * HOUR, "");
        insertReading(0, "空腹血糖", "6.0", now - HOUR, "");
        launch();
        showTab(1);
        // Row 0 is the newer 6.0 reading; cancelling the confirm dialog leaves both rows.
        click(rowView(0).findViewById(R.id.image_del));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您确定要删除吗？", message(dialog));
        click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals(2, rowCount());

        click(rowView(0).findViewById(R.id.image_del));
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming deletes 6.0, leaves 5.0 and sets the boolean stored under
        // XuetangChartFragment.needRefreshKey.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("数据已删除！", toast());
        assertEquals(1, rowCount());
        assertEquals("5.0", row(0).getXueTang());
        assertTrue(MMKVUtils.getBoolean(XuetangChartFragment.needRefreshKey, false));

        showTab(0);
        showTab(1);
        assertEquals(1, rowCount());
    }

    /** Long-presses the first row and picks 修改 in the popup. */
    private XuetangEditFragment openEditPage(long id) {
        ListView listView = listView();
        // The listener is called directly with the id returned by insertReading. The popup is then
        // found as the latest PopupWindow, and its row 0 is clicked through the list so the item
        // click listener runs.
        listView.getOnItemLongClickListener().onItemLongClick(listView, rowView(0), 0, id);
        ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView();
        assertEquals("修改", popup.getAdapter().getItem(0).toString());
        popup.performItemClick(popup.getAdapter().getView(0, null, popup), 0, 0);
        idle();
        return page(XuetangEditFragment.class);
    }

    @Test
    public void editsARowFromTheLongPressPopup() {
        insertReading(0, "空腹血糖", "5.0", now - 2 * HOUR, "");
        long id = insertReading(1, "餐后血糖", "8.0", now - HOUR, "午餐后");
        launch();
        showTab(1);
        // The edit page's first child is its title bar, with the back control at index 0 and the
        // title at index 1. Going back leaves the list's two rows as they were.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) openEditPage(id).getView()).getChildAt(0);
        assertEquals("血糖修改", ((TextView) titleBar.getChildAt(1)).getText());
        click(titleBar.getChildAt(0));
        assertEquals(2, rowCount());

        XuetangEditFragment edit = openEditPage(id);
        View editView = edit.getView();
        EditText value = editView.findViewById(R.id.et_xuetang);
        assertEquals("8.0", value.getText().toString());
        // The type spinner position matches the reading's type index, 1.
        assertEquals(1, ((Spinner) editView.findViewById(R.id.spinner_type)).getSelectedItemPosition());
        assertEquals("午餐后", ((EditText) editView.findViewById(R.id.et_beizhu)).getText().toString());
        // Each bad value (empty, not a number, or above 100) shows its own toast and leaves the
        // page open.
        for (String[] c : new String[][]{{"", "请输入血糖值！"}, {"abc", "血糖值不是有效数字！"}, {"101", "血糖值范围0-100之间！"}}) {
            value.setText(c[0]);
            click(editView.findViewById(R.id.btn_save));
            assertEquals(c[1], toast());
        }
        assertTrue(edit.isAdded());
        value.setText("6.6");
        ((Spinner) editView.findViewById(R.id.spinner_type)).setSelection(2);
        click(editView.findViewById(R.id.btn_save));

        assertEquals("数据已保存！", toast());
        // Saving closes the edit page. The edited reading is still the newest, so it stays row 0
        // with its new value and type.
        assertFalse(edit.isAdded());
        assertEquals(2, rowCount());
        assertEquals("6.6", row(0).getXueTang());
        assertEquals("随机血糖", row(0).getTypeName());

        // Removes the record from the app's database by id. The edit page opened for that id then
        // shows an empty value, so that field is not filled from the list row.
        new MyDatabaseHelper(activity, "user_record.db", null, 1).getWritableDatabase()
                .delete("t_xuetang", "id = ?", new String[]{String.valueOf(id)});
        assertEquals("", ((EditText) openEditPage(id).getView().findViewById(R.id.et_xuetang)).getText().toString());
    }

    @Test
    public void coloursValuesByTheFastingBandsAtTheirEdges() {
        // Fasting values sit at and around the default band edges. 3.9 and 6.1 are both green, 3.8
        // is blue, 9.1 orange and 9.2 brown. Being inserted a minute apart back from now, they
        // list in the same order as cases.
        String[][] cases = {{"3.8", "#0072e3"}, {"3.9", "#00bb00"}, {"6.1", "#00bb00"}, {"9.1", "#ee7942"},
                {"9.2", "#a52a2a"}};
        for (int i = 0; i < cases.length; i++) {
            insertReading(0, "空腹血糖", cases[i][0], now - i * 60000L, "");
        }
        launch();
        showTab(1);
        for (int i = 0; i < cases.length; i++) {
            TextView value = rowView(i).findViewById(R.id.textview_xuetang);
            assertEquals(cases[i][0], value.getText().toString());
            // The value is the assertion message, so a failure names the case.
            assertEquals(cases[i][0], Color.parseColor(cases[i][1]), value.getCurrentTextColor());
        }
    }

    @Test
    @Config(qualifiers = "de")
    public void showsValuesWithADecimalPointWhereTheLocaleUsesAComma() {
        // Under a comma locale the shown value still uses a decimal point.
        insertReading(0, "空腹血糖", "5.04", now, "");
        launch();
        showTab(1);
        assertEquals("5.0", ((TextView) rowView(0).findViewById(R.id.textview_xuetang)).getText().toString());
    }
}
