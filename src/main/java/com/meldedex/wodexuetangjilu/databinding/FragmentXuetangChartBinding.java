/*
 * Gives typed access to the chart page layout, a FlowTagLayout and a FrameLayout under a
 * LinearLayout root. bind checks both ids in turn and builds an instance only when it finds both
 * views.
 */
package com.meldedex.wodexuetangjilu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldedex.wodexuetangjilu.R;
import com.xuexiang.xui.widget.flowlayout.FlowTagLayout;

public final class FragmentXuetangChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlowTagLayout flowlayoutChartType;

  @NonNull
  public final FrameLayout webContainer;

  private FragmentXuetangChartBinding(@NonNull LinearLayout rootView,
      @NonNull FlowTagLayout flowlayoutChartType,
      @NonNull FrameLayout webContainer) {
    this.rootView = rootView;
    this.flowlayoutChartType = flowlayoutChartType;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXuetangChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only while attachToParent is false, because otherwise
    // parent.addView throws.
    View root = inflater.inflate(R.layout.fragment_xuetang_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXuetangChartBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. On the first null result, id still holds that view's id, and the
    // code below turns it into a resource name for the exception message.
    missingId: {
      id = R.id.flowlayout_chart_type;
      FlowTagLayout flowlayoutChartType = rootView.findViewById(id);
      if (flowlayoutChartType == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = rootView.findViewById(id);
      if (webContainer == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws when the layout's top view is of another type.
      return new FragmentXuetangChartBinding((LinearLayout) rootView, flowlayoutChartType, webContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
