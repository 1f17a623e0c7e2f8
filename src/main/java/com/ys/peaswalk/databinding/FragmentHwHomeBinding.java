/*
 * Binds the fragment_hw_home layout, a RelativeLayout root with four image views and eight
 * LinearLayout sections including six numbered ones. inflate creates the tree and hands it to
 * bind, which looks up the twelve children by id and throws a NullPointerException naming the
 * first missing one. The root is exposed both through getRoot and as the public container field,
 * which refer to the same view.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class FragmentHwHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind sets this to the root itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageView ivAll;

  /**
   * Images are bound from iv_all, iv_one, iv_two and iv_three; there is no fourth numbered image,
   * unlike the six numbered sections.
   */
  @NonNull
  public final AppCompatImageView ivOne;

  @NonNull
  public final AppCompatImageView ivThree;

  @NonNull
  public final AppCompatImageView ivTwo;

  @NonNull
  public final LinearLayout llContent;

  /**
   * The sections ll_one to ll_six are declared and looked up in alphabetical order of id, not in
   * numeric order, which is why five and four come before one.
   */
  @NonNull
  public final LinearLayout llFive;

  @NonNull
  public final LinearLayout llFour;

  @NonNull
  public final LinearLayout llOne;

  @NonNull
  public final LinearLayout llSix;

  @NonNull
  public final LinearLayout llThree;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTwo;

  /**
   * Private; only bind constructs it, with the root passed as both rootView and container.
   */
  private FragmentHwHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull AppCompatImageView ivAll,
      @NonNull AppCompatImageView ivOne, @NonNull AppCompatImageView ivThree,
      @NonNull AppCompatImageView ivTwo, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llFive, @NonNull LinearLayout llFour, @NonNull LinearLayout llOne,
      @NonNull LinearLayout llSix, @NonNull LinearLayout llThree, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llTwo) {
    this.rootView = rootView;
    this.container = container;
    this.ivAll = ivAll;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.llContent = llContent;
    this.llFive = llFive;
    this.llFour = llFour;
    this.llOne = llOne;
    this.llSix = llSix;
    this.llThree = llThree;
    this.llTitle = llTitle;
    this.llTwo = llTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHwHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHwHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached with parent used only for layout params; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_hw_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwHomeBinding bind(@NonNull View rootView) {
    // Because lookups run alphabetically, the reported id is the alphabetically first missing one;
    // for example, if ll_two and ll_five are both absent, ll_five is checked earlier and named in
    // the exception.
    int id;
    missingId: {
      // Cast before any lookup, so a non-RelativeLayout root throws ClassCastException before any
      // missing-view check runs.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.iv_all;
      AppCompatImageView ivAll = rootView.findViewById(id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.iv_one;
      AppCompatImageView ivOne = rootView.findViewById(id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_three;
      AppCompatImageView ivThree = rootView.findViewById(id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.iv_two;
      AppCompatImageView ivTwo = rootView.findViewById(id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_five;
      LinearLayout llFive = rootView.findViewById(id);
      if (llFive == null) {
        break missingId;
      }

      id = R.id.ll_four;
      LinearLayout llFour = rootView.findViewById(id);
      if (llFour == null) {
        break missingId;
      }

      id = R.id.ll_one;
      LinearLayout llOne = rootView.findViewById(id);
      if (llOne == null) {
        break missingId;
      }

      id = R.id.ll_six;
      LinearLayout llSix = rootView.findViewById(id);
      if (llSix == null) {
        break missingId;
      }

      id = R.id.ll_three;
      LinearLayout llThree = rootView.findViewById(id);
      if (llThree == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_two;
      LinearLayout llTwo = rootView.findViewById(id);
      if (llTwo == null) {
        break missingId;
      }

      // The arguments follow the constructor's order; most are LinearLayouts, so a reordering
      // among them would compile yet bind the wrong section.
      return new FragmentHwHomeBinding((RelativeLayout) rootView, container, ivAll, ivOne, ivThree,
          ivTwo, llContent, llFive, llFour, llOne, llSix, llThree, llTitle, llTwo);
    }
    // Only reached through a break, with id holding the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
