/*
 * Drives the chart tab of the running app. Readings are inserted at times relative to one instant,
 * then tab 2 is shown and filter tags are tapped. Each assertion reads back the options object the
 * page handed to its WebView. The first load is read by calling makeChartOptions on the bridge
 * object registered as "Android". Later redraws are read by lastChart, which unwraps the last
 * evaluated loadChartView call into JSON.
 */
package com.meldedex.wodexuetangjilu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangChartFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

public class XuetangChartTest extends AppTest {
    private static final String CALL = "loadChartView('chart','";
    /**
     * Taken once per test instance, so every inserted time is an offset from the same instant.
     */
    private final long now = System.currentTimeMillis();

    private ViewGroup chartPage() {
        return (ViewGroup) page(XuetangChartFragment.class).getView();
    }

    private WebView webView() {
        return (WebView) ((ViewGroup) chartPage().findViewById(R.id.web_container)).getChildAt(0);
    }

    private void tapTag(int layoutId, int position) {
        click(((ViewGroup) chartPage().findViewById(layoutId)).getChildAt(position));
    }

    /** The chart options of the page's last loadChartView call. */
    private JsonObject lastChart() {
        String js = shadowOf(webView()).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(CALL) && js.endsWith("')"));
        // Cuts CALL off the front and the closing quote and bracket off the end, then undoes the
        // string escaping: each backslash-quote becomes a quote, then each doubled backslash
        // becomes one. Text sent as it\'s is therefore parsed as it's.
        String json = js.substring(CALL.length(), js.length() - 2).replace("\\'", "'").replace("\\\\", "\\");
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static JsonArray seriesData(JsonObject chart) {
        return chart.getAsJsonArray("series").get(0).getAsJsonObject().getAsJsonArray("data");
    }

    @Test
    public void drawsTheTrendOfTheFilteredRowsOnAValueAxis() {
        // The 20-day-old reading falls outside the range shown first, and 5.04 is drawn as 5.0.
        insertReading(0, "空腹血糖", "5.04", now - 2 * 3600000L, "");
        insertReading(1, "餐后血糖", "8.0", now - 3600000L, "");
        insertReading(2, "随机血糖", "12.0", now - 20 * 24 * 3600000L, "");
        launch();
        showTab(2);
        ShadowWebView web = shadowOf(webView());
        assertEquals("file:///android_asset/chart/src/template_xuetang.html", web.getLastLoadedUrl());
        // The first options come from the bridge before any tag is tapped. They hold only the two
        // recent readings, oldest first: 5.0 from two hours ago, then 8.0.
        JsonObject first = JsonParser.parseString(((XuetangChartFragment.ChartInterface)
                web.getJavascriptInterface("Android")).makeChartOptions()).getAsJsonObject();
        assertEquals("[\"5.0\",\"8.0\"]", seriesData(first).toString());

        // Time tag 3 reaches back past 20 days, so the redraw puts 12.0 at the front of the
        // oldest-first series.
        tapTag(R.id.flowlayout_single_select_time, 3);
        JsonObject chart = lastChart();
        assertEquals("value", chart.getAsJsonArray("yAxis").get(0).getAsJsonObject().get("type").getAsString());
        assertEquals("[\"12.0\",\"5.0\",\"8.0\"]", seriesData(chart).toString());

        // Type tag 0 toggles off the type-0 reading, so 5.0 drops out and the other two keep their
        // order.
        tapTag(R.id.flowlayout_multi_select_xt_type, 0);
        assertEquals("[\"12.0\",\"8.0\"]", seriesData(lastChart()).toString());

        // Two history entries give the WebView a page to go back to. The back key is then expected
        // to become exactly one goBack in the chart.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("file:///android_asset/xuetang/tip1.html");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
    }

    @Test
    public void countsTheReadingsInEachBandOfTheirType() {
        // Pairs of type index and value, with names left empty. The expected tally is one low, two
        // normal, three high and four too high. Each band has its own count, so a reading put in
        // the wrong band changes the result.
        String[][] readings = {{"0", "3.8"}, {"1", "3.9"}, {"2", "9.1"}, {"0", "6.2"}, {"1", "14.1"},
                {"2", "12.1"}, {"0", "9.2"}, {"1", "14.2"}, {"2", "12.2"}, {"2", "30"}};
        for (int i = 0; i < readings.length; i++) {
            insertReading(Integer.parseInt(readings[i][0]), "", readings[i][1], now - i * 60000L, "");
        }
        launch();
        showTab(2);
        tapTag(R.id.flowlayout_chart_type, 1);
        assertEquals("[{\"value\":1,\"name\":\"偏低\"},{\"value\":2,\"name\":\"正常\"},"
                + "{\"value\":3,\"name\":\"偏高\"},{\"value\":4,\"name\":\"过高\"}]", seriesData(lastChart()).toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void drawsValuesWithADecimalPointWhereTheLocaleUsesAComma() {
        insertReading(0, "空腹血糖", "5.04", now, "");
        launch();
        showTab(2);
        tapTag(R.id.flowlayout_single_select_time, 0);
        assertEquals("[\"5.0\"]", seriesData(lastChart()).toString());
    }
}
