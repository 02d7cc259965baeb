/*
 * Holds typed references to the views of the activity_search layout so callers can reach them
 * without their own id lookups. inflate builds the tree from R.layout.activity_search, optionally
 * adds it to a parent, and hands the root to bind. bind finds each required child by id and passes
 * them all to the private constructor, which stores them in final fields. If any child is missing,
 * bind throws a NullPointerException naming that id, so every binding it returns holds all
 * seventeen views.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ruffian.library.widget.RTextView;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final RTextView btnSearch;

  @NonNull
  public final CollapsingToolbarLayout collapseLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout layoutAge;

  @NonNull
  public final LinearLayout layoutHeight;

  /**
   * This class sets no adapter or layout manager on any of the six RecyclerView fields; it only
   * holds them.
   */
  @NonNull
  public final RecyclerView rvCar;

  @NonNull
  public final RecyclerView rvChild;

  @NonNull
  public final RecyclerView rvDegree;

  @NonNull
  public final RecyclerView rvHouse;

  @NonNull
  public final RecyclerView rvMarriage;

  @NonNull
  public final RecyclerView rvRevenue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind. Each argument is stored as given without checks,
   * because bind has already rejected any null lookup.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull RTextView btnSearch,
      @NonNull CollapsingToolbarLayout collapseLayout, @NonNull ImageView ivBack,
      @NonNull ImageView ivBg, @NonNull LinearLayout layoutAge, @NonNull LinearLayout layoutHeight,
      @NonNull RecyclerView rvCar, @NonNull RecyclerView rvChild, @NonNull RecyclerView rvDegree,
      @NonNull RecyclerView rvHouse, @NonNull RecyclerView rvMarriage,
      @NonNull RecyclerView rvRevenue, @NonNull Toolbar toolbar, @NonNull TextView tvAge,
      @NonNull TextView tvHeight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnSearch = btnSearch;
    this.collapseLayout = collapseLayout;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.layoutAge = layoutAge;
    this.layoutHeight = layoutHeight;
    this.rvCar = rvCar;
    this.rvChild = rvChild;
    this.rvDegree = rvDegree;
    this.rvHouse = rvHouse;
    this.rvMarriage = rvMarriage;
    this.rvRevenue = rvRevenue;
    this.toolbar = toolbar;
    this.tvAge = tvAge;
    this.tvHeight = tvHeight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params for the root from the
    // parent without attaching it, so attachment happens once, below, rather than twice.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing view throws after the tree has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id is reassigned
    // before each lookup so that, after a break, it holds the id that was not found. Example: if
    // iv_bg is absent, the lookups stop right after iv_back, id still holds R.id.iv_bg, and the
    // later views are never searched.
    missingId: {
      id = R.id.appbarLayout;
      // findChildViewById searches below rootView, not rootView itself, and returns the match as
      // the declared type. A view with this id but an unrelated class therefore fails at this
      // assignment with ClassCastException.
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_search;
      RTextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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

      id = R.id.layout_age;
      LinearLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_height;
      LinearLayout layoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.rv_car;
      RecyclerView rvCar = ViewBindings.findChildViewById(rootView, id);
      if (rvCar == null) {
        break missingId;
      }

      id = R.id.rv_child;
      RecyclerView rvChild = ViewBindings.findChildViewById(rootView, id);
      if (rvChild == null) {
        break missingId;
      }

      id = R.id.rv_degree;
      RecyclerView rvDegree = ViewBindings.findChildViewById(rootView, id);
      if (rvDegree == null) {
        break missingId;
      }

      id = R.id.rv_house;
      RecyclerView rvHouse = ViewBindings.findChildViewById(rootView, id);
      if (rvHouse == null) {
        break missingId;
      }

      id = R.id.rv_marriage;
      RecyclerView rvMarriage = ViewBindings.findChildViewById(rootView, id);
      if (rvMarriage == null) {
        break missingId;
      }

      id = R.id.rv_revenue;
      RecyclerView rvRevenue = ViewBindings.findChildViewById(rootView, id);
      if (rvRevenue == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed, so every argument is non-null.
      return new ActivitySearchBinding((LinearLayout) rootView, appbarLayout, btnSearch,
          collapseLayout, ivBack, ivBg, layoutAge, layoutHeight, rvCar, rvChild, rvDegree, rvHouse,
          rvMarriage, rvRevenue, toolbar, tvAge, tvHeight, tvTitle);
    }
    // Runs only after a break. getResourceName turns the numeric id held in id into its
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate methods call bind, so they can raise this exception as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
