/*
 * Binds the fragment_splash_ad layout, a ConstraintLayout root holding a bottom bar, an ad
 * container, an icon and two text views. inflate builds the tree and bind resolves each child by
 * id, one of them from a different R class, throwing a NullPointerException that names the first
 * absent view. The root is exposed both through getRoot and as layoutRoot, which are the same
 * object.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class FragmentSplashAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries the bottom_bar id binds without a cast.
   */
  @NonNull
  public final View bottomBar;

  /**
   * Same object as rootView, set from the root cast in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final FrameLayout containerSplashAd;

  @NonNull
  public final ImageView imgIcon;

  @NonNull
  public final TextView tvSplashAdDesc;

  @NonNull
  public final TextView txtAppName;

  /**
   * Private; bind is the only caller, passing the root both as rootView and as layoutRoot.
   */
  private FragmentSplashAdBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBar,
      @NonNull ConstraintLayout layoutRoot, @NonNull FrameLayout containerSplashAd,
      @NonNull ImageView imgIcon, @NonNull TextView tvSplashAdDesc, @NonNull TextView txtAppName) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.layoutRoot = layoutRoot;
    this.containerSplashAd = containerSplashAd;
    this.imgIcon = imgIcon;
    this.tvSplashAdDesc = tvSplashAdDesc;
    this.txtAppName = txtAppName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; with attachToParent true it must be non-null because
    // addView follows.
    View root = inflater.inflate(R.layout.fragment_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bottom_bar is checked before the root is cast, so with a missing bottom bar the
      // NullPointerException is thrown even when the root type is also wrong.
      id = R.id.bottom_bar;
      View bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, but only once bottom_bar
      // has been found.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      // This id comes from the ad module's resources, not the app's own R class.
      id = com.xjh.dianshicj.R.id.container_splash_ad;
      // If this lookup fails, id holds the ad module's id, so the message below names that
      // resource.
      FrameLayout containerSplashAd = rootView.findViewById(id);
      if (containerSplashAd == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_splash_ad_desc;
      TextView tvSplashAdDesc = rootView.findViewById(id);
      if (tvSplashAdDesc == null) {
        break missingId;
      }

      id = R.id.txt_app_name;
      TextView txtAppName = rootView.findViewById(id);
      if (txtAppName == null) {
        break missingId;
      }

      // rootView and layoutRoot both receive the root, cast twice to the same type.
      return new FragmentSplashAdBinding((ConstraintLayout) rootView, bottomBar, layoutRoot,
          containerSplashAd, imgIcon, tvSplashAdDesc, txtAppName);
    }
    // Only reached through a break; getResourceName resolves the id stored at that point into a
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
