/*
 * Wraps the views of the activity_edit_pic_viewer layout in typed final fields so callers reach
 * them without repeated ID lookups. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks up six required child views in a fixed order and builds the instance only when
 * all are found. A missing view ends the lookup at once and raises a NullPointerException naming
 * that view's resource.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.TitleFontTextView;
import com.app.xijiexiangqin.view.TryViewPager;
import com.ruffian.library.widget.RTextView;

/**
 * A view binding class for the layout {@code R.layout.activity_edit_pic_viewer}.
 */
public final class ActivityEditPicViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout llPicBottom;

  @NonNull
  public final RTextView tvExchange;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TitleFontTextView tvTitle;

  @NonNull
  public final TryViewPager vpPic;

  private ActivityEditPicViewerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull RelativeLayout llPicBottom, @NonNull RTextView tvExchange,
      @NonNull TextView tvHome, @NonNull TitleFontTextView tvTitle, @NonNull TryViewPager vpPic) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.llPicBottom = llPicBottom;
    this.tvExchange = tvExchange;
    this.tvHome = tvHome;
    this.tvTitle = tvTitle;
    this.vpPic = vpPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPicViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPicViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because inflating with attachToParent true
    // would return the parent instead of the layout root that bind needs; parent still supplies
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_pic_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPicViewerBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it holding the
    // first ID, in lookup order, that was not found.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ll_pic_bottom;
      RelativeLayout llPicBottom = ViewBindings.findChildViewById(rootView, id);
      if (llPicBottom == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      RTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_pic;
      TryViewPager vpPic = ViewBindings.findChildViewById(rootView, id);
      if (vpPic == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a view tree whose root is another type throws
      // ClassCastException.
      return new ActivityEditPicViewerBinding((LinearLayout) rootView, btnBack,
          llPicBottom, tvExchange, tvHome, tvTitle, vpPic);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_home yields a
    // message ending in ":id/tv_home".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
