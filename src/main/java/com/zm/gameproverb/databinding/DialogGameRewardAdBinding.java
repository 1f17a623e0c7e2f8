package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

/**
 * The views of dialog_game_reward_ad; the close and video buttons are TextViews, and btnWatchVideo
 * is a FrameLayout.
 */
public final class DialogGameRewardAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnVideo;

  @NonNull
  public final FrameLayout btnWatchVideo;

  @NonNull
  public final TextView tvCoinNumb;

  @NonNull
  public final TextView tvTitle;

  private DialogGameRewardAdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull TextView btnVideo, @NonNull FrameLayout btnWatchVideo, @NonNull TextView tvCoinNumb, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnVideo = btnVideo;
    this.btnWatchVideo = btnWatchVideo;
    this.tvCoinNumb = tvCoinNumb;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameRewardAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params set on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameRewardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.dialog_game_reward_ad, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRewardAdBinding bind(@NonNull View rootView) {
    int id;
    // The first view not found breaks out with its id left in id for the message.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = (TextView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnVideo;
      TextView btnVideo = (TextView) rootView.findViewById(id);
      if (btnVideo == null) {
        break missingId;
      }

      id = R.id.btnWatchVideo;
      // Typed FrameLayout; a different view class under this id throws ClassCastException.
      FrameLayout btnWatchVideo = (FrameLayout) rootView.findViewById(id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.tvCoinNumb;
      TextView tvCoinNumb = (TextView) rootView.findViewById(id);
      if (tvCoinNumb == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogGameRewardAdBinding((LinearLayout) rootView, btnClose, btnVideo, btnWatchVideo, tvCoinNumb, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
