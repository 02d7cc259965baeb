/*
 * Wraps the views of the activity_look_me layout in typed final fields so callers reach them
 * without repeated ID lookups. Both inflate overloads inflate the layout and hand its root to
 * bind, the only path to an instance. bind checks 21 required child views one after another in a
 * fixed order and builds the binding only when every one is present. The first absent view stops
 * the checks and turns into a NullPointerException carrying that view's resource name, so a
 * binding is never half filled.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.AnimatedNumberTextView;
import com.app.xijiexiangqin.view.TitleFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * A view binding class for the layout {@code R.layout.activity_look_me}.
 */
public final class ActivityLookMeBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; bind casts the inflated root to CoordinatorLayout,
   * so the layout's top-level element must be of that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnFooterVip;

  @NonNull
  public final RTextView btnRefresh;

  @NonNull
  public final CollapsingToolbarLayout collapseLayout;

  @NonNull
  public final RFrameLayout flAd;

  @NonNull
  public final RImageView ivTips1;

  @NonNull
  public final RImageView ivTips2;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LinearLayout llTips;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlRefresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAd;

  @NonNull
  public final AnimatedNumberTextView tvCount;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TitleFontTextView tvNewCount;

  @NonNull
  public final RTextView tvRefreshCount;

  @NonNull
  public final TitleFontTextView tvUnit;

  /**
   * Only bind calls this private constructor, after every one of the 21 child lookups has returned
   * non-null, which is why each parameter can be marked NonNull.
   */
  private ActivityLookMeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView btnBack,
      @NonNull RTextView btnFooterVip, @NonNull RTextView btnRefresh,
      @NonNull CollapsingToolbarLayout collapseLayout, @NonNull RFrameLayout flAd,
      @NonNull RImageView ivTips1, @NonNull RImageView ivTips2, @NonNull ImageView ivTitle,
      @NonNull LinearLayout llTips, @NonNull LottieAnimationView loadingView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlRefresh,
      @NonNull RecyclerView rvList, @NonNull Toolbar toolbar, @NonNull TextView tvAd,
      @NonNull AnimatedNumberTextView tvCount, @NonNull TextView tvInfo,
      @NonNull TitleFontTextView tvNewCount, @NonNull RTextView tvRefreshCount,
      @NonNull TitleFontTextView tvUnit) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnBack = btnBack;
    this.btnFooterVip = btnFooterVip;
    this.btnRefresh = btnRefresh;
    this.collapseLayout = collapseLayout;
    this.flAd = flAd;
    this.ivTips1 = ivTips1;
    this.ivTips2 = ivTips2;
    this.ivTitle = ivTitle;
    this.llTips = llTips;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.rlRefresh = rlRefresh;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvAd = tvAd;
    this.tvCount = tvCount;
    this.tvInfo = tvInfo;
    this.tvNewCount = tvNewCount;
    this.tvRefreshCount = tvRefreshCount;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLookMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLookMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, because inflating with attachToParent true
    // would return the parent rather than the layout root that bind needs; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_look_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLookMeBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so a break leaves it naming the first missing view;
    // if both tv_ad and tv_unit were absent, the checks stop at tv_ad because it comes first, and
    // only tv_ad is reported.
    missingId: {
      // findChildViewById looks the ID up among rootView's descendants and returns null if it is
      // absent; the result is cast to the variable's declared type on assignment, so a view of an
      // incompatible class with this ID fails with ClassCastException here.
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_footer_vip;
      RTextView btnFooterVip = ViewBindings.findChildViewById(rootView, id);
      if (btnFooterVip == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      RTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.collapseLayout;
      CollapsingToolbarLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      RFrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = R.id.iv_tips1;
      RImageView ivTips1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTips1 == null) {
        break missingId;
      }

      id = R.id.iv_tips2;
      RImageView ivTips2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTips2 == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      // Lookups for library widgets such as this LottieAnimationView and the SmartRefreshLayout
      // below follow the same rule: any absence aborts the whole bind, since no view in this
      // binding is optional.
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_refresh;
      RelativeLayout rlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rlRefresh == null) {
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

      id = R.id.tv_ad;
      TextView tvAd = ViewBindings.findChildViewById(rootView, id);
      if (tvAd == null) {
        break missingId;
      }

      // The view with this ID must be an AnimatedNumberTextView; a plain TextView with the same ID
      // would pass the null check but fail the cast on assignment.
      id = R.id.tv_count;
      AnimatedNumberTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_new_count;
      TitleFontTextView tvNewCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewCount == null) {
        break missingId;
      }

      id = R.id.tv_refresh_count;
      RTextView tvRefreshCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshCount == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TitleFontTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded; argument order must match the constructor's
      // parameter list, since neighbouring parameters such as ivTips1 and ivTips2, or tvNewCount
      // and tvUnit, share a type and swapping them would still compile.
      return new ActivityLookMeBinding((CoordinatorLayout) rootView, appbarLayout, btnBack,
          btnFooterVip, btnRefresh, collapseLayout, flAd, ivTips1, ivTips2, ivTitle, llTips,
          loadingView, refreshLayout, rlRefresh, rvList, toolbar, tvAd, tvCount, tvInfo, tvNewCount,
          tvRefreshCount, tvUnit);
    }
    // Converts the integer ID left by the failed lookup into its package:type/entry name, for
    // example one ending in ":id/rv_list" when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partially bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
