/*
 * Binds one inflated item layout to typed references for each of its fifty child views, so callers
 * can reach them without their own id lookups. An instance is made either through an inflate
 * overload, which inflates the item layout and hands its root to bind, or through bind directly on
 * a root inflated elsewhere. bind looks up every required id under the root in a fixed order and,
 * only when all are present, passes them to the private constructor, which stores them in public
 * final fields. If any id is absent, bind throws instead of returning a partly filled object, so
 * every field of a returned instance is non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.TitleFontTextView;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

import eightbitlab.com.blurview.BlurView;

/**
 * The constructor is private, so every instance comes out of bind, and all of its references point
 * into the single view tree that was passed to bind.
 */
public final class ItemNewCardDetailAdapterBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so the top-level element of the layout must be that class or a
   * subclass for the cast in bind to succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The binding only stores this BlurView; nothing here configures it, so any blur setup is left
   * to code holding the binding.
   */
  @NonNull
  public final BlurView blurView;

  /**
   * The RTextView fields come from the imported widget library; being public final, callers can
   * attach listeners to them but cannot reassign the references.
   */
  @NonNull
  public final RTextView btnBlock;

  @NonNull
  public final RTextView btnCallPhone;

  @NonNull
  public final RTextView btnReport;

  @NonNull
  public final RTextView btnToCondition;

  @NonNull
  public final RTextView btnToExplanation;

  /**
   * The checked state lives in the RCheckBox itself; the binding keeps only the reference and
   * never reads or sets it.
   */
  @NonNull
  public final RCheckBox cbCollect;

  /**
   * Typed as a LinearLayout container, distinct from the tvDegree TextView declared further down.
   */
  @NonNull
  public final LinearLayout degree;

  /**
   * Nothing in this class sets an image on this RImageView or on ivPhoto below.
   */
  @NonNull
  public final RImageView ivContactAvatar;

  @NonNull
  public final RImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotoVipTag;

  /**
   * Each layout field's type, LinearLayout or RelativeLayout, must match the view under its id;
   * changing a container's class in the layout means changing the field, the constructor parameter
   * and the local in bind together.
   */
  @NonNull
  public final LinearLayout layoutAge;

  @NonNull
  public final LinearLayout layoutBlock;

  @NonNull
  public final LinearLayout layoutCondition;

  @NonNull
  public final RelativeLayout layoutConditionBlur;

  @NonNull
  public final RelativeLayout layoutConditionInfo;

  @NonNull
  public final LinearLayout layoutExplanation;

  @NonNull
  public final RelativeLayout layoutExplanationBlur;

  @NonNull
  public final LinearLayout layoutGenderYear;

  @NonNull
  public final LinearLayout layoutHeight;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final RelativeLayout layoutPhoto;

  @NonNull
  public final LinearLayout layoutTag;

  /**
   * No adapter or layout manager is attached here, so this RecyclerView shows nothing until the
   * caller supplies both.
   */
  @NonNull
  public final RecyclerView rlvPic;

  /**
   * A plain View, so only generic View operations such as visibility or background apply to it;
   * the same holds for viewAllClick.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView tvCar;

  @NonNull
  public final TextView tvChild;

  @NonNull
  public final TextView tvConditionAge;

  @NonNull
  public final TextView tvConditionDegree;

  @NonNull
  public final TextView tvConditionHeight;

  /**
   * Typed as the app's TitleFontTextView rather than a plain TextView, as are tvGender and tvYear.
   */
  @NonNull
  public final TitleFontTextView tvConditionTitle;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvDegree;

  /**
   * An RTextView among plain TextViews, so its extra widget-library attributes are available
   * through this field.
   */
  @NonNull
  public final RTextView tvExplanation;

  @NonNull
  public final TitleFontTextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHometown;

  @NonNull
  public final TextView tvHouse;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView tvMarriage;

  @NonNull
  public final TextView tvMarryTime;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final RTextView tvRelation;

  @NonNull
  public final TextView tvRevenue;

  @NonNull
  public final TextView tvSchool;

  @NonNull
  public final RTextView tvVerifyTag;

  /**
   * Declared as an ImageView, not a text view, despite the tv prefix; use image methods on it.
   */
  @NonNull
  public final ImageView tvVipTag;

  @NonNull
  public final TitleFontTextView tvYear;

  @NonNull
  public final View viewAllClick;

  /**
   * Parameter order mirrors the field order and the order in which bind passes its locals; many
   * neighbours share a type, such as the TextViews, so a swapped pair would still compile and
   * silently wire the wrong view to a field.
   */
  private ItemNewCardDetailAdapterBinding(@NonNull NestedScrollView rootView,
      @NonNull BlurView blurView, @NonNull RTextView btnBlock, @NonNull RTextView btnCallPhone,
      @NonNull RTextView btnReport, @NonNull RTextView btnToCondition,
      @NonNull RTextView btnToExplanation, @NonNull RCheckBox cbCollect,
      @NonNull LinearLayout degree, @NonNull RImageView ivContactAvatar,
      @NonNull RImageView ivPhoto, @NonNull ImageView ivPhotoVipTag, @NonNull LinearLayout layoutAge,
      @NonNull LinearLayout layoutBlock, @NonNull LinearLayout layoutCondition,
      @NonNull RelativeLayout layoutConditionBlur, @NonNull RelativeLayout layoutConditionInfo,
      @NonNull LinearLayout layoutExplanation, @NonNull RelativeLayout layoutExplanationBlur,
      @NonNull LinearLayout layoutGenderYear, @NonNull LinearLayout layoutHeight,
      @NonNull LinearLayout layoutInfo, @NonNull RelativeLayout layoutPhoto,
      @NonNull LinearLayout layoutTag, @NonNull RecyclerView rlvPic, @NonNull View shadow,
      @NonNull TextView tvCar, @NonNull TextView tvChild, @NonNull TextView tvConditionAge,
      @NonNull TextView tvConditionDegree, @NonNull TextView tvConditionHeight,
      @NonNull TitleFontTextView tvConditionTitle, @NonNull TextView tvContactName,
      @NonNull TextView tvDegree, @NonNull RTextView tvExplanation,
      @NonNull TitleFontTextView tvGender, @NonNull TextView tvHeight, @NonNull TextView tvHometown,
      @NonNull TextView tvHouse, @NonNull TextView tvJob, @NonNull TextView tvLock,
      @NonNull TextView tvMarriage, @NonNull TextView tvMarryTime, @NonNull TextView tvPlace,
      @NonNull RTextView tvRelation, @NonNull TextView tvRevenue, @NonNull TextView tvSchool,
      @NonNull RTextView tvVerifyTag, @NonNull ImageView tvVipTag, @NonNull TitleFontTextView tvYear,
      @NonNull View viewAllClick) {
    // Plain stores with no null checks; non-null values are ensured by bind, which has tested each
    // lookup before calling here.
    this.rootView = rootView;
    this.blurView = blurView;
    this.btnBlock = btnBlock;
    this.btnCallPhone = btnCallPhone;
    this.btnReport = btnReport;
    this.btnToCondition = btnToCondition;
    this.btnToExplanation = btnToExplanation;
    this.cbCollect = cbCollect;
    this.degree = degree;
    this.ivContactAvatar = ivContactAvatar;
    this.ivPhoto = ivPhoto;
    this.ivPhotoVipTag = ivPhotoVipTag;
    this.layoutAge = layoutAge;
    this.layoutBlock = layoutBlock;
    this.layoutCondition = layoutCondition;
    this.layoutConditionBlur = layoutConditionBlur;
    this.layoutConditionInfo = layoutConditionInfo;
    this.layoutExplanation = layoutExplanation;
    this.layoutExplanationBlur = layoutExplanationBlur;
    this.layoutGenderYear = layoutGenderYear;
    this.layoutHeight = layoutHeight;
    this.layoutInfo = layoutInfo;
    this.layoutPhoto = layoutPhoto;
    this.layoutTag = layoutTag;
    this.rlvPic = rlvPic;
    this.shadow = shadow;
    this.tvCar = tvCar;
    this.tvChild = tvChild;
    this.tvConditionAge = tvConditionAge;
    this.tvConditionDegree = tvConditionDegree;
    this.tvConditionHeight = tvConditionHeight;
    this.tvConditionTitle = tvConditionTitle;
    this.tvContactName = tvContactName;
    this.tvDegree = tvDegree;
    this.tvExplanation = tvExplanation;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvHometown = tvHometown;
    this.tvHouse = tvHouse;
    this.tvJob = tvJob;
    this.tvLock = tvLock;
    this.tvMarriage = tvMarriage;
    this.tvMarryTime = tvMarryTime;
    this.tvPlace = tvPlace;
    this.tvRelation = tvRelation;
    this.tvRevenue = tvRevenue;
    this.tvSchool = tvSchool;
    this.tvVerifyTag = tvVerifyTag;
    this.tvVipTag = tvVipTag;
    this.tvYear = tvYear;
    this.viewAllClick = viewAllClick;
  }

  /**
   * Covariant override of ViewBinding.getRoot that returns the concrete NestedScrollView, so
   * callers can use its scroll methods without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so its layout width and
   * height attributes are dropped until the root gets params when added to a container.
   */
  @NonNull
  public static ItemNewCardDetailAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Pass the target container as parent even when attachToParent is false, so the root receives
   * layout params of that container's kind; inside a RecyclerView adapter it should be false,
   * because RecyclerView adds item views itself.
   */
  @NonNull
  public static ItemNewCardDetailAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so inflate returns the item's own root rather than the
    // parent; attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.item_new_card_detail_adapter, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any root already inflated from this layout, for example a view handed to a view
   * holder; it performs one descendant lookup per field and inflates nothing.
   */
  @NonNull
  public static ItemNewCardDetailAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before its lookup, so on a miss the break carries the right id out to the
    // error path; dropping one assignment would make the message name the previous view instead.
    missingId: {
      id = R.id.blurView;
      // findChildViewById searches beneath rootView rather than rootView itself, and its result
      // type is taken from the local, so a view of another class under this id fails here with
      // ClassCastException.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // The order of these lookups only decides which id the error names when several are missing:
      // the first absent one in this sequence is reported and the rest are never checked.
      id = R.id.btn_block;
      RTextView btnBlock = ViewBindings.findChildViewById(rootView, id);
      if (btnBlock == null) {
        break missingId;
      }

      id = R.id.btn_call_phone;
      RTextView btnCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPhone == null) {
        break missingId;
      }

      id = R.id.btn_report;
      RTextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.btn_to_condition;
      RTextView btnToCondition = ViewBindings.findChildViewById(rootView, id);
      if (btnToCondition == null) {
        break missingId;
      }

      id = R.id.btn_to_explanation;
      RTextView btnToExplanation = ViewBindings.findChildViewById(rootView, id);
      if (btnToExplanation == null) {
        break missingId;
      }

      id = R.id.cb_collect;
      RCheckBox cbCollect = ViewBindings.findChildViewById(rootView, id);
      if (cbCollect == null) {
        break missingId;
      }

      id = R.id.degree;
      LinearLayout degree = ViewBindings.findChildViewById(rootView, id);
      if (degree == null) {
        break missingId;
      }

      id = R.id.iv_contact_avatar;
      RImageView ivContactAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivContactAvatar == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      RImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_photo_vip_tag;
      ImageView ivPhotoVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPhotoVipTag == null) {
        break missingId;
      }

      id = R.id.layout_age;
      LinearLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_block;
      LinearLayout layoutBlock = ViewBindings.findChildViewById(rootView, id);
      if (layoutBlock == null) {
        break missingId;
      }

      id = R.id.layout_condition;
      LinearLayout layoutCondition = ViewBindings.findChildViewById(rootView, id);
      if (layoutCondition == null) {
        break missingId;
      }

      id = R.id.layout_condition_blur;
      RelativeLayout layoutConditionBlur = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionBlur == null) {
        break missingId;
      }

      id = R.id.layout_condition_info;
      RelativeLayout layoutConditionInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditionInfo == null) {
        break missingId;
      }

      id = R.id.layout_explanation;
      LinearLayout layoutExplanation = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplanation == null) {
        break missingId;
      }

      id = R.id.layout_explanation_blur;
      RelativeLayout layoutExplanationBlur = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplanationBlur == null) {
        break missingId;
      }

      id = R.id.layout_gender_year;
      LinearLayout layoutGenderYear = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenderYear == null) {
        break missingId;
      }

      id = R.id.layout_height;
      LinearLayout layoutHeight = ViewBindings.findChildViewById(rootView, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      RelativeLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.layout_tag;
      LinearLayout layoutTag = ViewBindings.findChildViewById(rootView, id);
      if (layoutTag == null) {
        break missingId;
      }

      id = R.id.rlv_pic;
      RecyclerView rlvPic = ViewBindings.findChildViewById(rootView, id);
      if (rlvPic == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.tv_car;
      TextView tvCar = ViewBindings.findChildViewById(rootView, id);
      if (tvCar == null) {
        break missingId;
      }

      id = R.id.tv_child;
      TextView tvChild = ViewBindings.findChildViewById(rootView, id);
      if (tvChild == null) {
        break missingId;
      }

      id = R.id.tv_condition_age;
      TextView tvConditionAge = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionAge == null) {
        break missingId;
      }

      id = R.id.tv_condition_degree;
      TextView tvConditionDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionDegree == null) {
        break missingId;
      }

      id = R.id.tv_condition_height;
      TextView tvConditionHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionHeight == null) {
        break missingId;
      }

      id = R.id.tv_condition_title;
      TitleFontTextView tvConditionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConditionTitle == null) {
        break missingId;
      }

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
        break missingId;
      }

      id = R.id.tv_explanation;
      RTextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TitleFontTextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_hometown;
      TextView tvHometown = ViewBindings.findChildViewById(rootView, id);
      if (tvHometown == null) {
        break missingId;
      }

      id = R.id.tv_house;
      TextView tvHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvHouse == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_lock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.tv_marriage;
      TextView tvMarriage = ViewBindings.findChildViewById(rootView, id);
      if (tvMarriage == null) {
        break missingId;
      }

      id = R.id.tv_marry_time;
      TextView tvMarryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMarryTime == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      RTextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tv_revenue;
      TextView tvRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvRevenue == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_verify_tag;
      RTextView tvVerifyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyTag == null) {
        break missingId;
      }

      // The layout must hold an ImageView or subclass under tv_vip_tag; a TextView there would
      // fail the cast.
      id = R.id.tv_vip_tag;
      ImageView tvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTag == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TitleFontTextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.view_all_click;
      View viewAllClick = ViewBindings.findChildViewById(rootView, id);
      if (viewAllClick == null) {
        break missingId;
      }

      // Reached only when all fifty lookups succeed; the cast of rootView happens last, so a root
      // of the wrong type shows up as ClassCastException, not as the missing-view error.
      return new ItemNewCardDetailAdapterBinding((NestedScrollView) rootView, blurView, btnBlock,
          btnCallPhone, btnReport, btnToCondition, btnToExplanation, cbCollect, degree,
          ivContactAvatar, ivPhoto, ivPhotoVipTag, layoutAge, layoutBlock, layoutCondition,
          layoutConditionBlur, layoutConditionInfo, layoutExplanation, layoutExplanationBlur,
          layoutGenderYear, layoutHeight, layoutInfo, layoutPhoto, layoutTag, rlvPic, shadow, tvCar,
          tvChild, tvConditionAge, tvConditionDegree, tvConditionHeight, tvConditionTitle,
          tvContactName, tvDegree, tvExplanation, tvGender, tvHeight, tvHometown, tvHouse, tvJob,
          tvLock, tvMarriage, tvMarryTime, tvPlace, tvRelation, tvRevenue, tvSchool, tvVerifyTag,
          tvVipTag, tvYear, viewAllClick);
    }
    // Reached only through a break, so id holds the first absent view's id; getResourceName turns
    // that number into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers are not forced to handle it; a
    // layout lacking any bound id fails on every bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
