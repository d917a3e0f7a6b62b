/*
 * Lets the user edit lower and upper glucose targets for fasting, post-meal and random readings,
 * stored as strings in MMKV under six keys. initViews fills six text fields from MMKV, using the
 * built-in defaults for keys never saved, then wires the save and reset buttons. saveSettings
 * checks each pair with validateRange in the order fasting, post-meal, random, and stops at the
 * first failure with an error toast. Nothing is written unless all three pairs pass. Both save and
 * reset set the refresh flags of the chart and list fragments so those screens pick up the new
 * targets.
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangTargetSetBinding;
import com.meldedex.wodexuetangjilu.model.xuetang.XueTangCheckData;
import com.meldedex.wodexuetangjilu.utils.MMKVUtils;
import com.meldedex.wodexuetangjilu.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;

/**
 * 设置血糖目标值
 */
@Page(name = "目标血糖设置")
public class XuetangTargetSetFragment extends BaseFragment<FragmentXuetangTargetSetBinding> {
    /**
     * Used when a key has never been stored and when reset is pressed; kept as strings so they go
     * straight into the text fields and MMKV without formatting.
     */
    public static String defaultFastingMin  = "3.9";        // 空腹血糖目标值最小值
    public static String defaultFastingMax  = "6.1";        // 空腹血糖目标值最大值
    public static String defaultPostMealMin = "3.9";        // 餐后血糖目标值最小值
    public static String defaultPostMealMax = "11.1";       // 餐后血糖目标值最大值
    public static String defaultRandomMin   = "3.9";        // 随机血糖目标值最小值
    public static String defaultRandomMax   = "9.1";        // 随机血糖目标值最大值

    /**
     * Storage keys for the six targets; renaming one leaves values saved under the old name
     * unread, and the fields fall back to the defaults.
     */
    public static String keyFastingMin  = "xuetang_set_kongfu_min";     // 空腹血糖目标值最小值
    public static String keyFastingMax  = "xuetang_set_kongfu_max";     // 空腹血糖目标值最大值
    public static String keyPostMealMin = "xuetang_set_canhou_min";     // 餐后血糖目标值最小值
    public static String keyPostMealMax = "xuetang_set_canhou_max";     // 餐后血糖目标值最大值
    public static String keyRandomMin   = "xuetang_set_suiji_min";      // 随机血糖目标值最小值
    public static String keyRandomMax   = "xuetang_set_suiji_max";      // 随机血糖目标值最大值

