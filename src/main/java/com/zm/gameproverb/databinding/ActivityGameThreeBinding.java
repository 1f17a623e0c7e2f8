package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;
import com.zm.gameproverb.view.GameMoveGoldView;
import com.zm.gameproverb.view.GameOpenDoorView;
import com.zm.gameproverb.view.GameProverbView;
import com.zm.gameproverb.view.GameSingleView;

/**
 * The views of activity_game_three by id; every field is non-null, as bind() throws for any
 * missing view.
 */
public final class ActivityGameThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final GameMoveGoldView gameMoveGoldView;

  @NonNull
  public final GameOpenDoorView gameOpenDoorView;

  @NonNull
  public final GameProverbView gameProverbView;

  @NonNull
  public final GameSingleView gameSingleView;

  @NonNull
  public final TextView ivGameModeCoinGift;

  @NonNull
  public final RelativeLayout rlGameRootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleSon;

  private ActivityGameThreeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnBack, @NonNull GameMoveGoldView gameMoveGoldView, @NonNull GameOpenDoorView gameOpenDoorView, @NonNull GameProverbView gameProverbView, @NonNull GameSingleView gameSingleView, @NonNull TextView ivGameModeCoinGift, @NonNull RelativeLayout rlGameRootView, @NonNull TextView tvTitle, @NonNull TextView tvTitleSon) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.gameMoveGoldView = gameMoveGoldView;
    this.gameOpenDoorView = gameOpenDoorView;
    this.gameProverbView = gameProverbView;
    this.gameSingleView = gameSingleView;
    this.ivGameModeCoinGift = ivGameModeCoinGift;
    this.rlGameRootView = rlGameRootView;
    this.tvTitle = tvTitle;
    this.tvTitleSon = tvTitleSon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_game_three, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameThreeBinding bind(@NonNull View rootView) {
    int id;
    // On a missing view, id keeps that view's id, and the block is left to build the error
    // message.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = (Button) rootView.findViewById(id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.gameMoveGoldView;
      // A view of another class carrying this id throws ClassCastException instead of being
      // reported missing.
      GameMoveGoldView gameMoveGoldView = (GameMoveGoldView) rootView.findViewById(id);
      if (gameMoveGoldView == null) {
        break missingId;
      }

      id = R.id.gameOpenDoorView;
      GameOpenDoorView gameOpenDoorView = (GameOpenDoorView) rootView.findViewById(id);
      if (gameOpenDoorView == null) {
        break missingId;
      }

      id = R.id.gameProverbView;
      GameProverbView gameProverbView = (GameProverbView) rootView.findViewById(id);
      if (gameProverbView == null) {
        break missingId;
      }

      id = R.id.gameSingleView;
      GameSingleView gameSingleView = (GameSingleView) rootView.findViewById(id);
      if (gameSingleView == null) {
        break missingId;
      }

      id = R.id.ivGameModeCoinGift;
      TextView ivGameModeCoinGift = (TextView) rootView.findViewById(id);
      if (ivGameModeCoinGift == null) {
        break missingId;
      }

      // rlGameRootView is the root itself, so it needs no lookup and can never be missing.
      RelativeLayout rlGameRootView = (RelativeLayout) rootView;

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleSon;
      TextView tvTitleSon = (TextView) rootView.findViewById(id);
      if (tvTitleSon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the cast above already throws for any other root.
      return new ActivityGameThreeBinding((RelativeLayout) rootView, btnBack, gameMoveGoldView, gameOpenDoorView, gameProverbView, gameSingleView, ivGameModeCoinGift, rlGameRootView, tvTitle, tvTitleSon);
    }
    // The exception names the missing view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
