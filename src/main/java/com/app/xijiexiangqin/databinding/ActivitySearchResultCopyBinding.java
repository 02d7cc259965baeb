/*
 * Binds the views of the activity_search_result_copy layout to typed final fields. Two of them are
 * included sections held as LayoutTipBinding objects, the refresh container is the library
 * SmartRefreshLayout, and the title is the app's TitleFontTextView. inflate creates the tree and
 * optionally attaches it, then calls bind. bind resolves fourteen ids in order, wraps the includes
 * and calls the private constructor. A missing id stops everything with a NullPointerException
 * naming that resource.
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
import com.app.xijiexiangqin.view.TitleFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchResultCopyBinding implements ViewBinding {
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
   * layoutTip and layoutTipTitle are separate LayoutTipBinding instances over two different
   * included subtrees.
   */
  @NonNull
  public final LayoutTipBinding layoutTip;

  @NonNull
  public final LayoutTipBinding layoutTipTitle;

  /**
   * Declared as the library SmartRefreshLayout, so whatever view carries refresh_layout must be
   * that class or a subclass, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RRelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Declared as TitleFontTextView rather than plain TextView, so the tv_title view must be that
   * class or a subclass.
   */
  @NonNull
  public final TitleFontTextView tvTitle;

  @NonNull
  public final LinearLayout viewEmpty;

  /**
   * Private, so bind is the only way to create an instance. It assigns the arguments as given.
   */
  private ActivitySearchResultCopyBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RLinearLayout btnNotify,
      @NonNull CollapsingToolbarLayout collapseLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LayoutTipBinding layoutTip,
      @NonNull LayoutTipBinding layoutTipTitle, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RRelativeLayout rlToolbar, @NonNull RecyclerView rvList, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty, @NonNull TitleFontTextView tvTitle,
      @NonNull LinearLayout viewEmpty) {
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
  public static ActivitySearchResultCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchResultCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step, so the root is added at most once. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_search_result_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called even after attaching, so a missing view throws with the tree already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchResultCopyBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Because id is updated before each search, the error path reports exactly the first absent
    // view. Example: if rv_list is missing, the block exits after rl_toolbar, and toolbar onward
    // are never searched.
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
      // The included section is found as a generic View and then handed to LayoutTipBinding.bind,
      // which handles the include's own contents.
      View layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates immediately and skips the remaining lookups.
      LayoutTipBinding binding_layoutTip = LayoutTipBinding.bind(layoutTip);

      id = R.id.layout_tip_title;
      View layoutTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTipTitle == null) {
        break missingId;
      }
      LayoutTipBinding binding_layoutTipTitle = LayoutTipBinding.bind(layoutTipTitle);

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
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
      // The found view is assigned as TitleFontTextView, so a view of another class with this id
      // throws ClassCastException here.
      TitleFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_empty;
      LinearLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Only reached when all fourteen lookups and both nested binds have succeeded.
      return new ActivitySearchResultCopyBinding((LinearLayout) rootView, appbarLayout, btnNotify,
          collapseLayout, ivBack, ivBg, binding_layoutTip, binding_layoutTipTitle, refreshLayout,
          rlToolbar, rvList, toolbar, tvEmpty, tvTitle, viewEmpty);
    }
    // getResourceName turns the failing id into text such as package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown from bind and, through it, from both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
