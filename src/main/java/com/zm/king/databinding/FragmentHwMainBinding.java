package com.zm.king.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.king.R;

/**
 * Holds the views of fragment_hw_main. The root must be a LinearLayout, and both views are
 * required.
 */
public final class FragmentHwMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHwMain;

  @NonNull
  public final RadioGroup rgHwMain;

  private FragmentHwMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flHwMain,
      @NonNull RadioGroup rgHwMain) {
    this.rootView = rootView;
    this.flHwMain = flHwMain;
    this.rgHwMain = rgHwMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHwMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHwMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater never attaches the root itself.
    View root = inflater.inflate(R.layout.fragment_hw_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwMainBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the exception names the first missing view.
    int id;
    missingId: {
      id = R.id.flHwMain;
      FrameLayout flHwMain = (FrameLayout) rootView.findViewById(id);
      if (flHwMain == null) {
        break missingId;
      }

      id = R.id.rgHwMain;
      RadioGroup rgHwMain = (RadioGroup) rootView.findViewById(id);
      if (rgHwMain == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentHwMainBinding((LinearLayout) rootView, flHwMain, rgHwMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
