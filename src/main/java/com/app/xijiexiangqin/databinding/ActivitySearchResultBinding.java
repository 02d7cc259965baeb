/*
 * Gives typed access to the views of the activity_search_result layout, including two included
 * sections that are wrapped in their own LayoutTipBinding objects. inflate creates the tree from
 * R.layout.activity_search_result and may attach it to a parent before handing the root to bind.
 * bind looks up fourteen children by id in a fixed order, wraps the two includes, and builds the
 * binding through the private constructor. The first missing id ends binding with a
 * NullPointerException carrying that id's resource name.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.MySmartRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;

public final class ActivitySearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RLinearLayout btnNotify;

  @NonNull
  public final CollapsingToolbarLayout collapseLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  /**
   * A nested binding rather than a view. Reach the views inside this include through it instead of
   * searching the root by their ids.
   */
  @NonNull
  public final LayoutTipBinding layoutTip;

  @NonNull
  public final LayoutTipBinding layoutTipTitle;

  /**
   * Typed as the app's own MySmartRefreshLayout, so the view with id refresh_layout must be that
   * class or a subclass.
   */
  @NonNull
  public final MySmartRefreshLayout refreshLayout;

  @NonNull
  public final RRelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Only bind calls this. It copies each argument into its field unchanged, with no null checks of
   * its own.
   */
  private ActivitySearchResultBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RLinearLayout btnNotify,
      @NonNull CollapsingToolbarLayout collapseLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LayoutTipBinding layoutTip,
      @NonNull LayoutTipBinding layoutTipTitle, @NonNull MySmartRefreshLayout refreshLayout,
      @NonNull RRelativeLayout rlToolbar, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty, @NonNull TextView tvTitle, @NonNull LinearLayout viewEmpty) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnNotify = btnNotify;
    this.collapseLayout = collapseLayout;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutTip = layoutTip;
    this.layoutTipTitle = layoutTipTitle;
    this.refreshLayout = refreshLayout;
    this.rlToolbar = rlToolbar;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here. attachToParent decides
    // whether it is added, and true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws after the tree has already been added
    // to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before every lookup, so after a break it identifies the failing view. Example:
    // without btn_notify, only appbarLayout has been found when the block exits, and id holds
    // R.id.btn_notify.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_notify;
      RLinearLayout btnNotify = ViewBindings.findChildViewById(rootView, id);
      if (btnNotify == null) {
        break missingId;
      }

      id = R.id.collapseLayout;
      CollapsingToolbarLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      // The included section is found as a plain View, because its root type is handled by
      // LayoutTipBinding.bind, not here.
      View layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }
      // Wrapping happens at once, so any failure inside LayoutTipBinding.bind surfaces before the
      // remaining lookups run.
      LayoutTipBinding binding_layoutTip = LayoutTipBinding.bind(layoutTip);

      id = R.id.layout_tip_title;
      View layoutTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipTitle == null) {
        break missingId;
      }
      // The second include gets its own LayoutTipBinding over a different subtree, found by the
      // distinct id layout_tip_title.
      LayoutTipBinding binding_layoutTipTitle = LayoutTipBinding.bind(layoutTipTitle);

      id = R.id.refresh_layout;
      MySmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RRelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups and both nested binds succeed.
      return new ActivitySearchResultBinding((LinearLayout) rootView, appbarLayout, btnNotify,
          collapseLayout, ivBack, ivBg, binding_layoutTip, binding_layoutTipTitle, refreshLayout,
          rlToolbar, rvList, toolbar, tvEmpty, tvTitle, viewEmpty);
    }
    // getResourceName converts the failing numeric id into its readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing required views are reported as a NullPointerException, and both inflate overloads
    // pass it on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
