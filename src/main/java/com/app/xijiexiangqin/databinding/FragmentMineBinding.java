/*
 * Wires the views of the fragment_mine layout into typed, public final fields so callers can reach
 * each one without their own findViewById calls. Either inflate overload inflates the layout and
 * passes the root to bind. bind looks up fifty-two child views by ID in a fixed order and stops at
 * the first one it cannot find. When all are present, bind casts the root to RelativeLayout and
 * passes every view to the private constructor, which stores them once, and getRoot then returns
 * that root. A missing view instead ends the call with a NullPointerException that names the
 * resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.TitleFontTextView;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.ruffian.library.widget.RView;

/**
 * Because the constructor is private, instances come only from bind, so every instance holds a
 * fully resolved set of views and no public field can be null or reassigned after construction.
 */
public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public fields follow the layout IDs in camel case, so btn_about_us becomes btnAboutUs, and
   * each is typed as its concrete widget class so callers need no casts.
   */
  @NonNull
  public final RTextView btnAboutUs;

  @NonNull
  public final RTextView btnCandyBuy;

  @NonNull
  public final RTextView btnCard;

  @NonNull
  public final RTextView btnCardSetting;

  @NonNull
  public final RTextView btnEdit;

  @NonNull
  public final RTextView btnHighOpinion;

  @NonNull
  public final RTextView btnRefresh;

  /**
   * Unlike most btn fields, this one is an RLinearLayout, as is btnVerify, so TextView methods
   * such as setText are not available on either.
   */
  @NonNull
  public final RLinearLayout btnService;

  @NonNull
  public final RTextView btnSetting;

  @NonNull
  public final RTextView btnShare;

  @NonNull
  public final RTextView btnShareApp;

  @NonNull
  public final RLinearLayout btnVerify;

  @NonNull
  public final RTextView btnVip;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ImageView ivVipCardIcon;

  /**
   * The only ConstraintLayout in the binding; if the layout changes the class at this ID, this
   * field, the constructor parameter and the matching lookup in bind must change together.
   */
  @NonNull
  public final ConstraintLayout layoutAwaitReply;

  @NonNull
  public final RLinearLayout layoutCard;

  @NonNull
  public final RLinearLayout layoutCardTip;

  @NonNull
  public final LinearLayout layoutChatted;

  @NonNull
  public final LinearLayout layoutCollect;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final RLinearLayout layoutInfoProgress;

  @NonNull
  public final LinearLayout layoutTitleInfo;

  @NonNull
  public final LinearLayout layoutUserInfo;

  @NonNull
  public final LinearLayout layoutViewed;

  @NonNull
  public final RLinearLayout layoutVipCard;

  /**
   * bind looks this scrolling container up like any other child, so it must sit below the root
   * rather than be the root, since findChildViewById does not test the root view itself.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RRelativeLayout rlTop;

  /**
   * Only the reference is stored; nothing in this binding sets an adapter or layout manager on
   * this list, so that is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvPic;

  @NonNull
  public final TextView tvAwaitReply;

  @NonNull
  public final TextView tvCardTip;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvCommunicated;

  @NonNull
  public final TextView tvDegree;

  /**
   * tvGender, tvTitle and tvYear are typed as TitleFontTextView; if the layout declares another
   * class at one of these IDs, the implicit cast in bind throws ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final TitleFontTextView tvGender;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHometown;

  @NonNull
  public final TextView tvInfoProgress;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvLooked;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPicTip;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvRevenue;

  @NonNull
  public final TitleFontTextView tvTitle;

  @NonNull
  public final TextView tvVerifyState;

  /**
   * tvVerifyTag is an RTextView while tvVerifyState is a plain TextView, so methods specific to
   * RTextView are available only on the former.
   */
  @NonNull
  public final RTextView tvVerifyTag;

  @NonNull
  public final TextView tvVipCardDesc;

  @NonNull
  public final TextView tvVipCardTitle;

  @NonNull
  public final TitleFontTextView tvYear;

  /**
   * Declared only as View, so just the base View API is usable on it without a cast; any widget
   * class at this ID satisfies the lookup in bind.
   */
  @NonNull
  public final View view;

  @NonNull
  public final RView viewAwaitReplyDot;

  /**
   * Takes the root plus one argument per field in declaration order; bind must pass them in this
   * same order, because many share a type and a swap would compile yet store the wrong widget in a
   * field.
   */
  private FragmentMineBinding(@NonNull RelativeLayout rootView, @NonNull RTextView btnAboutUs,
      @NonNull RTextView btnCandyBuy, @NonNull RTextView btnCard, @NonNull RTextView btnCardSetting,
      @NonNull RTextView btnEdit, @NonNull RTextView btnHighOpinion, @NonNull RTextView btnRefresh,
      @NonNull RLinearLayout btnService, @NonNull RTextView btnSetting, @NonNull RTextView btnShare,
      @NonNull RTextView btnShareApp, @NonNull RLinearLayout btnVerify, @NonNull RTextView btnVip,
      @NonNull RImageView ivAvatar, @NonNull ImageView ivVipCardIcon,
      @NonNull ConstraintLayout layoutAwaitReply, @NonNull RLinearLayout layoutCard,
      @NonNull RLinearLayout layoutCardTip, @NonNull LinearLayout layoutChatted,
      @NonNull LinearLayout layoutCollect, @NonNull LinearLayout layoutInfo,
      @NonNull RLinearLayout layoutInfoProgress, @NonNull LinearLayout layoutTitleInfo,
      @NonNull LinearLayout layoutUserInfo, @NonNull LinearLayout layoutViewed,
      @NonNull RLinearLayout layoutVipCard, @NonNull NestedScrollView nestedScrollView,
      @NonNull RRelativeLayout rlTop, @NonNull RecyclerView rvPic, @NonNull TextView tvAwaitReply,
      @NonNull TextView tvCardTip, @NonNull TextView tvCollect, @NonNull TextView tvCommunicated,
      @NonNull TextView tvDegree, @NonNull TitleFontTextView tvGender, @NonNull TextView tvHeight,
      @NonNull TextView tvHometown, @NonNull TextView tvInfoProgress, @NonNull TextView tvJob,
      @NonNull TextView tvLooked, @NonNull TextView tvName, @NonNull TextView tvPicTip,
      @NonNull TextView tvPlace, @NonNull TextView tvRevenue, @NonNull TitleFontTextView tvTitle,
      @NonNull TextView tvVerifyState, @NonNull RTextView tvVerifyTag,
      @NonNull TextView tvVipCardDesc, @NonNull TextView tvVipCardTitle,
      @NonNull TitleFontTextView tvYear, @NonNull View view, @NonNull RView viewAwaitReplyDot) {
    // Plain assignments with no checks; the fields hold references into the hierarchy under
    // rootView, not copies, so changes made through them show on screen.
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.btnCandyBuy = btnCandyBuy;
    this.btnCard = btnCard;
    this.btnCardSetting = btnCardSetting;
    this.btnEdit = btnEdit;
    this.btnHighOpinion = btnHighOpinion;
    this.btnRefresh = btnRefresh;
    this.btnService = btnService;
    this.btnSetting = btnSetting;
    this.btnShare = btnShare;
    this.btnShareApp = btnShareApp;
    this.btnVerify = btnVerify;
    this.btnVip = btnVip;
    this.ivAvatar = ivAvatar;
    this.ivVipCardIcon = ivVipCardIcon;
    this.layoutAwaitReply = layoutAwaitReply;
    this.layoutCard = layoutCard;
    this.layoutCardTip = layoutCardTip;
    this.layoutChatted = layoutChatted;
    this.layoutCollect = layoutCollect;
    this.layoutInfo = layoutInfo;
    this.layoutInfoProgress = layoutInfoProgress;
    this.layoutTitleInfo = layoutTitleInfo;
    this.layoutUserInfo = layoutUserInfo;
    this.layoutViewed = layoutViewed;
    this.layoutVipCard = layoutVipCard;
    this.nestedScrollView = nestedScrollView;
    this.rlTop = rlTop;
    this.rvPic = rvPic;
    this.tvAwaitReply = tvAwaitReply;
    this.tvCardTip = tvCardTip;
    this.tvCollect = tvCollect;
    this.tvCommunicated = tvCommunicated;
    this.tvDegree = tvDegree;
    this.tvGender = tvGender;
    this.tvHeight = tvHeight;
    this.tvHometown = tvHometown;
    this.tvInfoProgress = tvInfoProgress;
    this.tvJob = tvJob;
    this.tvLooked = tvLooked;
    this.tvName = tvName;
    this.tvPicTip = tvPicTip;
    this.tvPlace = tvPlace;
    this.tvRevenue = tvRevenue;
    this.tvTitle = tvTitle;
    this.tvVerifyState = tvVerifyState;
    this.tvVerifyTag = tvVerifyTag;
    this.tvVipCardDesc = tvVipCardDesc;
    this.tvVipCardTitle = tvVipCardTitle;
    this.tvYear = tvYear;
    this.view = view;
    this.viewAwaitReplyDot = viewAwaitReplyDot;
  }

  /**
   * Returns the same root that bind received, typed as RelativeLayout instead of the interface's
   * View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes produce no LayoutParams until
   * the view is later added to some parent.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added to it
   * directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the inflater can build
    // LayoutParams for the root, and the call then returns the layout root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Adding after inflation puts the root into the parent just as attachToRoot true would,
      // while keeping the handle on the layout root itself.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs lookups only and changes nothing in the hierarchy, so it can be used on a view
   * already inflated from fragment_mine by other means.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported.
    int id;
    missingId: {
      // id is reassigned before each lookup so that, on a break, it holds the ID that just failed;
      // any added lookup must keep this assign-then-find pattern for the report to name the right
      // view.
      id = R.id.btn_about_us;
      // findChildViewById searches only beneath rootView and returns null when nothing matches,
      // which is what each null check below relies on.
      RTextView btnAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutUs == null) {
        break missingId;
      }

      id = R.id.btn_candy_buy;
      RTextView btnCandyBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnCandyBuy == null) {
        break missingId;
      }

      // Only the first missing view in this order is reported: with btn_card and tv_name both
      // absent, the third lookup breaks out and tv_name is never tried.
      id = R.id.btn_card;
      RTextView btnCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCard == null) {
        break missingId;
      }

      id = R.id.btn_card_setting;
      RTextView btnCardSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnCardSetting == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      RTextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_high_opinion;
      RTextView btnHighOpinion = ViewBindings.findChildViewById(rootView, id);
      if (btnHighOpinion == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      RTextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btn_service;
      RLinearLayout btnService = ViewBindings.findChildViewById(rootView, id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      RTextView btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.btn_share;
      RTextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_share_app;
      RTextView btnShareApp = ViewBindings.findChildViewById(rootView, id);
      if (btnShareApp == null) {
        break missingId;
      }

      id = R.id.btn_verify;
      RLinearLayout btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.btn_vip;
      RTextView btnVip = ViewBindings.findChildViewById(rootView, id);
      if (btnVip == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_card_icon;
      ImageView ivVipCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCardIcon == null) {
        break missingId;
      }

      id = R.id.layout_await_reply;
      ConstraintLayout layoutAwaitReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutAwaitReply == null) {
        break missingId;
      }

      id = R.id.layout_card;
      RLinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_card_tip;
      RLinearLayout layoutCardTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardTip == null) {
        break missingId;
      }

      id = R.id.layout_chatted;
      LinearLayout layoutChatted = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatted == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      LinearLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_info_progress;
      RLinearLayout layoutInfoProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoProgress == null) {
        break missingId;
      }

      id = R.id.layout_title_info;
      LinearLayout layoutTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleInfo == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      LinearLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      id = R.id.layout_viewed;
      LinearLayout layoutViewed = ViewBindings.findChildViewById(rootView, id);
      if (layoutViewed == null) {
        break missingId;
      }

      id = R.id.layout_vip_card;
      RLinearLayout layoutVipCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipCard == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RRelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_pic;
      RecyclerView rvPic = ViewBindings.findChildViewById(rootView, id);
      if (rvPic == null) {
        break missingId;
      }

      id = R.id.tv_await_reply;
      TextView tvAwaitReply = ViewBindings.findChildViewById(rootView, id);
      if (tvAwaitReply == null) {
        break missingId;
      }

      id = R.id.tv_card_tip;
      TextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTip == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_communicated;
      TextView tvCommunicated = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunicated == null) {
        break missingId;
      }

      id = R.id.tv_degree;
      TextView tvDegree = ViewBindings.findChildViewById(rootView, id);
      if (tvDegree == null) {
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

      id = R.id.tv_info_progress;
      TextView tvInfoProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoProgress == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_looked;
      TextView tvLooked = ViewBindings.findChildViewById(rootView, id);
      if (tvLooked == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pic_tip;
      TextView tvPicTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPicTip == null) {
        break missingId;
      }

      id = R.id.tv_place;
      TextView tvPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvPlace == null) {
        break missingId;
      }

      id = R.id.tv_revenue;
      TextView tvRevenue = ViewBindings.findChildViewById(rootView, id);
      if (tvRevenue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleFontTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verify_state;
      TextView tvVerifyState = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyState == null) {
        break missingId;
      }

      id = R.id.tv_verify_tag;
      RTextView tvVerifyTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyTag == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_desc;
      TextView tvVipCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_card_title;
      TextView tvVipCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCardTitle == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TitleFontTextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all fifty-two views were found.
      id = R.id.view_await_reply_dot;
      RView viewAwaitReplyDot = ViewBindings.findChildViewById(rootView, id);
      if (viewAwaitReplyDot == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentMineBinding((RelativeLayout) rootView, btnAboutUs, btnCandyBuy, btnCard,
          btnCardSetting, btnEdit, btnHighOpinion, btnRefresh, btnService, btnSetting, btnShare,
          btnShareApp, btnVerify, btnVip, ivAvatar, ivVipCardIcon, layoutAwaitReply, layoutCard,
          layoutCardTip, layoutChatted, layoutCollect, layoutInfo, layoutInfoProgress,
          layoutTitleInfo, layoutUserInfo, layoutViewed, layoutVipCard, nestedScrollView, rlTop,
          rvPic, tvAwaitReply, tvCardTip, tvCollect, tvCommunicated, tvDegree, tvGender, tvHeight,
          tvHometown, tvInfoProgress, tvJob, tvLooked, tvName, tvPicTip, tvPlace, tvRevenue, tvTitle,
          tvVerifyState, tvVerifyTag, tvVipCardDesc, tvVipCardTitle, tvYear, view, viewAwaitReplyDot);
    }
    // getResourceName turns the numeric ID into package:type/entry text, ending in id/btn_card
    // when that lookup failed, so the message names the layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers are not forced to catch it, and it surfaces as
    // a crash whenever the layout and this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
