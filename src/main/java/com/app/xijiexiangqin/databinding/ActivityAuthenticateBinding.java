/*
 * View binding for the activity_authenticate layout: inflate creates the root, and bind looks up
 * its five required child views and keeps them as final fields. bind checks them in a fixed order
 * and throws a NullPointerException naming the first missing id, so no partial binding is
 * returned.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

public final class ActivityAuthenticateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnVerify;

  @NonNull
  public final CheckBox cbProtocol;

  @NonNull
  public final EditText etCard;

  @NonNull
  public final EditText etName;

  @NonNull
  public final TextView tvProtocol;

  private ActivityAuthenticateBinding(@NonNull LinearLayout rootView, @NonNull TextView btnVerify,
      @NonNull CheckBox cbProtocol, @NonNull EditText etCard, @NonNull EditText etName,
      @NonNull TextView tvProtocol) {
    this.rootView = rootView;
    this.btnVerify = btnVerify;
    this.cbProtocol = cbProtocol;
    this.etCard = etCard;
    this.etName = etName;
    this.tvProtocol = tvProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards means bind gets the layout root
    // itself in both cases.
    View root = inflater.inflate(R.layout.activity_authenticate, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticateBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the missing id; success
    // returns from inside the block.
    missingId: {
      id = R.id.btn_verify;
      TextView btnVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnVerify == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      CheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.et_card;
      EditText etCard = ViewBindings.findChildViewById(rootView, id);
      if (etCard == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new ActivityAuthenticateBinding((LinearLayout) rootView, btnVerify, cbProtocol,
          etCard, etName, tvProtocol);
    }
    // Resolves the id to its resource name, e.g. com.app.xijiexiangqin:id/btn_verify, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
