/*
 * Checks that launch shows five pages with the expected titles in order, starts on the first page,
 * and shows that page's save button.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithFiveTitledPagesAndTheEntryPageInFront() {
        launch();
        PagerAdapter adapter = pager.getAdapter();
        String[] titles = {"血糖录入", "血糖数据", "血糖分析", "血糖贴士", "目标血糖设置"};
        assertEquals(titles.length, adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i).toString());
        }
        assertEquals(0, pager.getCurrentItem());
        // The activity-wide search returns the first btn_save in the view tree, and isShown also
        // requires every ancestor to be visible.
        View save = activity.findViewById(R.id.btn_save);
        assertTrue(save.isShown());
    }
}
