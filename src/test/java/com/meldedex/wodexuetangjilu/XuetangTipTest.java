/*
 * Opens the tip list on tab 3, checks it has 10 rows and taps the title of the row at position 2.
 * This leads to the detail page, which loads xuetang/tip3.html from the app's assets in a WebView.
 * The title bar's back control then removes the detail page.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldedex.wodexuetangjilu.fragment.xuetang.XueTangTiplistFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangTipDetailFragment;

import org.junit.Test;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class XuetangTipTest extends AppTest {

    @Test
    public void tappingATipOpensItsPage() throws Exception {
        launch();
        showTab(3);
        ListView listView = page(XueTangTiplistFragment.class).getView().findViewById(R.id.list_view);
        assertEquals(10, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(2, null, listView);
        // The row at position 2 carries tip id 3, and that id picks the asset file loaded below.
        assertEquals("3", ((TextView) row.findViewById(R.id.textview_tip_id)).getText());
        click(row.findViewById(R.id.textview_tip_title));

        XuetangTipDetailFragment detail = page(XuetangTipDetailFragment.class);
        ViewGroup page = (ViewGroup) detail.getView();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(R.id.fl_container)).getChildAt(0);
        assertEquals("file:///android_asset/xuetang/tip3.html", shadowOf(webView).getLastLoadedUrl());
        // Reads the asset directly to check the file exists and holds that tip's heading.
        try (InputStream tip = activity.getAssets().open("xuetang/tip3.html")) {
            assertTrue(new String(tip.readAllBytes(), StandardCharsets.UTF_8).contains("通过饮食控制糖尿病的实用小贴士"));
        }

        ViewGroup titleBar = (ViewGroup) page.getChildAt(0);
        assertEquals("小贴士详情", ((TextView) titleBar.getChildAt(1)).getText());
        click(titleBar.getChildAt(0));
        assertFalse(detail.isAdded());
        page(XueTangTiplistFragment.class);
    }
}
