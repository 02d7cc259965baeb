/*
 * Binds the card detail layout, whose root is a RelativeLayout with TextViews, ImageViews, nested
 * layouts and a ViewPager2 beneath it. Both inflate methods build the tree and call bind. bind
 * looks up each child in alphabetical order of its id and throws a NullPointerException naming the
 * first one it cannot find. A returned binding therefore holds a final, non-null reference to
 * every required view. Showing, hiding or filling those views is left to the caller.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.app.xijiexiangqin.R;

public final class ActivityNewCardDetailBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a RelativeLayout, and getRoot() returns that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAgree;

  /**
   * Typed as ImageView, not TextView, so click handling must treat it as an image view.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView btnSayHi;

  /**
   * commonTitle and nameTitle are distinct LinearLayouts found by their own ids; neither is the
   * root.
   */
  @NonNull
  public final LinearLayout commonTitle;

  /**
   * ivGuideAnim, ivGuideTitle and ivVipBg are required like every other view, so bind throws if
   * any is absent from the XML, whatever its visibility at runtime.
   */
  @NonNull
  public final ImageView ivGuideAnim;

  @NonNull
  public final ImageView ivGuideTitle;

  @NonNull
  public final ImageView ivVipBg;

  @NonNull
  public final FrameLayout layoutBtn;

  @NonNull
  public final LinearLayout layoutChat;

  @NonNull
  public final LinearLayout layoutEdit;

  @NonNull
  public final FrameLayout layoutGuide;

  @NonNull
  public final LinearLayout layoutOperate;

  /**
   * A RelativeLayout child that is separate from the RelativeLayout root.
   */
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final LinearLayout nameTitle;

  @NonNull
  public final TextView tvNameTitle;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitlePreview;

  /**
   * ViewPager2 from androidx; the binding only holds it, so the caller sets its adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private ActivityNewCardDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAgree, @NonNull ImageView btnBack, @NonNull TextView btnContinue,
      @NonNull TextView btnEdit, @NonNull TextView btnReject, @NonNull TextView btnSayHi,
      @NonNull LinearLayout commonTitle, @NonNull ImageView ivGuideAnim,
      @NonNull ImageView ivGuideTitle, @NonNull ImageView ivVipBg, @NonNull FrameLayout layoutBtn,
      @NonNull LinearLayout layoutChat, @NonNull LinearLayout layoutEdit,
      @NonNull FrameLayout layoutGuide, @NonNull LinearLayout layoutOperate,
      @NonNull RelativeLayout layoutTop, @NonNull LinearLayout nameTitle,
      @NonNull TextView tvNameTitle, @NonNull TextView tvRelation, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTitlePreview, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.btnEdit = btnEdit;
    this.btnReject = btnReject;
    this.btnSayHi = btnSayHi;
    this.commonTitle = commonTitle;
    this.ivGuideAnim = ivGuideAnim;
    this.ivGuideTitle = ivGuideTitle;
    this.ivVipBg = ivVipBg;
    this.layoutBtn = layoutBtn;
    this.layoutChat = layoutChat;
    this.layoutEdit = layoutEdit;
    this.layoutGuide = layoutGuide;
    this.layoutOperate = layoutOperate;
    this.layoutTop = layoutTop;
    this.nameTitle = nameTitle;
    this.tvNameTitle = tvNameTitle;
    this.tvRelation = tvRelation;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitlePreview = tvTitlePreview;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityNewCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must place the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only contributes layout params.
    View root = inflater.inflate(R.layout.activity_new_card_detail, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCardDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on failure, it names the view that was not found.
    int id;
    // Success returns from inside the labeled block; reaching its end by break leads to the
    // exception below.
    missingId: {
      id = R.id.btn_agree;
      // findChildViewById searches below the root, so an id placed on the root view itself would
      // not be found.
      TextView btnAgree = ViewBindings.findChildViewById(rootView, id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_say_hi;
      TextView btnSayHi = ViewBindings.findChildViewById(rootView, id);
      if (btnSayHi == null) {
        break missingId;
      }

      id = R.id.common_title;
      LinearLayout commonTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.iv_guide_anim;
      ImageView ivGuideAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideAnim == null) {
        break missingId;
      }

      id = R.id.iv_guide_title;
      ImageView ivGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideTitle == null) {
        break missingId;
      }

      id = R.id.iv_vip_bg;
      ImageView ivVipBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVipBg == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      FrameLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layout_chat;
      LinearLayout layoutChat = ViewBindings.findChildViewById(rootView, id);
      if (layoutChat == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      LinearLayout layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.layout_guide;
      FrameLayout layoutGuide = ViewBindings.findChildViewById(rootView, id);
      if (layoutGuide == null) {
        break missingId;
      }

      id = R.id.layout_operate;
      LinearLayout layoutOperate = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperate == null) {
        break missingId;
      }

      id = R.id.layout_top;
      // The result is assigned to a RelativeLayout variable, so a view with this id of another
      // type throws ClassCastException instead of returning null.
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.name_title;
      LinearLayout nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.tv_name_title;
      TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNameTitle == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_preview;
      TextView tvTitlePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePreview == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The last lookup; reaching the return below means all the views were found.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup succeeds.
      return new ActivityNewCardDetailBinding((RelativeLayout) rootView, btnAgree, btnBack,
          btnContinue, btnEdit, btnReject, btnSayHi, commonTitle, ivGuideAnim, ivGuideTitle,
          ivVipBg, layoutBtn, layoutChat, layoutEdit, layoutGuide, layoutOperate, layoutTop,
          nameTitle, tvNameTitle, tvRelation, tvSubTitle, tvTitle, tvTitlePreview, viewPager);
    }
    // Example: if both iv_vip_bg and view_pager are absent, the alphabetical order means iv_vip_bg
    // is hit first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
