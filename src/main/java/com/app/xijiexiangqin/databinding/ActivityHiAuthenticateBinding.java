/*
 * Binds a LinearLayout-rooted layout that exposes two EditText views and one TextView. inflate
 * creates the tree and passes it to bind. bind checks btn_confirm, et_card and et_name in that
 * order and throws a NullPointerException with the resource name of the first one not found. The
 * binding holds only references, so reading or checking what is typed is left to the caller.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

public final class ActivityHiAuthenticateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * etCard and etName are both required; the binding neither reads nor checks their text.
   */
  @NonNull
  public final EditText etCard;

  @NonNull
  public final EditText etName;

  private ActivityHiAuthenticateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnConfirm, @NonNull EditText etCard, @NonNull EditText etName) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etCard = etCard;
    this.etName = etName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHiAuthenticateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHiAuthenticateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if given, only shapes the layout params.
    View root = inflater.inflate(R.layout.activity_hi_authenticate, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHiAuthenticateBinding bind(@NonNull View rootView) {
    // id tracks the current lookup. For example, if et_card is absent, btn_confirm passes, id
    // becomes R.id.et_card, the check breaks out, and that name goes into the message.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      // The cast to LinearLayout runs only after all three lookups pass.
      return new ActivityHiAuthenticateBinding((LinearLayout) rootView, btnConfirm, etCard, etName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
