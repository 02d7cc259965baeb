/*
 * Binds the views of the fragment_interested layout to typed public fields, so a screen can reach
 * each widget without repeated lookups. Both inflate overloads end in bind, which finds every
 * child by resource ID under the given root and builds the holder only once all of them are
 * present. The root view is held privately and returned through getRoot, as the ViewBinding
 * interface requires. If any expected child is absent, binding stops with a NullPointerException
 * naming that view's resource, so no half-filled holder is ever returned.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.StackCardLayout;
import com.app.xijiexiangqin.view.TitleFontTextView;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The public fields are final and set once in the constructor, so they keep pointing to the same
 * view objects for the life of this holder.
 */
public final class FragmentInterestedBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class; getRoot hands out this
   * same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTextView btnLockAndImprove;

  @NonNull
  public final ImageView btnToSayHi;

  @NonNull
  public final StackCardLayout cardLayout;

  @NonNull
  public final ImageView cardLayoutShadow;

  @NonNull
  public final ConstraintLayout constraintToImprove;

  @NonNull
  public final ConstraintLayout constraintToSayHi;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivInterestedAnim;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvInterested;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvInfoEmpty;

  @NonNull
  public final TextView tvLookInfo;

  @NonNull
  public final TitleFontTextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which passes a constructor
   * argument only after its lookup returned non-null.
   */
  private FragmentInterestedBinding(@NonNull ConstraintLayout rootView,
      @NonNull RTextView btnLockAndImprove, @NonNull ImageView btnToSayHi,
      @NonNull StackCardLayout cardLayout, @NonNull ImageView cardLayoutShadow,
      @NonNull ConstraintLayout constraintToImprove, @NonNull ConstraintLayout constraintToSayHi,
      @NonNull ImageView ivBg, @NonNull ImageView ivEmpty, @NonNull ImageView ivInterestedAnim,
      @NonNull NestedScrollView nestedScrollView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvInterested, @NonNull TextView tvInfo, @NonNull TextView tvInfoEmpty,
      @NonNull TextView tvLookInfo, @NonNull TitleFontTextView tvTitle) {
    this.rootView = rootView;
    this.btnLockAndImprove = btnLockAndImprove;
    this.btnToSayHi = btnToSayHi;
    this.cardLayout = cardLayout;
    this.cardLayoutShadow = cardLayoutShadow;
    this.constraintToImprove = constraintToImprove;
    this.constraintToSayHi = constraintToSayHi;
    this.ivBg = ivBg;
    this.ivEmpty = ivEmpty;
    this.ivInterestedAnim = ivInterestedAnim;
    this.nestedScrollView = nestedScrollView;
    this.refreshLayout = refreshLayout;
    this.rvInterested = rvInterested;
    this.tvInfo = tvInfo;
    this.tvInfoEmpty = tvInfoEmpty;
    this.tvLookInfo = tvLookInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInterestedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; with a null parent the inflater has no container
    // to build layout params for, so the root's layout attributes are not applied until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInterestedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches by itself; the parent is still given so
    // the root gets layout params that match it, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_interested, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInterestedBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, so the code after the block can name it. The checks run in a fixed order, so when
    // several views are absent only the first one checked is reported: if both iv_bg and tv_title
    // are missing, iv_bg is named.
    missingId: {
      id = R.id.btn_lock_and_improve;
      // The lookup searches the views under rootView, and the result is assigned to the declared
      // widget type, so a view of the wrong class under this ID fails with a ClassCastException
      // rather than a null.
      RTextView btnLockAndImprove = ViewBindings.findChildViewById(rootView, id);
      if (btnLockAndImprove == null) {
        break missingId;
      }

      id = R.id.btn_to_say_hi;
      ImageView btnToSayHi = ViewBindings.findChildViewById(rootView, id);
      if (btnToSayHi == null) {
        break missingId;
      }

      id = R.id.card_layout;
      StackCardLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_layout_shadow;
      ImageView cardLayoutShadow = ViewBindings.findChildViewById(rootView, id);
      if (cardLayoutShadow == null) {
        break missingId;
      }

      id = R.id.constraint_to_improve;
      ConstraintLayout constraintToImprove = ViewBindings.findChildViewById(rootView, id);
      if (constraintToImprove == null) {
        break missingId;
      }

      id = R.id.constraint_to_say_hi;
      ConstraintLayout constraintToSayHi = ViewBindings.findChildViewById(rootView, id);
      if (constraintToSayHi == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_interested_anim;
      ImageView ivInterestedAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivInterestedAnim == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_interested;
      RecyclerView rvInterested = ViewBindings.findChildViewById(rootView, id);
      if (rvInterested == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_info_empty;
      TextView tvInfoEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoEmpty == null) {
        break missingId;
      }

      id = R.id.tv_look_info;
      TextView tvLookInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLookInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the inflated root to be
      // a ConstraintLayout and throws a ClassCastException otherwise.
      return new FragmentInterestedBinding((ConstraintLayout) rootView, btnLockAndImprove,
          btnToSayHi, cardLayout, cardLayoutShadow, constraintToImprove, constraintToSayHi, ivBg,
          ivEmpty, ivInterestedAnim, nestedScrollView, refreshLayout, rvInterested, tvInfo,
          tvInfoEmpty, tvLookInfo, tvTitle);
    }
    // Converts the numeric ID left by the break into its readable resource name, so the error
    // message shows which layout entry is missing instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
