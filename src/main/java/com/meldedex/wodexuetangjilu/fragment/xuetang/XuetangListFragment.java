/*
 * Lists readings from t_xuetang in a ListView that loads page by page. The rows are filtered by a
 * time window chosen with single-select tags and by the types checked in multi-select tags.
 * countXuetang and queryXuetangPage build the same WHERE clause from singleSelectIndex and
 * selectedTypes: the count sizes a MyPage, and queryXuetangPage fetches the page it names. Any tag
 * change goes through reloadList, which restarts at page 1, while scrolling to the last row
 * appends the next page. onResume reloads when the shared MMKV refresh flag is set, and a long
 * press opens a one-item popup leading to XuetangEditFragment for the pressed row.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.ad.UIUtils;
import com.meldedex.wodexuetangjilu.adapter.base.tag.FlowTagAdapter;
import com.meldedex.wodexuetangjilu.adapter.xuetang.XuetangListAdapter;
import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangListBinding;
import com.meldedex.wodexuetangjilu.model.MyPage;
import com.meldedex.wodexuetangjilu.model.xuetang.Xuetang;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.XToastUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.flowlayout.BaseTagAdapter;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;
import com.xuexiang.xutil.display.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@Page(name = "血糖数据")
public class XuetangListFragment extends BaseFragment<FragmentXuetangListBinding> implements AbsListView.OnScrollListener {

    /**
     * Default for the MMKV lookup in onResume when the flag key was never written.
     */
    public static boolean needRefresh = false;
    /**
     * MMKV key shared with the edit page, which sets it true after a save.
     */
    public static String needRefreshKey = "xuetanglist_is_need_refresh";
    /**
     * Static, so it counts resumes across every instance in the process; the header resizing in
     * onResume runs only when it first reaches 1.
     */
    public static int resumeCount = 0;

    XuetangListAdapter adapter;
    ListView listView;
    /**
     * Backing list of the adapter. After initViews, reloadList and paging change it in place with
     * clear and addAll, because the adapter holds this same object.
     */
    List<Xuetang> xuetangList = new ArrayList<>();
    /**
     * Written by onScroll and compared by onScrollStateChanged against the adapter's last index.
     */
    private int lastVisibleItem = 0;//最后显示条目的下标
    private long pageSize     = 30;//每页大小,30条数据
    private long pageWindow   = 20;//分页控件页数窗口大小
    /**
     * Paging state: rebuilt at page 1 by initViews and reloadList, and advanced by
     * onScrollStateChanged.
     */
    private MyPage page;
    private Boolean debugEnabled = false;

    //用来保存当前长按点击的item的position  方便后面修改数据
    private int longPressedPosition;
    //用来保存当前长按点击的item的id  方便后面修改数据
    private int longPressedId;

    FlowTagLayout singleSelectLayout;//单选标签框
    /**
     * Position of the checked time-window tag: 0, 1 and 2 filter on write_time, and 3 (all) adds
     * no time condition.
     */
    int singleSelectIndex;
    FlowTagLayout multiSelectLayout;//多选标签框
    /**
     * Positions of the checked type tags, used directly as type_index values in the SQL. When null
     * or empty, both queries return nothing.
     */
    List<Integer> selectedTypes;

    private XUISimplePopup popup;
    /**
     * Position of the edit entry in popupItems, compared with the clicked popup position.
     */
    public static int editMenuIndex = 0;//菜单下标
    public static String[] popupItems = new String[]{"修改"};


    /**
     * Converts dp to pixels, rounding to the nearest pixel through the +0.5: 37 dp at density 1.5
     * is 55.5, plus 0.5 gives 56.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returning null leaves this page without a title bar.
     */
    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    private void initLongPressPopup(){
        popup = new XUISimplePopup<>(getContext(), popupItems);
        // The popup is 170 dp wide. Clicking its edit entry opens the edit page with the id saved
        // by the last long press, which that page reads as its "dbId" argument.
        popup.create(DensityUtils.dp2px(getContext(), 170), new XUISimplePopup.OnPopupItemClickListener() {
            @Override
            public void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position) {
                if(editMenuIndex==position){
                    openPage(XuetangEditFragment.class, "dbId", longPressedId);
                }
            }
        });
        popup.setHasDivider(true);
    }

    private void initSingleSelectTags(){
        singleSelectLayout = findViewById(R.id.flowlayout_single_select);
        //Adapter适配
        BaseTagAdapter<String, TextView> tagAdapter = new FlowTagAdapter(getContext());
        singleSelectLayout.setAdapter(tagAdapter);
        //模式--单选
        singleSelectLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        singleSelectLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Any change of window restarts the list from page 1 under the new filter.
                singleSelectIndex = position;
                reloadList();
            }
        });
        tagAdapter.addTag(XuetangChartFragment.labelDays7);
        tagAdapter.addTag(XuetangChartFragment.labelDays14);
        tagAdapter.addTag(XuetangChartFragment.labelDays30);
        // The tag order fixes what singleSelectIndex means in the queries: three windows, then no
        // limit.
        tagAdapter.addTag(XuetangChartFragment.labelAll);
        //默认选中
        tagAdapter.setSelectedPositions(0);
        // Set by hand to match the default tag, so the first count and query use the first window.
        singleSelectIndex = 0;
    }

    private void initMultiSelectTags(){
        multiSelectLayout = findViewById(R.id.flowlayout_multi_select);
        //Adapter适配
        BaseTagAdapter<String, TextView> tagAdapter = new FlowTagAdapter(getContext());
        multiSelectLayout.setAdapter(tagAdapter);
        //模式--多选
        multiSelectLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_MULTI);
        multiSelectLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, int position, List<Integer> selectedList) {
                // Unchecking every type gives an empty list, so the reload shows no rows and
                // queryXuetangPage shows its toast.
                selectedTypes = selectedList;
                reloadList();
            }
        });

        tagAdapter.addTag(XuetangChartFragment.labelFasting);
        tagAdapter.addTag(XuetangChartFragment.labelPostMeal);
        // Tag positions 0, 1 and 2 become type_index values, so this order must match the type
        // index values that records are saved with.
        tagAdapter.addTag(XuetangChartFragment.labelRandom);
        //默认选择全部
        Integer TYPE0 = 0;
        Integer TYPE1 = 1;
        Integer TYPE2 = 2;
        tagAdapter.setSelectedPositions(TYPE0, TYPE1, TYPE2);

        // Mirrors the three preselected tags so the first queries include every type.
        selectedTypes = new ArrayList<Integer>();
        selectedTypes.add(TYPE0);
        selectedTypes.add(TYPE1);
        selectedTypes.add(TYPE2);
    }

    /**
     * 屏幕宽度相对于基准宽度的缩放比例
     */
    public float getScaleFactor(){
        float widthDp = UIUtils.getScreenWidthDp(getContext());
        // A 411 dp wide screen gives 411 / 393.22726 ≈ 1.045; a result of 0 or less falls back to
        // 1.
        float baseWidthDp = 393.22726f;
        float scaleFactor = widthDp/baseWidthDp;
        if(scaleFactor<=0){
            return 1;
        }
        return scaleFactor;
    }

    /**
     * Returns 23:59:59.999 of today in the default zone, the point from which the time windows are
     * counted back.
     */
    public Long getTodayEndMillis(){
        //获取当日最后一刻毫秒
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 999);
        Long end = cal.getTimeInMillis();
        return end;
    }

    /**
     * Counts the rows matching the current filter, or returns 0 without opening the database when
     * no type is selected; initViews and reloadList feed the result into MyPage.
     */
    public int countXuetang(){
        int count = 0;
        if(this.selectedTypes==null || this.selectedTypes.size()==0){
            return count;
        }
        // 创建或打开数据库:user_record.db
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(),"user_record.db",null,1);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String sql = "select count(*) from t_xuetang where 1=1 ";
        if(this.singleSelectIndex==0){//近7天
            // End of today minus 8 full days lands on the last millisecond of the day 8 days ago,
            // so the ">=" keeps today and the 7 days before it. The int product 3600000 * 24 * 8 =
            // 691,200,000 still fits in an int.
            Long start = getTodayEndMillis() - (3600000 * 24 * 8);
            sql = sql + " and write_time >= " + start;
        }else if(this.singleSelectIndex==1){//近14天
            // 15 days back keeps today and the 14 days before it; 1,296,000,000 ms still fits in
            // an int.
            Long start = getTodayEndMillis() - (3600000 * 24 * 15);
            sql = sql + " and write_time >= " + start;
        }else if(this.singleSelectIndex==2){//近30天
            // The L makes this a long product: 3600000 * 24 * 31 = 2,678,400,000 is above the int
            // maximum of 2,147,483,647.
            Long start = getTodayEndMillis() - (3600000L * 24 * 31);
            sql = sql + " and write_time >= " + start;
        }
        // The OR terms sit in parentheses so they don't bind with the AND before them: types 0 and
        // 2 give " and ( type_index = 0 or type_index = 2 )".
        sql = sql + " and (";
        for(int i=0;i<this.selectedTypes.size();i++){
            int type = this.selectedTypes.get(i);
            if(i==0){
                sql = sql + " type_index = " + type;
            }else{
                sql = sql + " or type_index = " + type;
            }
        }
        sql = sql + " )";
        sql = sql + " order by write_time desc,id desc";
        //获取数据
        Cursor cursor = database.rawQuery(sql, null);
        if(cursor.moveToFirst()){
            // count(*) returns one row, so only the first column of the first row is read.
            count = cursor.getInt(0);
        }
        cursor.close();

        database.close();
        if(debugEnabled) {
            Log.e("XuetangListFragment", "countXuetang():" + count);
        }
        return count;
    }

    /**
     * 每次返回指定数量的供显示的数据
     */
    public List<Xuetang> queryXuetangPage(MyPage page){
        List<Xuetang> list = new ArrayList<>();
        // The toast appears here and not in countXuetang, so one reload with no type selected
        // shows it once.
        if(this.selectedTypes ==null || this.selectedTypes.size()==0){
            XToastUtils.error("请至少选择一个类型！");
            return list;
        }
        // 创建或打开数据库:user_record.db
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(),"user_record.db",null,1);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        String sql = "select * from t_xuetang where 1=1 ";
        if(this.singleSelectIndex==0){//近7天
            Long start = getTodayEndMillis() - (3600000 * 24 * 8);
            sql = sql + " and write_time >= " + start;
        }else if(this.singleSelectIndex==1){//近14天
            Long start = getTodayEndMillis() - (3600000 * 24 * 15);
            sql = sql + " and write_time >= " + start;
        }else if(this.singleSelectIndex==2){//近30天
            Long start = getTodayEndMillis() - (3600000L * 24 * 31);
            sql = sql + " and write_time >= " + start;
        }
        sql = sql + " and (";
        for(int i = 0; i< this.selectedTypes.size(); i++){
            int type =  this.selectedTypes.get(i);
            if(i==0){
                sql = sql + " type_index = " + type;
            }else{
                sql = sql + " or type_index = " + type;
            }
        }
        sql = sql + " )";
        sql = sql + " order by write_time desc,id desc";
        // OFFSET is left for SQLite to evaluate: page 3 with size 30 gives "LIMIT 30 OFFSET (2 *
        // 30)", which skips 60 rows and returns rows 61 to 90 in the order above.
        sql = sql + " LIMIT " + page.getPageSize() + " OFFSET (" + (page.getPage()-1) +" * " + page.getPageSize() + ")";
        if(debugEnabled) {
            Log.e("XuetangListFragment", "sql:" + sql);
        }
        //获取数据
        Cursor cursor = database.rawQuery(sql,null);
        // Columns are read by name, so each row becomes a Xuetang regardless of column order.
        while(cursor.moveToNext()){
            int id   = cursor.getInt(cursor.getColumnIndex("id"));
            int typeIndex   = cursor.getInt(cursor.getColumnIndex("type_index"));
            String typeName = cursor.getString(cursor.getColumnIndex("type_name"));
            String xueTang   = cursor.getString(cursor.getColumnIndex("xue_tang"));
            Long writeTime  = cursor.getLong(cursor.getColumnIndex("write_time"));
            String beiZhu   = cursor.getString(cursor.getColumnIndex("bei_zhu"));
            list.add(new Xuetang(id,typeIndex,typeName,xueTang,writeTime,beiZhu));
        }
        cursor.close();
        database.close();

        return list;
    }


    /**
     * Resets to page 1 under the current filters, refills the adapter's list in place and scrolls
     * back to the top. It uses adapter and listView, which initViews creates.
     */
    public void reloadList(){
        xuetangList.clear();
        long totalCount = countXuetang();
        page = new MyPage(1L,this.pageSize,totalCount,this.pageWindow);
        xuetangList.addAll(queryXuetangPage(this.page));
        adapter.notifyDataSetChanged();
        listView.setSelection(0);
    }

    @NonNull
    @Override
    protected FragmentXuetangListBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return FragmentXuetangListBinding.inflate(inflater, container, false);
    }

    /**
     * 菜单被显示，或者切换时，会调用
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // When the page becomes visible, onResume runs, so the refresh flag is checked on
        // switching to this page.
        if(menuVisible){
            onResume();
        }
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onResume() {
        // A true flag reloads from page 1 and then clears the flag; otherwise the adapter only
        // redraws the rows it already has.
        if(MMKVUtils.getBoolean(XuetangListFragment.needRefreshKey, XuetangListFragment.needRefresh)){
            reloadList();
            MMKVUtils.put(XuetangListFragment.needRefreshKey,false);
        }else{
            adapter.notifyDataSetChanged();
        }

        // The pre-increment makes this true only on the first resume in the process, so header
        // widths are set once.
        if(1==++XuetangListFragment.resumeCount){
            float scaleFactor = getScaleFactor();

            LinearLayout linearlayout_header_col_1 = findViewById(R.id.linearlayout_header_col_1);
            // Header columns get 36, 50, 70 and 60 dp times the scale factor; with factor 1.045
            // the first is about 37.6 dp.
            linearlayout_header_col_1.getLayoutParams().width = dpToPx(getContext(), 36.0f * scaleFactor);
            TextView textView_header_col_3 = findViewById(R.id.textView_header_col_3);
            textView_header_col_3.getLayoutParams().width = dpToPx(getContext(), 50.0f * scaleFactor);
            TextView textView_header_col_4 = findViewById(R.id.textView_header_col_4);
            textView_header_col_4.getLayoutParams().width = dpToPx(getContext(), 70.0f * scaleFactor);
            TextView textView_header_col_5 = findViewById(R.id.textView_header_col_5);
            textView_header_col_5.getLayoutParams().width = dpToPx(getContext(), 60.0f * scaleFactor);
        }

        super.onResume();
    }

    @Override
    protected void initViews() {
        initLongPressPopup();//初始化长按弹框

        //初始化标签
        initSingleSelectTags();
        initMultiSelectTags();

        //创建分页
        long totalCount = countXuetang();
        // The first page is sized from the count under the default filters; the list the next
        // query returns then becomes the adapter's backing list.
        page = new MyPage(1L,this.pageSize,totalCount,this.pageWindow);

        //初始化数据
        xuetangList = queryXuetangPage(page);

        //创建适配器
        adapter = new XuetangListAdapter(getContext(),R.layout.layout_xuetang_list_item,xuetangList);
        listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        // Scroll events drive the loading of further pages.
        listView.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //根据 最后显示条目的下标 与 适配器结合数 相等，就知道是否滑到底部了,
        //scrollState == SCROLL_STATE_IDLE 确认了滑到底部
        //滑到底部之后，后面已经没有数据，即当前页是最后一页，就不需要处理
        int itemsLastIndex = adapter.getCount() - 1;
        // The bottom is reached when scrolling has stopped and the last visible index equals the
        // adapter's last index.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && this.lastVisibleItem == itemsLastIndex) {
            long pageCount = page.getPageCount();
            long pageIndex = page.getPage();
            // A page is appended only while the current page is below the page count, so nothing
            // more is queried after the last page.
            if(pageCount>pageIndex){//加载下一页
                if(debugEnabled){
                    Log.e("XuetangListFragment","loading more...");
                }
                page.setPage(page.getNextPage());
                // Called after setPage and before queryXuetangPage reads the page index and size.
                page.calculate();
                //加载数据,追加数据
                xuetangList.addAll(queryXuetangPage(page));
                // Appending keeps the rows already loaded, and the query's OFFSET skips them.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Records the last visible index: first item 10 with 8 items visible gives 17.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //计算最后可见条目的索引
        this.lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Uses listView and popup, both created in initViews.
     */
    @Override
    protected void initListeners(){
         //为ListView设置长按监听器
         listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
             // Records the pressed row's View id and position, then shows the popup below the row.
             // The View id, not the position, is what the popup passes to the edit page.
             @Override
             public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                 //记下条目View的id和position
                 longPressedId = view.getId();
                 longPressedPosition = position;
                 //显示菜单
                 popup.showDown(view);
                 // Returning true consumes the long press, so no item click follows it.
                 return true;
             }
        });
    }

}
