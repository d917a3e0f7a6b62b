/*
 * Shows a blood-glucose analysis screen: three tag rows pick a time window, which reading types to
 * include and whether to draw a trend line or a status pie. Each tag change stores the choice in a
 * field and calls reloadData, which rebuilds the SQL filter, reloads the shared records list from
 * t_xuetang and pushes fresh ECharts JSON into a local HTML page hosted by AgentWeb. The page can
 * also pull options itself through the ChartInterface object registered as "Android". initViews
 * must set the tag defaults before the first query, and the web view is created only after records
 * are loaded. A flag kept in MMKV makes onResume reload when it is set, then clears it.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.github.abel533.echarts.Grid;
import com.github.abel533.echarts.Legend;
import com.github.abel533.echarts.Title;
import com.github.abel533.echarts.axis.Axis;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Tool;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.code.X;
import com.github.abel533.echarts.code.Y;
import com.github.abel533.echarts.data.PieData;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Pie;
import com.just.agentweb.core.AgentWeb;
import com.just.agentweb.core.client.DefaultWebClient;
import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.adapter.base.tag.FlowTagAdapter;
import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.core.webview.MiddlewareWebViewClient;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangChartBinding;
import com.meldedex.wodexuetangjilu.model.xuetang.Xuetang;
import com.meldedex.wodexuetangjilu.model.xuetang.XuetangPieData;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.XToastUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Page(name = "血糖分析")
public class XuetangChartFragment extends BaseFragment<FragmentXuetangChartBinding> {

    private static final String TAG = "XuetangChartFragment";

    /**
     * Gates every Log.e dump of SQL and chart JSON in this class.
     */
    public static Boolean debugEnabled = false;

    /**
     * MMKV key for the reload flag that onResume checks; the static needRefresh below is only the
     * default used when the key is absent.
     */
    public static String needRefreshKey = "xuetang_chart_is_need_refresh";
    public static boolean needRefresh = false;

    /**
     * Tag labels; the order they are added to each adapter fixes the tag positions that timeIndex,
     * selectedTypes and chartType store.
     */
    public static String labelDays7 = "7天";
    public static String labelDays14 = "14天";
    public static String labelDays30 = "30天";
    public static String labelAll = "所有";
    public static String labelFasting = "空腹血糖";
    public static String labelPostMeal = "餐后血糖";
    public static String labelRandom = "随机血糖";

    public static String labelTrend = "血糖趋势";
    public static String labelStatistics = "血糖统计";

    FlowTagLayout timeTagLayout;
    FlowTagLayout typeTagLayout;
    FlowTagLayout chartTypeTagLayout;

    /**
     * 0 = 7 days, 1 = 14 days, 2 = 30 days, 3 = all; queryRecords adds no time clause for 3.
     */
    int timeIndex;      //时间分类
    /**
     * Tag positions 0, 1 and 2 are used directly as type_index values in the query.
     */
    List<Integer> selectedTypes;    //血糖分类
    int chartType;      //图表分类，0:血糖趋势,1:血糖统计

    protected AgentWeb agentWeb;
    FrameLayout webContainer;

    /**
     * Builds an AgentWeb that fills the container and loads url at once; links that would open
     * another page are handled with the ASK mode, and page loading goes through
     * MiddlewareWebViewClient.
     */
    public static AgentWeb createAgentWeb(Fragment fragment, ViewGroup container, String url) {
        AgentWeb.CommonBuilder builder = AgentWeb.with(fragment).setAgentWebParent(container,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setWebViewClient(new MiddlewareWebViewClient());

        builder.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);
        AgentWeb.PreAgentWeb preAgentWeb = builder.createAgentWeb()
                .ready();

        return preAgentWeb.go(url);
    }

    private ChartInterface chartInterface;


    public class ChartInterface {
        /**
         * Entry point for the page's own request: it always answers with the trend line, whatever
         * chartType is.
         */
        @JavascriptInterface
        public String makeChartOptions() {
            return this.makeLineChartOptions();
        }

        @JavascriptInterface
        public String makeLineChartOptions() {
            final Boolean showToolbox = true;

            GsonOption option = new GsonOption();

            // In the tooltip {b} is the category (the formatted time) and {c} the value, so times
            // stay readable even though the x axis is hidden below.
            option.tooltip().trigger(Trigger.axis).formatter("{b} : {c}");
            option.calculable(false);
            option.toolbox().show(showToolbox).feature(Tool.dataView, Tool.restore);

            // Margins in percent of the chart area: 10% left, 15% top leaves room for the centered
            // title, 5% right and bottom.
            Grid grid = new Grid();
            grid.x("10%");
            grid.y("15%");
            grid.x2("5%");
            grid.y2("5%");
            option.setGrid(grid);

            Title title = new Title();
            title.setText("血糖趋势");
            title.setSubtext("数值单位：mmol/L");
            title.setX(X.center);
            title.setPadding(10);
            option.setTitle(title);

            Axis xaxis = new CategoryAxis();
            for (Xuetang record : records) {
                xaxis.data(formatTime(record.getWriteTime()));
            }
            xaxis.show(false);
            option.xAxis(xaxis);
            option.yAxis(new ValueAxis());

            Line line = new Line();
            line.smooth(true);

            // Symbols shrink as the series grows so dense data stays readable: 20 records draw all
            // points at size 1.0, 45 records draw size 0.5 without forcing every symbol, 15 or
            // fewer keep the library default size.
            if (records.size() <= 30) {
                line.showAllSymbol(true);
            } else {
                line.showAllSymbol(false);
            }
            if (records.size() > 15 && records.size() <= 30) {
                line.setSymbolSize(1.0f);
            } else if (records.size() > 30 && records.size() <= 60) {
                line.setSymbolSize(0.5f);
            } else if (records.size() > 60) {
                line.setSymbolSize(0.1f);
            }

            // Locale.US keeps a decimal point in the JSON whatever the device locale; a stored "7"
            // becomes "7.0" and "6.24" becomes "6.2". A value that isn't a number throws
            // NumberFormatException here.
            for (Xuetang record : records) {
                line.data(String.format(Locale.US, "%.1f", Double.valueOf(record.getXueTang())));
            }

            option.series(line);

            if (debugEnabled) Log.e(TAG, "makeLineChartOptions():" + option.toString());

            return option.toString();
        }

        /**
         * Builds a pie of how many loaded readings fall into each status bucket from buildPieData;
         * {d} in the tooltip is the share in percent that ECharts computes.
         */
        public String makePieChartOptions() {
            final Boolean showToolbox = true;
            final Boolean show = true;

            List<XuetangPieData> list = buildPieData();

            GsonOption option = new GsonOption();

            option.tooltip().trigger(Trigger.item).formatter("{b} : {c} ({d}%)");

            option.calculable(show);
            option.toolbox().show(showToolbox).feature(Tool.dataView, Tool.restore);

            Title title = new Title();
            title.setText("血糖统计");
            title.setSubtext("数值单位：次");
            title.setX(X.center);
            title.setPadding(10);
            option.setTitle(title);

            Legend legend = new Legend();
            legend.setY(Y.bottom);
            legend.setPadding(1);
            // Every bucket is listed and preselected in the legend, including buckets whose count
            // is zero.
            for (XuetangPieData data : list) {
                legend.data(data.getName());
                legend.selected(data.getName(), true);
            }
            option.setLegend(legend);

            Pie pie = new Pie();
            for (XuetangPieData data : list) {
                pie.data(new PieData(data.getName(), data.getCount()));
            }
            pie.center("50%", "52%");
            pie.radius("65%");

            option.series(pie);

            //注意颜色顺序对应偏低、正常、偏高、过高
            option.color("#75bedc", "#91cd77", "#f9c956", "#ef6567");

            if (debugEnabled) Log.e(TAG, "makePieChartOptions():" + option.toString());

            return option.toString();

        }
    }

    /**
     * Calls the page's loadChartView function with the target name "chart" and the option JSON as
     * a string argument.
     */
    private void loadLineChart() {
        agentWeb.getJsAccessEntrace().quickCallJs("loadChartView", "chart", this.chartInterface.makeLineChartOptions());
    }

    private void loadPieChart() {
        agentWeb.getJsAccessEntrace().quickCallJs("loadChartView", "chart", this.chartInterface.makePieChartOptions());
    }

    /**
     * Creates the bridge before any page script calls it; addJavaObject exposes it under the name
     * "Android".
     */
    protected AgentWeb initWebView() {
        AgentWeb agentWeb = createAgentWeb(this, webContainer, "file:///android_asset/chart/src/template_xuetang.html");

        this.chartInterface = new ChartInterface();
        agentWeb.getJsInterfaceHolder().addJavaObject("Android", this.chartInterface);

        return agentWeb;
    }

    /**
     * Multi-select: the listener receives the full list of checked positions and replaces
     * selectedTypes with it, so unchecking every tag leaves an empty list and queryRecords returns
     * no records.
     */
    private void initTypeTags() {
        typeTagLayout = findViewById(R.id.flowlayout_multi_select_xt_type);
        BaseTagAdapter<String, TextView> adapter = new FlowTagAdapter(getContext());
        typeTagLayout.setAdapter(adapter);

        //多选模式
        typeTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        typeTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                selectedTypes = selectedList;
                reloadData();
            }
        });
        adapter.addTag(XuetangChartFragment.labelFasting);
        adapter.addTag(XuetangChartFragment.labelPostMeal);
        adapter.addTag(XuetangChartFragment.labelRandom);
        //default select all
        adapter.setSelectedPositions(0, 1, 2);
        // Sets the default selection in the field explicitly so the first queryRecords in
        // initViews sees all three types without waiting for a listener call.
        selectedTypes = new ArrayList<>();
        selectedTypes.add(0);
        selectedTypes.add(1);
        selectedTypes.add(2);

    }

    /**
     * Single-select: the clicked position becomes timeIndex and the data is reloaded.
     */
    private void initTimeTags() {
        timeTagLayout = findViewById(R.id.flowlayout_single_select_time);
        BaseTagAdapter<String, TextView> adapter = new FlowTagAdapter(getContext());
        timeTagLayout.setAdapter(adapter);

        //单选模式
        timeTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        timeTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                timeIndex = position;
                reloadData();
            }
        });
        adapter.addTag(XuetangChartFragment.labelDays7);
        adapter.addTag(XuetangChartFragment.labelDays14);
        adapter.addTag(XuetangChartFragment.labelDays30);
        adapter.addTag(XuetangChartFragment.labelAll);
        //default select first
        adapter.setSelectedPositions(0);
        timeIndex = 0;
    }

    /**
     * Chart-type row: position 0 draws the trend line, 1 the pie; reloadData ignores any other
     * value.
     */
    private void initChartTypeTags() {
        chartTypeTagLayout = binding.flowlayoutChartType;
        BaseTagAdapter<String, TextView> adapter = new FlowTagAdapter(getContext());
        chartTypeTagLayout.setAdapter(adapter);

        //单选模式
        chartTypeTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        chartTypeTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                chartType = position;
                reloadData();
            }
        });
        adapter.addTag(XuetangChartFragment.labelTrend);
        adapter.addTag(XuetangChartFragment.labelStatistics);
        //default select first
        adapter.setSelectedPositions(0);
        chartType = 0;
    }

    @Override
    protected void initViews() {
        initTimeTags();
        initTypeTags();
        initChartTypeTags();

        records = queryRecords();

        webContainer = binding.webContainer;
        agentWeb = initWebView();
    }

    /**
     * Returns today at 23:59:59.999 in the device time zone, in epoch milliseconds.
     */
    public Long getEndOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 23);//一天中的小时 （0-23）
        calendar.set(Calendar.MINUTE, 59);//分钟
        calendar.set(Calendar.SECOND, 59);//秒
        calendar.set(Calendar.MILLISECOND, 999);//毫秒
        return calendar.getTimeInMillis();
    }

    //将时间戳转为字符串
    public String formatTime(Long l) {
        Date date = new Date(l);
        String re_StrTime = null;

        //可以根据需求自行修改时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        re_StrTime = sdf.format(date);

        return re_StrTime;
    }

    /**
     * Readings shared by the query and both chart builders; reloadData replaces the whole list.
     */
    List<Xuetang> records = new ArrayList<>();

    /**
     * Builds a filter from the current tags and returns the matching rows oldest first. With no
     * type selected it shows a toast and returns an empty list without opening the database.
     */
    public List<Xuetang> queryRecords() {
        List list = new ArrayList<Xuetang>();
        if (selectedTypes == null || selectedTypes.size() == 0) {
            XToastUtils.toast("请至少选择一个类型！");
            return list;
        }
        //创建或打开指定名称的的数据库
        MyDatabaseHelper myDatabaseHelper = new MyDatabaseHelper(getContext(), "user_record.db", null, 1);
        SQLiteDatabase db = myDatabaseHelper.getReadableDatabase();

        String sql = "select * from t_xuetang where 1=1 ";
        if (timeIndex == 0) {//最近7天
            // The cutoff is the end of today minus 8 days, i.e. 23:59:59.999 eight days ago, so
            // the 7-day window covers today plus the seven days before it; the 14- and 30-day
            // windows use 15 and 31 days the same way. The trailing L makes the product long, and
            // 8 * 24 * 3600 * 1000 = 691,200,000 ms.
            Long time = getEndOfToday() - 8 * 24 * 3600 * 1000L;
            sql += " and write_time >= " + time;
        } else if (timeIndex == 1) {//最近14天
            Long time = getEndOfToday() - 15 * 24 * 3600 * 1000L;
            sql += " and write_time >= " + time;
        } else if (timeIndex == 2) {//最近30天
            Long time = getEndOfToday() - 31 * 24 * 3600 * 1000L;
            sql += " and write_time >= " + time;
        }
        //查询多个类型的数据
        sql += " and (";
        for (int i = 0; i < selectedTypes.size(); i++) {
            int type = selectedTypes.get(i);
            if (i == 0) {
                sql += " type_index = " + type;
            } else {
                sql += " or type_index = " + type;
            }
        }
        sql += " )";

        //排序：时间升序
        sql += " order by write_time asc,id asc";

        if (debugEnabled) Log.e(TAG, "sql:" + sql);

        Cursor cursor = db.rawQuery(sql, null);
        // moveToNext on a fresh cursor moves to the first row; an empty result skips the loop and
        // returns the empty list.
        if (cursor.moveToNext()) {
            do {
                //遍历Cursor对象，取出数据
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                int typeIndex = cursor.getInt(cursor.getColumnIndex("type_index"));
                String typeName = cursor.getString(cursor.getColumnIndex("type_name"));
                String tangVal = cursor.getString(cursor.getColumnIndex("xue_tang"));
                Long time = cursor.getLong(cursor.getColumnIndex("write_time"));
                String reMark = cursor.getString(cursor.getColumnIndex("bei_zhu"));

                list.add(new Xuetang(id, typeIndex, typeName, tangVal, time, reMark));
            } while (cursor.moveToNext());
        }

        //使用完关闭数据库
        cursor.close();
        db.close();

        return list;
    }

    /**
     * Counts each loaded reading into low, normal, high or over, using the min/max pair stored for
     * its own type in MMKV, or the defaults from XuetangTargetSetFragment when unset.
     */
    public List<XuetangPieData> buildPieData() {
        List<XuetangPieData> list = new ArrayList();

        String fastingLow = MMKVUtils.getString(XuetangTargetSetFragment.keyFastingMin, XuetangTargetSetFragment.defaultFastingMin);
        String fastingHigh = MMKVUtils.getString(XuetangTargetSetFragment.keyFastingMax, XuetangTargetSetFragment.defaultFastingMax);

        String postMealLow = MMKVUtils.getString(XuetangTargetSetFragment.keyPostMealMin, XuetangTargetSetFragment.defaultPostMealMin);
        String postMealHigh = MMKVUtils.getString(XuetangTargetSetFragment.keyPostMealMax, XuetangTargetSetFragment.defaultPostMealMax);

        String otherLow = MMKVUtils.getString(XuetangTargetSetFragment.keyRandomMin, XuetangTargetSetFragment.defaultRandomMin);
        String otherHigh = MMKVUtils.getString(XuetangTargetSetFragment.keyRandomMax, XuetangTargetSetFragment.defaultRandomMax);

        //统计各状态的数量
        XuetangPieData lowData = new XuetangPieData("偏低", 0);
        XuetangPieData normalData = new XuetangPieData("正常", 0);
        XuetangPieData highData = new XuetangPieData("偏高", 0);
        XuetangPieData overData = new XuetangPieData("过高", 0);

        //血糖值受类型、血糖值、目标设置影响，并不能直接根据血糖值直接归纳状态
        for (Xuetang record : records) {
            // Readings and bounds are parsed as Float on each comparison; any string that isn't a
            // number makes Float.valueOf throw NumberFormatException.
            Float value = Float.valueOf(record.getXueTang());
            if (record.getTypeIndex() == 0) {      //空腹血糖
                if (value < Float.valueOf(fastingLow)) {
                    lowData.increase();
                } else if (value >= Float.valueOf(fastingLow) && value <= Float.valueOf(fastingHigh)) {
                    normalData.increase();
                } else if (value > Float.valueOf(fastingHigh) && value <= Float.valueOf(fastingHigh) + 3.0f) {
                    highData.increase();
                } else if (value > Float.valueOf(fastingHigh) + 3.0f) {
                    overData.increase();
                }
            } else if (1 == record.getTypeIndex()) {   //餐后血糖
                if (value < Float.valueOf(postMealLow)) {
                    lowData.increase();
                } else if (value >= Float.valueOf(postMealLow) && value <= Float.valueOf(postMealHigh)) {
                    normalData.increase();
                } else if (value > Float.valueOf(postMealHigh) && value <= Float.valueOf(postMealHigh) + 3.0f) {
                    highData.increase();
                } else if (value > Float.valueOf(postMealHigh) + 3.0f) {
                    overData.increase();
                }
            } else if (2 == record.getTypeIndex()) {   //随机血糖
                if (value < Float.valueOf(otherLow)) {
                    lowData.increase();
                } else if (value >= Float.valueOf(otherLow) && value <= Float.valueOf(otherHigh)) {
                    normalData.increase();
                } else if (value > Float.valueOf(otherHigh) && value <= Float.valueOf(otherHigh) + 3.0f) {
                    highData.increase();
                } else if (value > Float.valueOf(otherHigh) + 3.0f) {
                    overData.increase();
                }
            }
        }
        // This order must match the four colors set in makePieChartOptions.
        list.add(lowData);
        list.add(normalData);
        list.add(highData);
        list.add(overData);

        return list;
    }

    /**
     * Requeries with the current tag state, then redraws whichever chart type is selected.
     */
    public void reloadData() {
        records = queryRecords();
        if (0 == chartType) {
            loadLineChart();
        } else if (1 == chartType) {
            loadPieChart();
        }
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @NonNull
    @Override
    protected FragmentXuetangChartBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentXuetangChartBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroyView() {
        if (agentWeb != null) {
            agentWeb.destroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The stored flag wins over the static default; after a reload it is reset to false so
        // later resumes do not query again.
        boolean needRefresh = MMKVUtils.getBoolean(XuetangChartFragment.needRefreshKey, XuetangChartFragment.needRefresh);
        if (XuetangChartFragment.debugEnabled)
            Log.e(TAG, "onResume() isNeedRefresh:" + needRefresh);

        if (needRefresh) {
            reloadData();
            MMKVUtils.put(needRefreshKey, false);
        }

        // Forwards pause and resume to the web view so page timers and script follow the
        // fragment's lifecycle.
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Becoming menu-visible runs onResume, so the refresh flag is also checked when the
        // fragment is made visible this way.
        if (menuVisible) {
            onResume();
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key as consumed only when AgentWeb handled it, so unhandled keys go on to
        // the default handling.
        return agentWeb != null && agentWeb.handleKeyEvent(keyCode, event);
    }

}
