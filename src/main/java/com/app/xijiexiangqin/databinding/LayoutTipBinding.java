/*
 * Binds the tip layout, a LinearLayout root holding a search text view and a count row with its
 * own text view. inflate passes the root to bind, which looks up btn_search, layout_count and
 * tv_count in order. It returns the holder only when all three are found.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.xijiexiangqin.R;

public final class LayoutTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearch;

  /**
   * A LinearLayout container found by id. tvCount is searched from the root too, not from this
   * container, so its place in the tree does not matter to bind.
   */
  @NonNull
  public final LinearLayout layoutCount;

  @NonNull
  public final TextView tvCount;

  private LayoutTipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearch,
      @NonNull LinearLayout layoutCount, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnSearch = btnSearch;
    this.layoutCount = layoutCount;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTipBinding bind(@NonNull View rootView) {
    int id;
    // With layout_count missing, btn_search passes, id stays on layout_count and the thrown
    // message carries its resource name; tv_count is skipped.
    missingId: {
      id = R.id.btn_search;
      TextView btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.layout_count;
      LinearLayout layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new LayoutTipBinding((LinearLayout) rootView, btnSearch, layoutCount, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
