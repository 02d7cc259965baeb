/*
 * Wraps the inflated chat layout, whose root is a LinearLayout, and holds a typed, non-null
 * reference to each view that screen code needs, so callers avoid repeated findViewById calls.
 * Callers either inflate the layout through one of the two inflate methods, both of which end in
 * bind, or pass an already inflated root straight to bind. bind looks up the child views in
 * alphabetical order of their ids and stops at the first id it cannot find, naming it in a
 * NullPointerException. A returned binding therefore has every field set, and all fields are final
 * and assigned once in the private constructor.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import eightbitlab.com.blurview.BlurView;

public final class ActivityChatBinding implements ViewBinding {
  /**
   * The inflated root. bind casts the given view to LinearLayout, so once the lookups before that
   * cast pass, a root of another type fails with a ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Paired with blurViewSimple; both are BlurView instances from the eightbitlab blurview library.
   * bind requires each of them, so removing either from the XML makes bind throw.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final BlurView blurViewSimple;

  @NonNull
  public final TextView btnCallPhone;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final TextView btnSendSimple;

  @NonNull
  public final TextView btnWechat;

  @NonNull
  public final EditText etText;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivAvatarSimple;

  /**
   * layoutCard and layoutCardSimple are separate FrameLayouts found by their own ids; the binding
   * only holds them and leaves their contents to the caller.
   */
  @NonNull
  public final FrameLayout layoutCard;

  @NonNull
  public final FrameLayout layoutCardSimple;

  @NonNull
  public final LinearLayout llChat;

  /**
   * Not a separate child: bind assigns the root itself here, so llRoot and getRoot() return the
   * same object.
   */
  @NonNull
  public final LinearLayout llRoot;

  /**
   * The binding only holds this RecyclerView, so the adapter and layout manager must be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView msgList;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvGenderSimple;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvJobSimple;

  @NonNull
  public final TextView tvRelation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToChat;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearSimple;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityChatBinding(@NonNull LinearLayout rootView, @NonNull BlurView blurView,
      @NonNull BlurView blurViewSimple, @NonNull TextView btnCallPhone, @NonNull ImageView btnMenu,
      @NonNull TextView btnSend, @NonNull TextView btnSendSimple, @NonNull TextView btnWechat,
      @NonNull EditText etText, @NonNull LinearLayout inputLayout, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivAvatarSimple, @NonNull FrameLayout layoutCard,
      @NonNull FrameLayout layoutCardSimple, @NonNull LinearLayout llChat,
      @NonNull LinearLayout llRoot, @NonNull RecyclerView msgList,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvGender,
      @NonNull TextView tvGenderSimple, @NonNull TextView tvInfo, @NonNull TextView tvJob,
      @NonNull TextView tvJobSimple, @NonNull TextView tvRelation, @NonNull TextView tvTitle,
      @NonNull TextView tvToChat, @NonNull TextView tvYear, @NonNull TextView tvYearSimple) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.blurViewSimple = blurViewSimple;
    this.btnCallPhone = btnCallPhone;
    this.btnMenu = btnMenu;
    this.btnSend = btnSend;
    this.btnSendSimple = btnSendSimple;
    this.btnWechat = btnWechat;
    this.etText = etText;
    this.inputLayout = inputLayout;
    this.ivAvatar = ivAvatar;
    this.ivAvatarSimple = ivAvatarSimple;
    this.layoutCard = layoutCard;
    this.layoutCardSimple = layoutCardSimple;
    this.llChat = llChat;
    this.llRoot = llRoot;
    this.msgList = msgList;
    this.nestedScrollView = nestedScrollView;
    this.tvGender = tvGender;
    this.tvGenderSimple = tvGenderSimple;
    this.tvInfo = tvInfo;
    this.tvJob = tvJob;
    this.tvJobSimple = tvJobSimple;
    this.tvRelation = tvRelation;
    this.tvTitle = tvTitle;
    this.tvToChat = tvToChat;
    this.tvYear = tvYear;
    this.tvYearSimple = tvYearSimple;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind; after the one-argument inflate it has no
    // parent yet.
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params
    // and must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params; attaching happens
    // in the next step, which keeps a single path for both cases.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null then; with a null parent
      // this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. Each step sets it before searching, so after a break
    // it names exactly the view that was absent.
    int id;
    // Labeled block used as a jump target: a failed lookup breaks out to the error code below, and
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.blur_view;
      // findChildViewById searches the root's children, not the root itself, and yields null when
      // no view has the id or the root is not a ViewGroup.
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.blur_view_simple;
      BlurView blurViewSimple = ViewBindings.findChildViewById(rootView, id);
      if (blurViewSimple == null) {
        break missingId;
      }

      id = R.id.btn_call_phone;
      TextView btnCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPhone == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send_simple;
      TextView btnSendSimple = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSimple == null) {
        break missingId;
      }

      id = R.id.btn_wechat;
      TextView btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_simple;
      ImageView ivAvatarSimple = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarSimple == null) {
        break missingId;
      }

      id = R.id.layout_card;
      FrameLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_card_simple;
      FrameLayout layoutCardSimple = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardSimple == null) {
        break missingId;
      }

      id = R.id.ll_chat;
      LinearLayout llChat = ViewBindings.findChildViewById(rootView, id);
      if (llChat == null) {
        break missingId;
      }

      // Placed between ll_chat and msg_list to follow the alphabetical id order. It needs no
      // lookup or null check because it is the root, and this cast is where a root that is not a
      // LinearLayout fails.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.msg_list;
      RecyclerView msgList = ViewBindings.findChildViewById(rootView, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_gender_simple;
      TextView tvGenderSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderSimple == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_job_simple;
      TextView tvJobSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvJobSimple == null) {
        break missingId;
      }

      id = R.id.tv_relation;
      TextView tvRelation = ViewBindings.findChildViewById(rootView, id);
      if (tvRelation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_chat;
      TextView tvToChat = ViewBindings.findChildViewById(rootView, id);
      if (tvToChat == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_year_simple;
      TextView tvYearSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvYearSimple == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so the constructor never receives a null.
      return new ActivityChatBinding((LinearLayout) rootView, blurView, blurViewSimple,
          btnCallPhone, btnMenu, btnSend, btnSendSimple, btnWechat, etText, inputLayout, ivAvatar,
          ivAvatarSimple, layoutCard, layoutCardSimple, llChat, llRoot, msgList, nestedScrollView,
          tvGender, tvGenderSimple, tvInfo, tvJob, tvJobSimple, tvRelation, tvTitle, tvToChat,
          tvYear, tvYearSimple);
    }
    // Example: if the layout lacks tv_info, all earlier lookups succeed, id holds R.id.tv_info,
    // and getResourceName gives a name such as "com.app.xijiexiangqin:id/tv_info" for the message.
    // Only the first absent view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
