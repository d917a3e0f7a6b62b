/*
 * Builds a fixed in-memory list of ten blood-glucose tips, numbered 1 to 10, and shows them in a
 * ListView through XuetangTipListAdapter. When the adapter reports a selection through the
 * callback, the fragment opens XuetangTipDetailFragment and passes the reported id under the key
 * "tipId".
 */
package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.meldedex.wodexuetangjilu.R;
import com.meldedex.wodexuetangjilu.adapter.xuetang.XuetangTipListAdapter;
import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangTiplistBinding;
import com.meldedex.wodexuetangjilu.model.xuetang.XuetangTip;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Page(name = "血糖贴士")
public class XueTangTiplistFragment extends BaseFragment<FragmentXuetangTiplistBinding> {
    XuetangTipListAdapter adapter;
    List<XuetangTip> tips = new ArrayList<>();

    @NonNull
    @Override
    protected FragmentXuetangTiplistBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentXuetangTiplistBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar createTitleBar() {
        return null;
    }

    @Override
    protected void initViews() {

        // The list is created again on each initViews call, so running the setup twice replaces
        // the entries instead of adding a second set of ten.
        tips = new ArrayList<>();
        tips.add(new XuetangTip(1,"控制血糖小贴士",
                "2型糖尿病的患者在控制血糖时应注意哪些方面呢？下面给大家几个小建议。"));
        tips.add(new XuetangTip(2,"血糖标准小贴士",
                "血糖一般是指血液中葡萄糖含量，临床常用的血糖数值为血清血糖值，是指抽静脉血测的血糖值。"));
        tips.add(new XuetangTip(3,"通过饮食控制糖尿病的实用小贴士",
                "糖尿病人通过饮食应对病症的十大实用技巧。"));
        tips.add(new XuetangTip(4,"糖尿病患者运动小贴士",
                " 糖尿病患者的运动强度和持续时间要有一定限制，既不能盲目大量运动，也不能运动量过小而达不到锻炼的效果。"));
        tips.add(new XuetangTip(5,"常见食物升糖指数（GI）汇总",
                "GI指的是升糖指数，反映了食物中碳水化合物让血糖上升的速度。"));
        tips.add(new XuetangTip(6,"糖尿病的危害小贴士",
                "糖尿病对患者具有非常大的危害，这些危害主要表现在对肾脏、心脑血管、周围血管、神经、物质代谢等方面。"));
        tips.add(new XuetangTip(7,"中医治疗糖尿病的小贴士",
                "糖尿病属于中医“消渴”范畴。中医对“消渴”的认识历史悠久，早在春秋战国时期的《黄帝内经》就有了“消渴”的病名。"));
        tips.add(new XuetangTip(8,"糖尿病预防小贴士",
                "防糖尿病的发生并不可怕，生活中只要做到以下10点，就能预防糖尿病了。"));
        tips.add(new XuetangTip(9,"糖尿病常见误区",
                "糖尿病的发生主要与遗传和肥胖有关。与食糖无明确关系，但糖吃多了可引起肥胖，参与糖尿病发生。"));
        tips.add(new XuetangTip(10,"糖尿病的治疗方法有哪些",
                "对糖尿病患者进行疾病教育、医学营养治疗、运动治疗、血糖监测和药物治疗。"));


        // The adapter is built only after the list is filled, and each row uses the
        // layout_xuetang_tiplist_item layout.
        adapter = new XuetangTipListAdapter(getContext(), R.layout.layout_xuetang_tiplist_item, tips);

        ListView listView=findViewById(R.id.list_view);
        listView.setAdapter(adapter);

        // The adapter calls back with an id; the id goes unchanged to the detail page as "tipId",
        // so the detail page must read it under that same key.
        XuetangTipCallback callback = new XuetangTipCallback() {
            @Override
            public void onTipSelected(int tipId) {
                // Navigate to the detail page of the selected tip
                openPage(XuetangTipDetailFragment.class,"tipId",tipId);
            }
        };
        // The callback is attached after the adapter is already set on the list view, so a
        // selection made earlier would reach no callback.
        adapter.setCallback(callback);
    }
}
