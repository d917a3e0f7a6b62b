/*
 * Registers a page under its declared title whose content is the SDK group-list layout, inflated
 * through the binding without attaching it to the container.
 */
package com.meldedex.wodexuetangjilu.fragment.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.meldedex.wodexuetangjilu.core.BaseFragment;
import com.meldedex.wodexuetangjilu.databinding.FragmentCollectInfoSdkBinding;
import com.meldedex.wodexuetangjilu.utils.Utils;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "第三方SDK共享清单")
public class SdkCollectInfoFragment extends BaseFragment<FragmentCollectInfoSdkBinding> {

    @NonNull
    @Override
    protected FragmentCollectInfoSdkBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentCollectInfoSdkBinding.inflate(inflater, container, false);
    }

    @Override
    protected void openWebPage() {
        // Passes a fixed web address and the fragment's current context to Utils.openUrl.
        Utils.openUrl(getContext(), "https://files.example/html/sdk_collect/sdk_collect_info_cocos2d.html");
    }
}
