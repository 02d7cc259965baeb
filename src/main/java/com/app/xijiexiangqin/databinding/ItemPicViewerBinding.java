/*
 * Binds an item layout whose FrameLayout root contains the app's HackyProblematicViewGroup and an
 * RTextView. Either inflate overload inflates the layout and forwards its root to bind; bind looks
 * up both views in order and builds the binding only if both exist, otherwise it throws with the
 * resource name of the first missing id.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;
import com.app.xijiexiangqin.view.HackyProblematicViewGroup;
import com.ruffian.library.widget.RTextView;

public final class ItemPicViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's own ViewGroup subclass, so the view under this id must be that class or a
   * subclass of it.
   */
  @NonNull
  public final HackyProblematicViewGroup container;

  @NonNull
  public final RTextView tvBottomText;

  private ItemPicViewerBinding(@NonNull FrameLayout rootView,
      @NonNull HackyProblematicViewGroup container, @NonNull RTextView tvBottomText) {
    this.rootView = rootView;
    this.container = container;
    this.tvBottomText = tvBottomText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pic_viewer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicViewerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.container;
      HackyProblematicViewGroup container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // Checked only after container was found; if both views are missing, the error names
      // container.
      id = R.id.tv_bottom_text;
      RTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      return new ItemPicViewerBinding((FrameLayout) rootView, container, tvBottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
