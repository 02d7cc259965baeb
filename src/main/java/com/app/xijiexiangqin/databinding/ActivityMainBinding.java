/*
 * Binds the main layout: a LinearLayout root with four TextViews and a FrameLayout container as
 * children. inflate builds the tree, optionally attaches it, and hands it to bind. bind stops at
 * the first id it cannot find and throws a NullPointerException naming it. Unlike
 * ActivityGuideBinding, where flContainer is the root, here flContainer is a child found by
 * lookup.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

/**
 * A view binding class for the layout {@code R.layout.activity_main}.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnInterested;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final TextView btnMine;

  /**
   * A child FrameLayout required under R.id.fl_container. It is looked up last, so it is checked
   * only once all four TextViews were found.
   */
  @NonNull
  public final FrameLayout flContainer;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView btnHome,
      @NonNull TextView btnInterested, @NonNull TextView btnMessage, @NonNull TextView btnMine,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnInterested = btnInterested;
    this.btnMessage = btnMessage;
    this.btnMine = btnMine;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only informs layout params; attaching is done separately.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Success returns from inside this block, so leaving it means a lookup failed and id names
    // that view.
    missingId: {
      id = R.id.btn_home;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_interested;
      TextView btnInterested = ViewBindings.findChildViewById(rootView, id);
      if (btnInterested == null) {
        break missingId;
      }

      id = R.id.btn_message;
      TextView btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btn_mine;
      TextView btnMine = ViewBindings.findChildViewById(rootView, id);
      if (btnMine == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after every lookup has succeeded.
      return new ActivityMainBinding((LinearLayout) rootView, btnHome, btnInterested, btnMessage,
          btnMine, flContainer);
    }
    // Example: if btn_mine is absent, the first three lookups pass, id holds R.id.btn_mine, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
