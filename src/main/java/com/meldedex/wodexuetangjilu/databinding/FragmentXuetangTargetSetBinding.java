/*
 * Gives typed access to the target range settings layout: reset and save buttons and six EditText
 * fields, a min and a max each for fasting, post-meal and random values. bind resolves all eight
 * views by id before it builds the instance, so every field is non-null once built.
 */
package com.meldedex.wodexuetangjilu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meldedex.wodexuetangjilu.R;

public final class FragmentXuetangTargetSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etFastingMax;

  @NonNull
  public final EditText etFastingMin;

  @NonNull
  public final EditText etPostMealMax;

  @NonNull
  public final EditText etPostMealMin;

  @NonNull
  public final EditText etRandomMax;

  @NonNull
  public final EditText etRandomMin;

  /**
   * Parameters follow alphabetical field order, with max before min in each pair. Two swapped
   * EditText arguments would still compile and would quietly exchange a min field with its max.
   */
  private FragmentXuetangTargetSetBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReset,
      @NonNull Button btnSave,
      @NonNull EditText etFastingMax,
      @NonNull EditText etFastingMin,
      @NonNull EditText etPostMealMax,
      @NonNull EditText etPostMealMin,
      @NonNull EditText etRandomMax,
      @NonNull EditText etRandomMin) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnSave = btnSave;
    this.etFastingMax = etFastingMax;
    this.etFastingMin = etFastingMin;
    this.etPostMealMax = etPostMealMax;
    this.etPostMealMin = etPostMealMin;
    this.etRandomMax = etRandomMax;
    this.etRandomMin = etRandomMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXuetangTargetSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters during inflation, and for addView only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_xuetang_target_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXuetangTargetSetBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in field order and the first null one breaks out with id still set. For
    // example, a layout without et_post_meal_min reports that id even when the et_random fields
    // are missing too.
    missingId: {
      id = R.id.btn_reset;
      Button btnReset = rootView.findViewById(id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_fasting_max;
      EditText etFastingMax = rootView.findViewById(id);
      if (etFastingMax == null) {
        break missingId;
      }

      id = R.id.et_fasting_min;
      EditText etFastingMin = rootView.findViewById(id);
      if (etFastingMin == null) {
        break missingId;
      }

      id = R.id.et_post_meal_max;
      EditText etPostMealMax = rootView.findViewById(id);
      if (etPostMealMax == null) {
        break missingId;
      }

      id = R.id.et_post_meal_min;
      EditText etPostMealMin = rootView.findViewById(id);
      if (etPostMealMin == null) {
        break missingId;
      }

      id = R.id.et_random_max;
      EditText etRandomMax = rootView.findViewById(id);
      if (etRandomMax == null) {
        break missingId;
      }

      id = R.id.et_random_min;
      EditText etRandomMin = rootView.findViewById(id);
      if (etRandomMin == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and any other root type throws here.
      return new FragmentXuetangTargetSetBinding((LinearLayout) rootView, btnReset, btnSave, etFastingMax, etFastingMin, etPostMealMax, etPostMealMin, etRandomMax, etRandomMin);
    }
    // Reached only through a break, since the path where every view is found returns inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
