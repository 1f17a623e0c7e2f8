package com.zm.king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.king.R;

/**
 * Holds the views of fragment_hw_mine. The root must be a FrameLayout, and all six views are
 * required.
 */
public final class FragmentHwMineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final LinearLayout llCustomerService;

  @NonNull
  public final ProgressBar progressbarLoading;

  @NonNull
  public final TextView tvUserName;

  private FragmentHwMineBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivUserHead,
      @NonNull LinearLayout llAbout, @NonNull LinearLayout llClearCache,
      @NonNull LinearLayout llCustomerService, @NonNull ProgressBar progressbarLoading,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivUserHead = ivUserHead;
    this.llAbout = llAbout;
    this.llClearCache = llClearCache;
    this.llCustomerService = llCustomerService;
    this.progressbarLoading = progressbarLoading;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHwMineBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHwMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added to it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_hw_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwMineBinding bind(@NonNull View rootView) {
    // Keeps the id last looked up, so the exception names the view that was missing.
    int id;
    missingId: {
      // Views are checked in field order; the first one not found stops the lookup and is named in
      // the NullPointerException.
      id = R.id.ivUserHead;
      ImageView ivUserHead = (ImageView) rootView.findViewById(id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = (LinearLayout) rootView.findViewById(id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llClearCache;
      LinearLayout llClearCache = (LinearLayout) rootView.findViewById(id);
      if (llClearCache == null) {
        break missingId;
      }

      id = R.id.llCustomerService;
      LinearLayout llCustomerService = (LinearLayout) rootView.findViewById(id);
      if (llCustomerService == null) {
        break missingId;
      }

      id = R.id.progressbarLoading;
      ProgressBar progressbarLoading = (ProgressBar) rootView.findViewById(id);
      if (progressbarLoading == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = (TextView) rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentHwMineBinding((FrameLayout) rootView, ivUserHead, llAbout, llClearCache,
          llCustomerService, progressbarLoading, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
