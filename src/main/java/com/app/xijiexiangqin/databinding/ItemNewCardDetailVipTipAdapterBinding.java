/*
 * Binds an item layout with a FrameLayout root holding a pay text view and an ImageView under id
 * ge_player_layout. inflate hands the root to bind, which requires both ids and either builds the
 * holder or throws with the missing id's resource name.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

public final class ItemNewCardDetailVipTipAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnPay;

  /**
   * Typed as ImageView, so the view with id ge_player_layout must be an ImageView or the lookup
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView gePlayerLayout;

  private ItemNewCardDetailVipTipAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnPay, @NonNull ImageView gePlayerLayout) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.gePlayerLayout = gePlayerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCardDetailVipTipAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCardDetailVipTipAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Passing attachToParent false leaves adding the root to the caller, while
    // true makes this method call addView on a parent that must not be null.
    View root = inflater.inflate(R.layout.item_new_card_detail_vip_tip_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCardDetailVipTipAdapterBinding bind(@NonNull View rootView) {
    int id;
    // If btn_pay is missing, ge_player_layout is never searched and the error names btn_pay.
    missingId: {
      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.ge_player_layout;
      ImageView gePlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (gePlayerLayout == null) {
        break missingId;
      }

      return new ItemNewCardDetailVipTipAdapterBinding((FrameLayout) rootView, btnPay,
          gePlayerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
