/*
 * Binds the first guide step layout, a LinearLayout root with two RLinearLayout choices and a
 * title text view. inflate passes the root to bind, which finds the three views by id in order. It
 * returns the holder when all exist and otherwise throws with the first missing id's resource
 * name.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.ruffian.library.widget.RLinearLayout;

public final class FragmentGuideStep1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * RLinearLayout comes from the imported widget library, so layout_boy and layout_girl must be
   * that type or the assignment from the lookup throws ClassCastException.
   */
  @NonNull
  public final RLinearLayout layoutBoy;

  @NonNull
  public final RLinearLayout layoutGirl;

  @NonNull
  public final TextView tvTitle;

  private FragmentGuideStep1Binding(@NonNull LinearLayout rootView,
      @NonNull RLinearLayout layoutBoy, @NonNull RLinearLayout layoutGirl,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.layoutBoy = layoutBoy;
    this.layoutGirl = layoutGirl;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if any, only shapes layout params until addView runs.
    View root = inflater.inflate(R.layout.fragment_guide_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideStep1Binding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so if layout_girl is missing the chain breaks with id
    // on layout_girl and tv_title is never searched.
    missingId: {
      id = R.id.layout_boy;
      RLinearLayout layoutBoy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoy == null) {
        break missingId;
      }

      id = R.id.layout_girl;
      RLinearLayout layoutGirl = ViewBindings.findChildViewById(rootView, id);
      if (layoutGirl == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentGuideStep1Binding((LinearLayout) rootView, layoutBoy, layoutGirl, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
