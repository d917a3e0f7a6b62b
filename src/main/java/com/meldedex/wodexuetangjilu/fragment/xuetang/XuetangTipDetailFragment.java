package com.meldedex.wodexuetangjilu.fragment.xuetang;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.just.agentweb.core.AgentWeb;
import com.just.agentweb.core.client.DefaultWebClient;
import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.core.webview.MiddlewareWebViewClient;
import com.meldedex.wodexuetangjilu.databinding.FragmentXuetangTipdetailBinding;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.annotation.AutoWired;
import com.xuexiang.xrouter.launcher.XRouter;

@Page(name = "小贴士详情")
public class XuetangTipDetailFragment extends BaseFragment<FragmentXuetangTipdetailBinding> {

    @AutoWired
    int tipId;

    FrameLayout container;

    AgentWeb agentWeb;

    /**
     * Attaches a web view that fills the container and starts loading the url immediately.
     */
    public static AgentWeb buildAgentWeb(Fragment fragment, ViewGroup container, String url) {
        AgentWeb.CommonBuilder builder = AgentWeb.with(fragment)
                .setAgentWebParent(container, ViewGroup.LayoutParams.MATCH_PARENT,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3);
        // Page loading goes through the app's MiddlewareWebViewClient instead of AgentWeb's
        // default client.
        builder.setWebViewClient(new MiddlewareWebViewClient());
        builder.setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK);//打开其他应用时，弹窗咨询用户是否前往其他应用

        // ready() prepares the view before go(url) starts the load and returns the AgentWeb
        // handle, which the caller must destroy later.
        final AgentWeb.PreAgentWeb preAgentWeb = builder.createAgentWeb();
        preAgentWeb.ready();
        return preAgentWeb.go(url);
    }
    /**
     * Reads the container field, so it must be called only after initViews has assigned it.
     */
    protected AgentWeb loadTip(int tipId){
        return buildAgentWeb(this,container,"file:///android_asset/xuetang/tip"+tipId+".html");
    }

    @NonNull
    @Override
    protected FragmentXuetangTipdetailBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentXuetangTipdetailBinding.inflate(inflater, container, false);
    }

    @Override
    protected void injectParams() {
        XRouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        container = binding.flContainer;
        // The container must be set on the line above first, since loadTip reads the field rather
        // than taking it as a parameter.
        agentWeb = loadTip(tipId);
    }

    @Override
    public void onDestroyView() {
        agentWeb.destroy();
        super.onDestroyView();
    }

}
