/*
 * Binds the guide layout, whose FrameLayout root doubles as flContainer, so the binding holds one
 * view under two names and bind needs no id lookups. Both inflate methods finish by calling bind.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.app.xijiexiangqin.R;

/**
 * A view binding class for the layout {@code R.layout.activity_guide}, whose root is also the field flContainer.
 */
public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; when attaching is requested, it happens afterwards, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only guard against a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // getRoot() and flContainer return the same FrameLayout; a root of any other type throws
    // ClassCastException here.
    FrameLayout flContainer = (FrameLayout) rootView;

    return new ActivityGuideBinding((FrameLayout) rootView, flContainer);
  }
}
