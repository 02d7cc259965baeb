/*
 * Binds the per-guide layout: a LinearLayout root with one start text view and three LinearLayout
 * items, found once and kept in final fields. The no-parent inflate delegates to the
 * three-argument one, which inflates without attaching, optionally adds the root to the parent and
 * hands it to bind. bind either returns the filled holder or throws.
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

public final class ActivityPerGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final LinearLayout layoutItem1;

  @NonNull
  public final LinearLayout layoutItem2;

  @NonNull
  public final LinearLayout layoutItem3;

  private ActivityPerGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView btnStart,
      @NonNull LinearLayout layoutItem1, @NonNull LinearLayout layoutItem2,
      @NonNull LinearLayout layoutItem3) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.layoutItem1 = layoutItem1;
    this.layoutItem2 = layoutItem2;
    this.layoutItem3 = layoutItem3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPerGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while still letting parent shape the root's
    // layout params. A null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.activity_per_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPerGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_start, layout_item1, layout_item2, layout_item3. The first null breaks out
    // with id still holding that view's id, so none of the later ones are searched.
    missingId: {
      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.layout_item1;
      LinearLayout layoutItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem1 == null) {
        break missingId;
      }

      id = R.id.layout_item2;
      LinearLayout layoutItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem2 == null) {
        break missingId;
      }

      id = R.id.layout_item3;
      LinearLayout layoutItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem3 == null) {
        break missingId;
      }

      return new ActivityPerGuideBinding((LinearLayout) rootView, btnStart, layoutItem1,
          layoutItem2, layoutItem3);
    }
    // The id is turned into its full resource name, such as package:id/layout_item2, so the
    // NullPointerException names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
