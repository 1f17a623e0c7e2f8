package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

/**
 * The views of activity_game_success by id; every field is non-null because bind() fails on any
 * missing view.
 */
public final class ActivityGameSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayout clGameInfo;

  @NonNull
  public final ProgressBar pbStripeBg;

  @NonNull
  public final TextView tvCoinNumb;

  @NonNull
  public final TextView tvLevelOne;

  @NonNull
  public final TextView tvLevelTwo;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUnlock;

  private ActivityGameSuccessBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack, @NonNull Button btnClose, @NonNull Button btnContinue, @NonNull LinearLayout clGameInfo, @NonNull ProgressBar pbStripeBg, @NonNull TextView tvCoinNumb, @NonNull TextView tvLevelOne, @NonNull TextView tvLevelTwo, @NonNull TextView tvTitle, @NonNull TextView tvUnlock) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClose = btnClose;
    this.btnContinue = btnContinue;
    this.clGameInfo = clGameInfo;
    this.pbStripeBg = pbStripeBg;
    this.tvCoinNumb = tvCoinNumb;
    this.tvLevelOne = tvLevelOne;
    this.tvLevelTwo = tvLevelTwo;
    this.tvTitle = tvTitle;
    this.tvUnlock = tvUnlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the layout params written on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is always the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.activity_game_success, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with its id still in id, which names it in the exception below.
    missingId: {
      id = R.id.btnBack;
      // findViewById looks at rootView itself and all its descendants; a view of another class
      // under this id throws ClassCastException.
      Button btnBack = (Button) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = (Button) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = (Button) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.clGameInfo;
      LinearLayout clGameInfo = (LinearLayout) rootView.findViewById(id);
      if (clGameInfo == null) {
        break missingId;
      }

      id = R.id.pbStripeBg;
      ProgressBar pbStripeBg = (ProgressBar) rootView.findViewById(id);
      if (pbStripeBg == null) {
        break missingId;
      }

      id = R.id.tvCoinNumb;
      TextView tvCoinNumb = (TextView) rootView.findViewById(id);
      if (tvCoinNumb == null) {
        break missingId;
      }

      id = R.id.tvLevelOne;
      TextView tvLevelOne = (TextView) rootView.findViewById(id);
      if (tvLevelOne == null) {
        break missingId;
      }

      id = R.id.tvLevelTwo;
      TextView tvLevelTwo = (TextView) rootView.findViewById(id);
      if (tvLevelTwo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      TextView tvUnlock = (TextView) rootView.findViewById(id);
      if (tvUnlock == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root throws ClassCastException here.
      return new ActivityGameSuccessBinding((LinearLayout) rootView, btnBack, btnClose, btnContinue, clGameInfo, pbStripeBg, tvCoinNumb, tvLevelOne, tvLevelTwo, tvTitle, tvUnlock);
    }
    // Only reached on a missing view; an id with no resource name makes getResourceName throw
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
