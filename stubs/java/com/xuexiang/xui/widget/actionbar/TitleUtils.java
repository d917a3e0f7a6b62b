// Stand-in for the XUI library (no registry here serves it): puts a title bar on top of a page.
package com.xuexiang.xui.widget.actionbar;

import android.view.View;
import android.view.ViewGroup;

public final class TitleUtils {
    private TitleUtils() {
    }

    public static TitleBar addTitleBarDynamic(ViewGroup viewGroup, String title,
                                              View.OnClickListener onBackListener) {
        TitleBar titleBar = new TitleBar(viewGroup.getContext());
        titleBar.title.setText(title);
        titleBar.back.setOnClickListener(onBackListener);
        viewGroup.addView(titleBar, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return titleBar;
    }
}
