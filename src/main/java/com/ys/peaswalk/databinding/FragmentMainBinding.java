package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final RadioGroup bottomNavigation;

  private FragmentMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMain,
      @NonNull RadioGroup bottomNavigation) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and added by hand, so the root is always the layout's own
    // view.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block stops at the first view not found, and id then holds that view's id.
    missingId: {
      id = R.id.flMain;
      FrameLayout flMain = (FrameLayout) rootView.findViewById(id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      RadioGroup bottomNavigation = (RadioGroup) rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on a view of any other type throws
      // ClassCastException.
      return new FragmentMainBinding((LinearLayout) rootView, flMain, bottomNavigation);
    }
    // Turns the id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
