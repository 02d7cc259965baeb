/*
 * Holds direct references to five views of the pay-page layout under a LinearLayout root, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which resolves
 * every view by id in a fixed order. It either builds the holder or throws naming the first id it
 * could not find.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

/**
 * A view binding class for the layout {@code R.layout.activity_pay_page}.
 */
public final class ActivityPayPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given root to LinearLayout, so a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView btnPayType;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final RecyclerView rlvList;

  @NonNull
  public final TextView tvTitle;

  private ActivityPayPageBinding(@NonNull LinearLayout rootView, @NonNull TextView btnPay,
      @NonNull TextView btnPayType, @NonNull CheckBox cbProtocol, @NonNull RecyclerView rlvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.btnPayType = btnPayType;
    this.cbProtocol = cbProtocol;
    this.rlvList = rlvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and the addView
    // below does the attaching. attachToParent true with a null parent therefore throws.
    View root = inflater.inflate(R.layout.activity_pay_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out leaves it on the missing view. If cb_protocol
    // is absent, btn_pay and btn_pay_type pass, the later two are never searched, and the error
    // names cb_protocol.
    missingId: {
      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_pay_type;
      TextView btnPayType = ViewBindings.findChildViewById(rootView, id);
      if (btnPayType == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityPayPageBinding((LinearLayout) rootView, btnPay, btnPayType, cbProtocol,
          rlvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
