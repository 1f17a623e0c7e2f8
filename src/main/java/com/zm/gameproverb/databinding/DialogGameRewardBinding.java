package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

/**
 * The views of dialog_game_reward; clRoot and the root are the same view.
 */
public final class DialogGameRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView tvCoinNumb;

  private DialogGameRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull TextView tvCoinNumb) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvCoinNumb = tvCoinNumb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGameRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so bind receives the layout's root, not the parent.
    View root = inflater.inflate(R.layout.dialog_game_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGameRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clRoot is the root view itself, so it can't be missing; the cast throws if the root is not
      // a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // tvCoinNumb is the only view looked up, and so the only one that can be missing.
      id = R.id.tvCoinNumb;
      TextView tvCoinNumb = (TextView) rootView.findViewById(id);
      if (tvCoinNumb == null) {
        break missingId;
      }

      return new DialogGameRewardBinding((ConstraintLayout) rootView, clRoot, tvCoinNumb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
