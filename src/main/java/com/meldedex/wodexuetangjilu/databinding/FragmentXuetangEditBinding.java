/*
 * Gives typed access to the reading edit layout, whose required views share the entry layout's
 * ids: save button, note field, date, time and value fields, and type spinner. bind finds each
 * view by id under the given root and then builds the instance. A missing view raises a
 * NullPointerException naming its id, so no instance can exist with a null field.
 */
package com.meldedex.wodexuetangjilu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.meldedex.wodexuetangjilu.R;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

public final class FragmentXuetangEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final MultiLineEditText etBeizhu;

  @NonNull
  public final AppCompatEditText etDate;

  @NonNull
  public final AppCompatEditText etTime;

  @NonNull
  public final AppCompatEditText etXuetang;

  @NonNull
  public final Spinner spinnerType;

  private FragmentXuetangEditBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSave,
      @NonNull MultiLineEditText etBeizhu,
      @NonNull AppCompatEditText etDate,
      @NonNull AppCompatEditText etTime,
      @NonNull AppCompatEditText etXuetang,
      @NonNull Spinner spinnerType) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etBeizhu = etBeizhu;
    this.etDate = etDate;
    this.etTime = etTime;
    this.etXuetang = etXuetang;
    this.spinnerType = spinnerType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentXuetangEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated views take their layout parameters from parent even though attaching waits. With
    // attachToParent true, the parent receives the view before bind runs, so a null parent then
    // throws.
    View root = inflater.inflate(R.layout.fragment_xuetang_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentXuetangEditBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends early at the first lookup that returns null and leaves id set to that
    // view's id. The six lookups run in the order save button, note, date, time, value, spinner,
    // so only the first missing view is reported.
    missingId: {
      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_beizhu;
      MultiLineEditText etBeizhu = rootView.findViewById(id);
      if (etBeizhu == null) {
        break missingId;
      }

      id = R.id.et_date;
      AppCompatEditText etDate = rootView.findViewById(id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.et_time;
      AppCompatEditText etTime = rootView.findViewById(id);
      if (etTime == null) {
        break missingId;
      }

      id = R.id.et_xuetang;
      AppCompatEditText etXuetang = rootView.findViewById(id);
      if (etXuetang == null) {
        break missingId;
      }

      id = R.id.spinner_type;
      Spinner spinnerType = rootView.findViewById(id);
      if (spinnerType == null) {
        break missingId;
      }

      return new FragmentXuetangEditBinding((LinearLayout) rootView, btnSave, etBeizhu, etDate, etTime, etXuetang, spinnerType);
    }
    // getResourceName turns the numeric id into its full resource name for the message, which is
    // more readable than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
