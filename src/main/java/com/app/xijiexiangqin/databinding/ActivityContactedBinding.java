/*
 * Binds the contacted layout: a LinearLayout root with a TextView, a LinearLayout, a
 * SmartRefreshLayout and a RecyclerView as children. Both inflate methods create the tree and
 * delegate to bind. bind resolves each child by id in a fixed order and throws a
 * NullPointerException naming the first one absent. Successful binding yields immutable, non-null
 * references that the caller uses to drive the list.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityContactedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * From the scwang SmartRefresh library; any refresh behaviour is wired by the caller, not by
   * this binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvList;

  private ActivityContactedBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHome,
      @NonNull LinearLayout layoutEmpty, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rlvList) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.layoutEmpty = layoutEmpty;
    this.refreshLayout = refreshLayout;
    this.rlvList = rlvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only contributes layout params; the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_contacted, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactedBinding bind(@NonNull View rootView) {
    int id;
    // Success returns inside this block; leaving it by break means a lookup returned null.
    missingId: {
      id = R.id.btn_home;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, after every child lookup has succeeded.
      return new ActivityContactedBinding((LinearLayout) rootView, btnHome, layoutEmpty,
          refreshLayout, rlvList);
    }
    // Example: if rlv_list is absent, the three earlier lookups pass, id equals R.id.rlv_list, and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
