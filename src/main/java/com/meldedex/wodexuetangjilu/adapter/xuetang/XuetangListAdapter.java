/*
 * Shows blood-glucose readings as table rows with alternating shades and lets the user delete one.
 * Each getView call first reloads the six target-range bounds from MMKV into fields. getLevelColor
 * and getLevelDescription then compare the reading with the bounds for its type to choose a text
 * colour and a description shown on tap. Column widths scale with screen width through
 * getScreenScale and dpToPx. Deletion runs from a confirm dialog to deleteItem, which removes the
 * row from table t_xuetang, drops it from the backing list, refreshes the list and flags the chart
 * page for reload.
 */
package com.meldedex.wodexuetangjilu.adapter.xuetang;

import android.content.Context;
import android.content.DialogInterface;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.ad.UIUtils;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangChartFragment;
import com.meldedex.wodexuetangjilu.fragment.xuetang.XuetangTargetSetFragment;
import com.meldedex.wodexuetangjilu.model.xuetang.Xuetang;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.XToastUtils;
import com.meldedex.wodexuetangjilu.utils.sqlite.MyDatabaseHelper;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XuetangListAdapter extends ArrayAdapter<Xuetang> {

    private int layoutResource;
    private float textSize = 13f;
    /**
     * Hex colour strings that getLevelColor returns for readings below, inside, slightly above and
     * well above the target range; getView passes the result to Color.parseColor.
     */
    private String colorLow = "#0072e3";
    private String colorNormal = "#00bb00";
    private String colorHigh = "#ee7942";
    private String colorVeryHigh = "#a52a2a";
    /**
     * Holds the row most recently built by getView, which also returns it.
     */
    private View rowView;
    //各血糖目标范围
    private String fastingMin;
    /**
     * Bounds are kept as the strings stored in MMKV and parsed with Float.valueOf at each
     * comparison. They stay null until the first getView call.
     */
    private String fastingMax;
    private String postMealMin;
    private String postMealMax;
    private String randomMin;
    private String randomMax;
    /**
     * The list given to the constructor; deleteItem removes entries from it by index.
     */
    private List<Xuetang> items;

    public XuetangListAdapter(@NonNull Context context, int resource, @NonNull List<Xuetang> lists) {
        super(context, resource, lists);
        layoutResource = resource;
        this.items = lists;
    }

    /**
     * Multiplies dp by display density and adds 0.5 before the int cast, so positive values round
     * to the nearest pixel: 50dp at density 2.625 gives 131.25 + 0.5 = 131.75, truncated to 131.
     */
    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    //自定义显示备注对话框
    private void showNoteDialog(String showMsg) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.drawable.ic_menu_about);
        builder.title("备注");
        builder.content(showMsg);
        builder.positiveText("关闭");
        builder.show();
    }

    //自定义显示提示对话框
    private void showTipDialog(String showMsg) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext());
        builder.iconRes(R.drawable.ic_menu_about);
        builder.title("提示");
        builder.content(showMsg);
        builder.positiveText("关闭");
        builder.show();
    }

    //获取当前屏幕尺寸与基准屏幕的比例（以屏幕宽度dp为依据）
    public float getScreenScale() {
        //基准屏幕宽度为393.22726dp
        float scale = 1.0f;
        //获取实际屏幕dp
        float widthDp = UIUtils.getScreenWidthDp(getContext());
        //除以基准dp
        scale = widthDp / 393.22726f;
        // Falls back to unscaled sizes when the measured width yields a non-positive ratio. On a
        // 360dp-wide screen the scale is about 0.915, so a 36dp column becomes about 33dp.
        if (scale <= 0.0f) {
            scale = 1.0f;
        }
        return scale;
    }

    //格式化日期：long 转 "yyyy-MM-dd HH:mm"格式日期字符窜
    public String formatDateTime(Long date) {
        // Formats to minute precision in the default locale and time zone; a null argument fails
        // on unboxing.
        Date dateTmp = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str = sdf.format(dateTmp);
        return str;
    }
    //获取血糖状况的颜色, fValue为血糖值
    public String getLevelColor(int xuetang_type, float fValue) {
        // Types 0, 1 and 2 are each checked against their own min/max pair; any other type keeps
        // the normal colour. The method must run after getView has loaded the bounds, because
        // Float.valueOf on a null string throws. A NaN reading matches no branch and also stays
        // normal.
        String color = colorNormal;  //默认为normal色
        if (0 == xuetang_type) { // "空腹血糖"
            if (fValue < Float.valueOf(fastingMin)) {
                color = colorLow;
            } else if (fValue <= Float.valueOf(fastingMax)) {
                color = colorNormal;
            } else if (fValue <= Float.valueOf(fastingMax) + 3){
                color = colorHigh;
            } else if (fValue > Float.valueOf(fastingMax) + 3) {
                color = colorVeryHigh;
            }
        } else if (1 == xuetang_type) {  //"餐后血糖"
            if (fValue < Float.valueOf(postMealMin)) {
                color = colorLow;
            } else if (fValue <= Float.valueOf(postMealMax)) {
                color = colorNormal;
            } else if (fValue <= Float.valueOf(postMealMax) + 3){
                color = colorHigh;
            } else if (fValue > Float.valueOf(postMealMax) + 3) {
                color = colorVeryHigh;
            }
        } else if (2 == xuetang_type) {  //"随机血糖"
            if (fValue < Float.valueOf(randomMin)) {
                color = colorLow;
            } else if (fValue <= Float.valueOf(randomMax)) {
                color = colorNormal;
            } else if (fValue <= Float.valueOf(randomMax) + 3){
                color = colorHigh;
            } else if (fValue > Float.valueOf(randomMax) + 3) {
                color = colorVeryHigh;
            }
        }
        return color;
    }

    //获取血糖状况描述, fValue为血糖值
    public String getLevelDescription(int xuetang_type, float fValue) {
        // Uses the same bands and type codes as getLevelColor, with fixTip in front. An unknown
        // type returns the prefix alone. For example, 8.0 as type 1 with post-meal bounds 4.4 and
        // 10.0 gives fixTip + 餐后血糖正常.
        String fixTip = "依照您的目标血糖，此";
        String description = fixTip;
        if (0 == xuetang_type) { // "空腹血糖"
            if (fValue < Float.valueOf(fastingMin)) {
                description = fixTip + "空腹血糖偏低";
            } else if (fValue <= Float.valueOf(fastingMax)) {
                description = fixTip + "空腹血糖正常";
            } else if (fValue <= Float.valueOf(fastingMax) + 3) {
                description = fixTip + "空腹血糖偏高";
            } else if (fValue > Float.valueOf(fastingMax) + 3) {
                description = fixTip + "空腹血糖过高";
            }
        } else if (1 == xuetang_type) {  //"餐后血糖"
            if (fValue < Float.valueOf(postMealMin)) {
                description = fixTip + "餐后血糖偏低";
            } else if (fValue <= Float.valueOf(postMealMax)) {
                description = fixTip + "餐后血糖正常";
            } else if (fValue <= Float.valueOf(postMealMax) + 3) {
                description = fixTip + "餐后血糖偏高";
            } else if (fValue > Float.valueOf(postMealMax) + 3) {
                description = fixTip + "餐后血糖过高";
            }
        } else if (2 == xuetang_type) {  //"随机血糖"
            if (fValue < Float.valueOf(randomMin)) {
                description = fixTip + "随机血糖偏低";
            } else if (fValue <= Float.valueOf(randomMax)) {
                description = fixTip + "随机血糖正常";
            } else if (fValue <= Float.valueOf(randomMax) + 3) {
                description = fixTip + "随机血糖偏高";
            } else if (fValue > Float.valueOf(randomMax) + 3) {
                description = fixTip + "随机血糖过高";
            }
        }
        return description;
    }

    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        //目标范围
        fastingMin = MMKVUtils.getString(XuetangTargetSetFragment.keyFastingMin, XuetangTargetSetFragment.defaultFastingMin );
        // The bounds are re-read for every row, so a change saved under these keys shows on the
        // next redraw. getLevelColor and getLevelDescription rely on these fields being filled
        // here.
        fastingMax = MMKVUtils.getString(XuetangTargetSetFragment.keyFastingMax, XuetangTargetSetFragment.defaultFastingMax);
        postMealMin = MMKVUtils.getString(XuetangTargetSetFragment.keyPostMealMin, XuetangTargetSetFragment.defaultPostMealMin);
        postMealMax = MMKVUtils.getString(XuetangTargetSetFragment.keyPostMealMax, XuetangTargetSetFragment.defaultPostMealMax);
        randomMin = MMKVUtils.getString(XuetangTargetSetFragment.keyRandomMin, XuetangTargetSetFragment.defaultRandomMin);
        randomMax = MMKVUtils.getString(XuetangTargetSetFragment.keyRandomMax, XuetangTargetSetFragment.defaultRandomMax);
        //获取当前项
        final Xuetang xuetang = getItem(position);
        //初始化布局
        rowView = LayoutInflater.from(getContext()).inflate(layoutResource, parent, false);
        // getItem's result is used without a null check, so position must be a valid index.
        rowView.setId(xuetang.getId());
        //设置奇偶行的背景色
        TableLayout layout = rowView.findViewById(R.id.row_tablelayout);
        // position is zero-based, so rows 0, 2, 4 get #F7F7F7 and rows 1, 3, 5 get #FFFFFF, which
        // gives alternating shading.
        if ((position + 1) % 2 == 0) {
            layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        } else {
            layout.setBackgroundColor(Color.parseColor("#F7F7F7"));
        }
        //获取各个控件以及设置大小
        //1.图片类型type的宽度
        LinearLayout linearLayoutType = rowView.findViewById(R.id.linearlayout_item_col_1);
        final ViewGroup.LayoutParams paramsType = linearLayoutType.getLayoutParams();
        // The width is changed on the row's existing LayoutParams: 36dp on a screen of the base
        // width, scaled in proportion on other screens.
        paramsType.width = dpToPx(getContext(), 36.0f * getScreenScale());

        //2.图片删除按钮
        AppCompatImageView imageButtonDel = rowView.findViewById(R.id.image_del);
        imageButtonDel.setOnClickListener(new View.OnClickListener(){
            // Deletes before dismissing. deleteItem shows its own success toast, and
            // deleteFromDatabase shows an error toast on failure.
            private void confirmDelete(Xuetang xuetang, int position, DialogInterface dialog, int which) {
                //1) 删除
                deleteItem(xuetang.getId(), position);
                //2) 关闭对话框
                dialog.dismiss();
            }
            @Override
            public void onClick(View v) {
                // Deletion happens only through the confirm button, while cancel just closes the
                // dialog. The lambda uses the item and position captured when this row was bound.
                DialogLoader.getInstance().showConfirmDialog(
                        getContext(),
                        "提示",
                        "您确定要删除吗？",
                        "确定",
                        (dialog, which) -> confirmDelete(xuetang, position, dialog, which),
                        "取消",
                        (dialog, which) -> dialog.dismiss()
                );
            }
        });
        //3.writetime
        TextView textViewWritetime = rowView.findViewById(R.id.textview_writetime);
        textViewWritetime.setText(formatDateTime(xuetang.getWriteTime()));
        textViewWritetime.setTextSize(textSize);
        textViewWritetime.setTextColor(ContextCompat.getColor(getContext(), R.color.xui_config_color_gray_1));

        //4.血糖值
        TextView textViewXuetang = rowView.findViewById(R.id.textview_xuetang);
        // Locale.US forces a dot as the decimal separator so Float.valueOf can parse the same
        // string back. The colour is therefore judged on the rounded value: 7.04 shows as 7.0 and
        // counts as normal when the maximum is 7.0.
        final String valueStr = String.format(Locale.US, "%.1f", Float.valueOf(xuetang.getXueTang()));
        textViewXuetang.setText(valueStr);
        textViewXuetang.setTextSize(textSize);
        //根据血糖值设置显示的颜色
        textViewXuetang.setTextColor(Color.parseColor(getLevelColor(xuetang.getTypeIndex(), Float.valueOf(valueStr))));
        final ViewGroup.LayoutParams paramsXuetang = textViewXuetang.getLayoutParams();
        // The reading column is 50dp at the base width and is scaled like the other columns.
        paramsXuetang.width = dpToPx(getContext(), 50.0f * getScreenScale());
        //血糖字体添加点击事件
        textViewXuetang.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The description is built at click time from the bound fields, so it uses the
                // bounds loaded by the latest getView call.
                showTipDialog(getLevelDescription(xuetang.getTypeIndex(), Float.valueOf(valueStr)));
            }
        });
        //5.type_name
        TextView textview_type_name = rowView.findViewById(R.id.textview_type_name);
        textview_type_name.setText(xuetang.getTypeName());
        textview_type_name.setTextSize(textSize);
        textview_type_name.setTextColor(ContextCompat.getColor(getContext(), R.color.xui_config_color_gray_1));
        final ViewGroup.LayoutParams paramsTypeName = textview_type_name.getLayoutParams();
        // The type-name column is 70dp at the base width, scaled by screen width.
        paramsTypeName.width = dpToPx(getContext(), 70.0f * getScreenScale());
        //6.备注
        TextView textviewBeizhu = rowView.findViewById(R.id.textview_beizhu);
        textviewBeizhu.setTextSize(textSize);
        final ViewGroup.LayoutParams paramsBeizhu = textviewBeizhu.getLayoutParams();
        paramsBeizhu.width = dpToPx(getContext(), 60.0f * getScreenScale());
        // A null or whitespace-only note clears the text and gets no click listener; any other
        // note opens in full in a dialog when tapped.
        if(xuetang.getBeiZhu() == null || "".equals(xuetang.getBeiZhu().trim())){
            textviewBeizhu.setText("");
        } else {
            //有备注时点击显示备注对话框
            textviewBeizhu.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showNoteDialog(xuetang.getBeiZhu());
                }
            });
        }
        return rowView;
    }

    //删除项目
    public void deleteItem(int id, int position) {
        // The in-memory list and the view change only after the database delete succeeds, so a
        // failed delete leaves the row on screen.
        if (deleteFromDatabase(id)) {
            //删除item
            items.remove(position);
            notifyDataSetChanged();
            //同时告知血糖趋势页面有数据变更
            MMKVUtils.put(XuetangChartFragment.needRefreshKey, true);
            XToastUtils.success("数据已删除！");
        }
    }

    //删除指定数据库
    public boolean deleteFromDatabase(int id) {
        //获取数据库连接
        MyDatabaseHelper dbHelper = new MyDatabaseHelper(getContext(), "user_record.db", null, 1);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // execSQL reports no row count, so true is returned even when no row has this id.
            db.execSQL("delete from t_xuetang where id = " + id);
        } catch (SQLException e) {
            XToastUtils.error("错误：删除表t_xuetang数据失败！");
            // False tells deleteItem to keep the row in the list.
            return false;
        } finally {
            db.close();
        }
        return true;
    }
}
