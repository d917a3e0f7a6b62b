/*
 * Wraps the tip list layout and exposes only its LinearLayout root. bind casts the view and needs
 * no id lookups, so it never reports a missing view.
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

public final class FragmentXuetangTiplistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentXuetangTiplistBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXuetangTiplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters and adds the view only on request, in which
    // case parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_xuetang_tiplist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXuetangTiplistBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException.
    return new FragmentXuetangTiplistBinding((LinearLayout) rootView);
  }
}
