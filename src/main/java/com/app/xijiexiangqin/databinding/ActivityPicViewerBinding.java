/*
 * Binds the picture-viewer layout, a RelativeLayout root holding a ViewPager and six text views,
 * into one immutable holder. inflate produces the root, optionally adds it to a parent and passes
 * it to bind. bind checks all seven ids in field order and builds the holder only when every one
 * resolves; otherwise it throws naming the first absent view.
 */
package com.app.xijiexiangqin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.app.xijiexiangqin.R;

public final class ActivityPicViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnLast;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvPos;

  @NonNull
  public final TextView tvYear;

  /**
   * Typed as the androidx ViewPager, so the view with id vp_pic must be that class or a subclass,
   * or the assignment from the lookup fails with ClassCastException.
   */
  @NonNull
  public final ViewPager vpPic;

  private ActivityPicViewerBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnLast,
      @NonNull TextView btnNext, @NonNull TextView tvGender, @NonNull TextView tvJob,
      @NonNull TextView tvPos, @NonNull TextView tvYear, @NonNull ViewPager vpPic) {
    this.rootView = rootView;
    this.btnLast = btnLast;
    this.btnNext = btnNext;
    this.tvGender = tvGender;
    this.tvJob = tvJob;
    this.tvPos = tvPos;
    this.tvYear = tvYear;
    this.vpPic = vpPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPicViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPicViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given, so attaching happens only through
    // the explicit addView below.
    View root = inflater.inflate(R.layout.activity_pic_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPicViewerBinding bind(@NonNull View rootView) {
    int id;
    // Searches stop at the first missing view. For example, with tv_job absent, btn_last, btn_next
    // and tv_gender resolve, id is left at tv_job, and tv_pos, tv_year and vp_pic are never looked
    // up.
    missingId: {
      id = R.id.btn_last;
      TextView btnLast = ViewBindings.findChildViewById(rootView, id);
      if (btnLast == null) {
        break missingId;
      }

      id = R.id.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_pos;
      TextView tvPos = ViewBindings.findChildViewById(rootView, id);
      if (tvPos == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.vp_pic;
      ViewPager vpPic = ViewBindings.findChildViewById(rootView, id);
      if (vpPic == null) {
        break missingId;
      }

      // The root cast means this binding works only on a RelativeLayout root; any other root type
      // throws ClassCastException here, after all seven lookups have succeeded.
      return new ActivityPicViewerBinding((RelativeLayout) rootView, btnLast, btnNext, tvGender,
          tvJob, tvPos, tvYear, vpPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
