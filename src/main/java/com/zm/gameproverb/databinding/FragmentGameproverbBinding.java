package com.zm.gameproverb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zm.gameproverb.R;

/**
 * Holds the views of fragment_gameproverb, each found once by id. The root must be a LinearLayout,
 * and all eight views are required.
 */
public final class FragmentGameproverbBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView ivSettings;

  @NonNull
  public final TextView ivEnterGame;

  @NonNull
  public final AppCompatTextView tvCoin1;

  @NonNull
  public final AppCompatTextView tvCoin2;

  @NonNull
  public final AppCompatTextView tvCoin3;

  @NonNull
  public final AppCompatTextView tvCoin4;

  @NonNull
  public final TextView tvCoinNumb;

  @NonNull
  public final ConstraintLayout clHomeAd;

  private FragmentGameproverbBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView ivSettings, @NonNull TextView ivEnterGame, @NonNull AppCompatTextView tvCoin1, @NonNull AppCompatTextView tvCoin2, @NonNull AppCompatTextView tvCoin3, @NonNull AppCompatTextView tvCoin4, @NonNull TextView tvCoinNumb, @NonNull ConstraintLayout clHomeAd) {
    this.rootView = rootView;
    this.ivSettings = ivSettings;
    this.ivEnterGame = ivEnterGame;
    this.tvCoin1 = tvCoin1;
    this.tvCoin2 = tvCoin2;
    this.tvCoin3 = tvCoin3;
    this.tvCoin4 = tvCoin4;
    this.tvCoinNumb = tvCoinNumb;
    this.clHomeAd = clHomeAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no parent, so the root's layout_ attributes from the XML have no parent to apply to.
   */
  @NonNull
  public static FragmentGameproverbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies the root's layout params. The root is added to it only when
   * attachToParent is true.
   */
  @NonNull
  public static FragmentGameproverbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gameproverb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required view in field order. The first one not found stops the lookup, and its
   * resource name goes into the NullPointerException.
   */
  @NonNull
  public static FragmentGameproverbBinding bind(@NonNull View rootView) {
    // Keeps the id last looked up, so the error names the view that was missing.
    int id;
    missingId: {
      id = R.id.ivSettings;
      AppCompatTextView ivSettings = (AppCompatTextView) rootView.findViewById(id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivEnterGame;
      TextView ivEnterGame = (TextView) rootView.findViewById(id);
      if (ivEnterGame == null) {
        break missingId;
      }

      id = R.id.tvCoin1;
      AppCompatTextView tvCoin1 = (AppCompatTextView) rootView.findViewById(id);
      if (tvCoin1 == null) {
        break missingId;
      }

      id = R.id.tvCoin2;
      AppCompatTextView tvCoin2 = (AppCompatTextView) rootView.findViewById(id);
      if (tvCoin2 == null) {
        break missingId;
      }

      id = R.id.tvCoin3;
      AppCompatTextView tvCoin3 = (AppCompatTextView) rootView.findViewById(id);
      if (tvCoin3 == null) {
        break missingId;
      }

      id = R.id.tvCoin4;
      AppCompatTextView tvCoin4 = (AppCompatTextView) rootView.findViewById(id);
      if (tvCoin4 == null) {
        break missingId;
      }

      id = R.id.tvCoinNumb;
      TextView tvCoinNumb = (TextView) rootView.findViewById(id);
      if (tvCoinNumb == null) {
        break missingId;
      }

      id = R.id.clHomeAd;
      ConstraintLayout clHomeAd = (ConstraintLayout) rootView.findViewById(id);
      if (clHomeAd == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentGameproverbBinding((LinearLayout) rootView, ivSettings, ivEnterGame, tvCoin1, tvCoin2, tvCoin3, tvCoin4, tvCoinNumb, clHomeAd);
    }
    // Only reached through a break; a complete layout returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
