/*
 * Binds the second guide step layout: a confirm text view, a RecyclerView with id rv_age and a
 * subtitle, all under a LinearLayout root. The inflate overloads converge on bind, which resolves
 * the three ids in that order. It constructs the holder only if none is missing; otherwise it
 * throws naming the failing id.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

public final class FragmentGuideStep2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Only the reference is held; this class gives it no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView rvAge;

  @NonNull
  public final TextView tvSubTitle;

  private FragmentGuideStep2Binding(@NonNull LinearLayout rootView, @NonNull TextView btnConfirm,
      @NonNull RecyclerView rvAge, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.rvAge = rvAge;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, which needs a
    // parent only for layout params.
    View root = inflater.inflate(R.layout.fragment_guide_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideStep2Binding bind(@NonNull View rootView) {
    int id;
    // For example, with rv_age absent, btn_confirm resolves, the break leaves id on rv_age, and
    // tv_sub_title is not searched.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.rv_age;
      RecyclerView rvAge = ViewBindings.findChildViewById(rootView, id);
      if (rvAge == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new FragmentGuideStep2Binding((LinearLayout) rootView, btnConfirm, rvAge, tvSubTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
