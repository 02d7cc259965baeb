/*
 * Binds the purchase-dialog layout, a FrameLayout root whose thirteen named views include a
 * Banner, an RTextView and two RecyclerViews from the libraries it imports. The layout is inflated
 * detached, optionally added to a parent, then passed to bind. bind resolves each id in field
 * order and returns the filled holder or throws naming the first missing one. Callers then work on
 * the final fields directly; the holder keeps no other state.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.ruffian.library.widget.RTextView;
import com.youth.banner.Banner;

public final class ActivityPurchaseDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnPay;

  /**
   * Typed as a LinearLayout, not a TextView, so the view with id btn_pay_type must be a
   * LinearLayout or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout btnPayType;

  @NonNull
  public final CheckBox cbProtocol;

  /**
   * A LinearLayout child found by id; it is a different view from rootView, which is the outer
   * FrameLayout.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  /**
   * rlv_info and rlv_list are separate RecyclerViews, each looked up and checked on its own.
   */
  @NonNull
  public final RecyclerView rlvInfo;

  @NonNull
  public final RecyclerView rlvList;

  /**
   * Typed as RTextView from the imported widget library, so a plain TextView under tv_pay_type
   * would fail the assignment with ClassCastException.
   */
  @NonNull
  public final RTextView tvPayType;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvSubscribeDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipIntro;

  private ActivityPurchaseDialogBinding(@NonNull FrameLayout rootView, @NonNull Banner banner,
      @NonNull ImageView btnClose, @NonNull TextView btnPay, @NonNull LinearLayout btnPayType,
      @NonNull CheckBox cbProtocol, @NonNull LinearLayout layoutRoot,
      @NonNull RecyclerView rlvInfo, @NonNull RecyclerView rlvList, @NonNull RTextView tvPayType,
      @NonNull TextView tvProtocol, @NonNull TextView tvSubscribeDesc, @NonNull TextView tvTitle,
      @NonNull TextView tvVipIntro) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.btnPayType = btnPayType;
    this.cbProtocol = cbProtocol;
    this.layoutRoot = layoutRoot;
    this.rlvInfo = rlvInfo;
    this.rlvList = rlvList;
    this.tvPayType = tvPayType;
    this.tvProtocol = tvProtocol;
    this.tvSubscribeDesc = tvSubscribeDesc;
    this.tvTitle = tvTitle;
    this.tvVipIntro = tvVipIntro;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params. attachToParent
    // true then needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_purchase_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseDialogBinding bind(@NonNull View rootView) {
    int id;
    // Thirteen lookups run from banner through tv_vip_intro, and any null breaks out with id still
    // set to that view. For example, a missing rlv_info is reported after banner through
    // layout_root all passed, and rlv_list onward are skipped.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_pay_type;
      LinearLayout btnPayType = ViewBindings.findChildViewById(rootView, id);
      if (btnPayType == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.layout_root;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.rlv_info;
      RecyclerView rlvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlvInfo == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      RTextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_desc;
      TextView tvSubscribeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribeDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_intro;
      TextView tvVipIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvVipIntro == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every lookup passed, so a root of another type
      // fails here with ClassCastException rather than with a missing-view error.
      return new ActivityPurchaseDialogBinding((FrameLayout) rootView, banner, btnClose, btnPay,
          btnPayType, cbProtocol, layoutRoot, rlvInfo, rlvList, tvPayType, tvProtocol,
          tvSubscribeDesc, tvTitle, tvVipIntro);
    }
    // getResourceName gives a string like package:id/rlv_info, which is appended to the message of
    // the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
