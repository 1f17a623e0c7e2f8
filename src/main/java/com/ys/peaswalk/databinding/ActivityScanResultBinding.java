package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * View binding for activity_scan_result. Every listed view is required, and bind fails on the
 * first one missing.
 */
public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout clResultTop;

  @NonNull
  public final FrameLayout frameAd;

  @NonNull
  public final FrameLayout frameAdTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ConstraintLayout pnLayout;

  @NonNull
  public final ScrollView slTxt;

  @NonNull
  public final AppCompatTextView tvContinueScan;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvDes;

  @NonNull
  public final AppCompatTextView tvExplain;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvPercent;

  @NonNull
  public final AppCompatTextView tvSaveRecord;

  @NonNull
  public final AppCompatTextView tvText;

  /**
   * Only bind calls this, after every view has been found non-null.
   */
  private ActivityScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout clResultTop,
      @NonNull FrameLayout frameAd, @NonNull FrameLayout frameAdTv, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBg,
      @NonNull ConstraintLayout pnLayout, @NonNull ScrollView slTxt,
      @NonNull AppCompatTextView tvContinueScan, @NonNull AppCompatTextView tvCopy,
      @NonNull AppCompatTextView tvDes, @NonNull AppCompatTextView tvExplain,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvPercent, @NonNull AppCompatTextView tvSaveRecord,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.clResultTop = clResultTop;
    this.frameAd = frameAd;
    this.frameAdTv = frameAdTv;
    this.guideline = guideline;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.pnLayout = pnLayout;
    this.slTxt = slTxt;
    this.tvContinueScan = tvContinueScan;
    this.tvCopy = tvCopy;
    this.tvDes = tvDes;
    this.tvExplain = tvExplain;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvPercent = tvPercent;
    this.tvSaveRecord = tvSaveRecord;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false. Attaching is done by hand so that bind runs on
    // the inflated root itself.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before searching. After a break, id holds the first missing view, and it
    // is reported by resource name.
    missingId: {
      // The field bottomLayout is bound from the id cl_bottom, not from an id matching its name.
      id = R.id.cl_bottom;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cl_result_top;
      ConstraintLayout clResultTop = rootView.findViewById(id);
      if (clResultTop == null) {
        break missingId;
      }

      id = R.id.frame_ad;
      FrameLayout frameAd = rootView.findViewById(id);
      if (frameAd == null) {
        break missingId;
      }

      id = R.id.frame_ad_tv;
      FrameLayout frameAdTv = rootView.findViewById(id);
      if (frameAdTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.pn_layout;
      ConstraintLayout pnLayout = rootView.findViewById(id);
      if (pnLayout == null) {
        break missingId;
      }

      id = R.id.sl_txt;
      ScrollView slTxt = rootView.findViewById(id);
      if (slTxt == null) {
        break missingId;
      }

      id = R.id.tv_continue_scan;
      AppCompatTextView tvContinueScan = rootView.findViewById(id);
      if (tvContinueScan == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      AppCompatTextView tvCopy = rootView.findViewById(id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      AppCompatTextView tvExplain = rootView.findViewById(id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      AppCompatTextView tvPercent = rootView.findViewById(id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_save_record;
      AppCompatTextView tvSaveRecord = rootView.findViewById(id);
      if (tvSaveRecord == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new ActivityScanResultBinding((ConstraintLayout) rootView, bottomLayout, clResultTop,
          frameAd, frameAdTv, guideline, ivBack, ivBg, pnLayout, slTxt, tvContinueScan, tvCopy,
          tvDes, tvExplain, tvHint, tvName, tvPercent, tvSaveRecord, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every field is always non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
