/*
 * Binds the fragment_collect_info_sdk layout to code. inflate builds the view tree unattached,
 * optionally adds it to the parent, then hands it to bind. bind checks that the group list view
 * exists before wrapping the root, and only the root LinearLayout is exposed, through getRoot.
 */
package com.meldedex.wodexuetangjilu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldedex.wodexuetangjilu.R;
import com.xuexiang.xui.widget.grouplist.XUIGroupListView;

public final class FragmentCollectInfoSdkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentCollectInfoSdkBinding(@NonNull LinearLayout rootView,
      @NonNull XUIGroupListView groupListView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectInfoSdkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and added afterwards, so the returned view is
    // always the layout's own root; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_collect_info_sdk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectInfoSdkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupListView;
      XUIGroupListView groupListView = rootView.findViewById(id);
      if (groupListView == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentCollectInfoSdkBinding((LinearLayout) rootView, groupListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
