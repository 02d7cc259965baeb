/*
 * Binds the edit layout, whose single exposed view is its root. bind therefore performs no child
 * lookups and never reports an absent id. inflate builds the tree, optionally attaches it to
 * parent, and then calls bind.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.xijiexiangqin.R;

/**
 * A view binding class for the layout {@code R.layout.activity_edit}, whose root is also the field llFields.
 */
public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llFields;

  private ActivityEditBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llFields) {
    this.rootView = rootView;
    this.llFields = llFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent; the inflate call above never attaches by itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    // An explicit check, because no lookup exists that would otherwise fail on a null root; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayout. Both fields then refer
    // to that same object.
    LinearLayout llFields = (LinearLayout) rootView;

    return new ActivityEditBinding((LinearLayout) rootView, llFields);
  }
}
