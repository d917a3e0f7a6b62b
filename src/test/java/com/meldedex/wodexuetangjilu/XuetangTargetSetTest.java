/*
 * Covers the target band page (tab 4) and its effect on the list. The six fields start at the
 * default bounds, and saving stores trimmed values through MMKVUtils. The list's value colour
 * follows the saved bounds, and btn_reset brings the defaults back. Invalid input is refused with
 * a toast naming the first failing check, and no key is written.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangListFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangTargetSetFragment;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;

import org.junit.Test;

public class XuetangTargetSetTest extends AppTest {
    /**
     * Field order used by the case tables: fasting, post-meal and random, each min then max.
     */
    private static final int[] FIELDS = {R.id.et_fasting_min, R.id.et_fasting_max, R.id.et_post_meal_min,
            R.id.et_post_meal_max, R.id.et_random_min, R.id.et_random_max};

    private EditText field(int id) {
        return page(XuetangTargetSetFragment.class).getView().findViewById(id);
    }

    /**
     * Switches to the list tab and reads the first row's value colour. It leaves that tab shown,
     * so callers return to tab 4 before touching the fields.
     */
    private int fastingReadingColour() {
        showTab(1);
        ListView listView = page(XuetangListFragment.class).getView().findViewById(R.id.list_view);
        View row = listView.getAdapter().getView(0, null, listView);
        return ((TextView) row.findViewById(R.id.textview_xuetang)).getCurrentTextColor();
    }

    @Test
    public void savesBandsThatColourTheListAndRestoresTheDefaults() {
        // 6.5 is above the default fasting max 6.1, so it starts orange.
        insertReading(0, "空腹血糖", "6.5", System.currentTimeMillis(), "");
        launch();
        assertEquals(Color.parseColor("#ee7942"), fastingReadingColour());
        showTab(4);
        String[] defaults = {"3.9", "6.1", "3.9", "11.1", "3.9", "9.1"};
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(defaults[i], field(FIELDS[i]).getText().toString());
        }
        // The surrounding spaces are trimmed before storing, as the stored "7.0" shows. With max
        // 7.0 the 6.5 reading turns green.
        field(R.id.et_fasting_max).setText(" 7.0 ");
        click(page(XuetangTargetSetFragment.class).getView().findViewById(R.id.btn_save));
        assertEquals("设置已保存", toast());
        assertEquals("7.0", MMKVUtils.getString(XuetangTargetSetFragment.keyFastingMax, null));
        assertEquals(Color.parseColor("#00bb00"), fastingReadingColour());

        showTab(4);
        // Reset puts the field back to 6.1 and the reading back to orange.
        click(page(XuetangTargetSetFragment.class).getView().findViewById(R.id.btn_reset));
        assertEquals("设置已恢复为默认值", toast());
        assertEquals("6.1", field(R.id.et_fasting_max).getText().toString());
        assertEquals(Color.parseColor("#ee7942"), fastingReadingColour());
    }

    @Test
    public void refusesTheFirstInvalidRangeAndStoresNothing() {
        launch();
        showTab(4);
        // the six fields in order, then the toast that 保存 shows
        String[][] cases = {
                {" ", "6.1", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最小值未输入！"},
                {"a", "6.1", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最小值不是有效数字！"},
                {"-1", "6.1", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最小值应在0-100之间！"},
                {"3.9", "", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最大值未输入！"},
                {"3.9", "b", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最大值不是有效数字！"},
                {"3.9", "100.5", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最大值应在0-100之间！"},
                {"6.2", "6.1", "3.9", "11.1", "3.9", "9.1", "空腹血糖目标值的最小值不能大于最大值！"},
                {"3.9", "6.1", "12", "11.1", "", "9.1", "餐后血糖目标值的最小值不能大于最大值！"},
                {"3.9", "6.1", "3.9", "11.1", "3.9", "", "随机血糖目标值的最大值未输入！"}};
        // Checks run field by field and stop at the first failure. A blank " " counts as not
        // entered, and -1 and 100.5 fall outside 0-100. The post-meal min above max is reported
        // even though the random min after it is empty.
        for (String[] c : cases) {
            for (int i = 0; i < FIELDS.length; i++) {
                field(FIELDS[i]).setText(c[i]);
            }
            click(page(XuetangTargetSetFragment.class).getView().findViewById(R.id.btn_save));
            assertEquals(c[6], toast());
        }
        // Both keys are still unset after every case, including the last, where only the random
        // max is missing.
        assertNull(MMKVUtils.getString(XuetangTargetSetFragment.keyFastingMin, null));
        assertNull(MMKVUtils.getString(XuetangTargetSetFragment.keyRandomMin, null));
    }
}