    @NonNull
    @Override
    protected FragmentXuetangTargetSetBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentXuetangTargetSetBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initViews() {
        // 空腹最小值:
        String fastingMin = MMKVUtils.getString(keyFastingMin, defaultFastingMin);
        binding.etFastingMin.setText(fastingMin);

        // 空腹最大值:
        String fastingMax = MMKVUtils.getString(keyFastingMax, defaultFastingMax);
        binding.etFastingMax.setText(fastingMax);

        // 餐后最小值:
        String postMealMin = MMKVUtils.getString(keyPostMealMin, defaultPostMealMin);
        binding.etPostMealMin.setText(postMealMin);

        // 餐后最大值:
        String postMealMax = MMKVUtils.getString(keyPostMealMax, defaultPostMealMax);
        binding.etPostMealMax.setText(postMealMax);

        // 随机最小值:
        String randomMin = MMKVUtils.getString(keyRandomMin, defaultRandomMin);
        binding.etRandomMin.setText(randomMin);

        // 随机最大值:
        String randomMax = MMKVUtils.getString(keyRandomMax, defaultRandomMax);
        binding.etRandomMax.setText(randomMax);

        // Save persists only after validation, while reset writes the constant defaults without
        // validating them.
        binding.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSettings();
            }
        });
        binding.btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                restoreDefaults();
            }
        });

    }

    /**
     * 校验血糖范围
     */
    public XueTangCheckData validateRange(String label, String minStr, String maxStr) {
        // 1. 校验最小值是否有效
        if (minStr == null || "".equals(minStr.trim())) {
            return new XueTangCheckData(false, label + "的最小值未输入！");
        }
        // The minimum is fully checked before the maximum is read, so with a bad minimum and a
        // blank maximum only the minimum's error is reported.
        Float minValue;
        try {
            // Float.valueOf ignores surrounding whitespace, so " 5.6 " parses; saveSettings later
            // stores the trimmed text.
            minValue = Float.valueOf(minStr);
        } catch (NumberFormatException e) {
            return new XueTangCheckData(false, label + "的最小值不是有效数字！");
        }

        // 2. 校验最小值是否在合理范围（0-100）
        if (minValue < 0 || minValue > 100) {
            // Bounds are inclusive: 0 and 100 pass, 100.5 or -1 fail.
            return new XueTangCheckData(false, label + "的最小值应在0-100之间！");
        }

        // 3. 校验最大值是否有效
        if (maxStr == null || "".equals(maxStr.trim())) {
            return new XueTangCheckData(false, label + "的最大值未输入！");
        }
        Float maxValue;
        try {
            maxValue = Float.valueOf(maxStr);
        } catch (NumberFormatException e) {
            return new XueTangCheckData(false, label + "的最大值不是有效数字！");
        }

        // 4. 校验最大值是否在合理范围（0-100）
        if (maxValue < 0 || maxValue > 100) {
            return new XueTangCheckData(false, label + "的最大值应在0-100之间！");
        }

        // 5. 核心：校验最小值 <= 最大值
        if (minValue > maxValue) {
            // Equal values are allowed, e.g. min 5.0 and max 5.0 pass, while min 6.1 with max 3.9
            // fails here.
            return new XueTangCheckData(false, label + "的最小值不能大于最大值！");
        }

        // 通过所有验证
        return new XueTangCheckData(true, "");
    }

    /**
     * 恢复默认值
     */
    public void restoreDefaults() {
        // Fields and storage are both reset at once, so the screen and saved state match without
        // pressing save.
        binding.etFastingMin.setText(defaultFastingMin);
        binding.etFastingMax.setText(defaultFastingMax);
        binding.etPostMealMin.setText(defaultPostMealMin);
        binding.etPostMealMax.setText(defaultPostMealMax);
        binding.etRandomMin.setText(defaultRandomMin);
        binding.etRandomMax.setText(defaultRandomMax);
        MMKVUtils.put(keyFastingMin,defaultFastingMin);
        MMKVUtils.put(keyFastingMax, defaultFastingMax);
        MMKVUtils.put(keyPostMealMin, defaultPostMealMin);
        MMKVUtils.put(keyPostMealMax, defaultPostMealMax);
        MMKVUtils.put(keyRandomMin, defaultRandomMin);
        MMKVUtils.put(keyRandomMax, defaultRandomMax);
        // Flags read by the chart and list screens, set so they redraw against the new targets.
        MMKVUtils.put(XuetangChartFragment.needRefreshKey, true);
        MMKVUtils.put(XuetangListFragment.needRefreshKey, true);
        XToastUtils.success("设置已恢复为默认值");
    }

    /**
     * 保存设置
     */
    public void saveSettings() {

        // 校验空腹血糖范围
        String fastingMin = binding.etFastingMin.getText().toString();
        String fastingMax = binding.etFastingMax.getText().toString();
        // Example: fasting "3.9" and "6.1" pass; a blank fasting minimum returns the message
        // 空腹血糖目标值的最小值未输入！, which is shown as a toast.
        XueTangCheckData data = validateRange("空腹血糖目标值", fastingMin, fastingMax);
        // Returning here leaves storage untouched, including ranges already validated above, so a
        // partly valid form never saves anything.
        if (!data.isValid()) {
            XToastUtils.error(data.getMessage());
            return;
        }

        // 校验餐后血糖范围
        String postMealMin = binding.etPostMealMin.getText().toString();
        String postMealMax = binding.etPostMealMax.getText().toString();
        data = validateRange("餐后血糖目标值", postMealMin, postMealMax);
        if (!data.isValid()) {
            XToastUtils.error(data.getMessage());
            return;
        }

        // 校验随机血糖范围
        String randomMin = binding.etRandomMin.getText().toString();
        String randomMax = binding.etRandomMax.getText().toString();
        data = validateRange("随机血糖目标值", randomMin, randomMax);
        if (!data.isValid()) {
            XToastUtils.error(data.getMessage());
            return;
        }

        // 保存空腹血糖范围
        MMKVUtils.put(keyFastingMin, fastingMin.trim());
        MMKVUtils.put(keyFastingMax, fastingMax.trim());

        // 保存餐后血糖
        MMKVUtils.put(keyPostMealMin, postMealMin.trim());
        MMKVUtils.put(keyPostMealMax, postMealMax.trim());

        // 保存随机血糖
        MMKVUtils.put(keyRandomMin, randomMin.trim());
        MMKVUtils.put(keyRandomMax, randomMax.trim());

        // 通知图表和列表刷新
        MMKVUtils.put(XuetangChartFragment.needRefreshKey, true);
        MMKVUtils.put(XuetangListFragment.needRefreshKey, true);

        // Shown only after every pair passed and all six values were written.
        XToastUtils.success("设置已保存");
    }

}
