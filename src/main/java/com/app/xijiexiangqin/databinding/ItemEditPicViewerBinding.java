/*
 * Binds the item_edit_pic_viewer layout to a PhotoView and an RTextView found by ID, exposing the
 * FrameLayout root as frameLayout too, with the same inflate-then-bind path and missing-view
 * report as the larger binding.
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
import com.luck.picture.lib.photoview.PhotoView;
import com.ruffian.library.widget.RTextView;

public final class ItemEditPicViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; the layout has no separate child for this field.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final RTextView tvBottomText;

  private ItemEditPicViewerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull PhotoView photoView, @NonNull RTextView tvBottomText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.photoView = photoView;
    this.tvBottomText = tvBottomText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditPicViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditPicViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the larger binding, inflates without attaching and adds the root itself only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edit_pic_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditPicViewerBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block; its ID is then reported.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before either ID is checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // If both children are missing, photoView is reported because it is looked up first.
      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      RTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      return new ItemEditPicViewerBinding((FrameLayout) rootView, frameLayout, photoView,
          tvBottomText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
