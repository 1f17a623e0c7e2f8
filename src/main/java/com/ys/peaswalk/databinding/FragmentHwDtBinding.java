/*
 * Binds the fragment_hw_dt layout, a ConstraintLayout root with a title bar, a question area and
 * four answer rows labelled A to D, each row having its own image, container and text. inflate
 * produces the view tree and bind resolves all twenty-one child views by id in a fixed order,
 * stopping at the first that is absent and throwing a NullPointerException that names it. The root
 * itself is exposed twice, as the private rootView returned by getRoot and as the public
 * layoutRoot. Every field is final and non-null once construction succeeds.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class FragmentHwDtBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, taken from the root cast in bind rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final AppCompatImageView ivAllRight;

  /**
   * Each answer letter has a matching image, row and text, bound from ivAnswerX, llAnswerX and
   * tvAnswerX; code that handles one option works on the three fields sharing that letter.
   */
  @NonNull
  public final AppCompatImageView ivAnswerA;

  @NonNull
  public final AppCompatImageView ivAnswerB;

  @NonNull
  public final AppCompatImageView ivAnswerC;

  @NonNull
  public final AppCompatImageView ivAnswerD;

  @NonNull
  public final AppCompatImageView ivTop;

  @NonNull
  public final LinearLayoutCompat llAnswerA;

  @NonNull
  public final LinearLayoutCompat llAnswerB;

  @NonNull
  public final LinearLayoutCompat llAnswerC;

  @NonNull
  public final LinearLayoutCompat llAnswerD;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llQuestion;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final AppCompatTextView tvAnswerA;

  @NonNull
  public final AppCompatTextView tvAnswerB;

  @NonNull
  public final AppCompatTextView tvAnswerC;

  @NonNull
  public final AppCompatTextView tvAnswerD;

  @NonNull
  public final AppCompatTextView tvLook;

  @NonNull
  public final AppCompatTextView tvQuestion;

  /**
   * Bound from R.id.tv_title, while tvTitle below comes from R.id.tvTitle; these are two different
   * ids, so the layout carries two separate title text views.
   */
  @NonNull
  public final AppCompatTextView tvTitleLabel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; only bind calls it, passing the root both as rootView and as layoutRoot.
   */
  private FragmentHwDtBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutRoot, @NonNull AppCompatImageView ivAllRight,
      @NonNull AppCompatImageView ivAnswerA, @NonNull AppCompatImageView ivAnswerB,
      @NonNull AppCompatImageView ivAnswerC, @NonNull AppCompatImageView ivAnswerD,
      @NonNull AppCompatImageView ivTop, @NonNull LinearLayoutCompat llAnswerA,
      @NonNull LinearLayoutCompat llAnswerB, @NonNull LinearLayoutCompat llAnswerC,
      @NonNull LinearLayoutCompat llAnswerD, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llQuestion, @NonNull RelativeLayout rlTitle,
      @NonNull AppCompatTextView tvAnswerA, @NonNull AppCompatTextView tvAnswerB,
      @NonNull AppCompatTextView tvAnswerC, @NonNull AppCompatTextView tvAnswerD,
      @NonNull AppCompatTextView tvLook, @NonNull AppCompatTextView tvQuestion,
      @NonNull AppCompatTextView tvTitleLabel, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.ivAllRight = ivAllRight;
    this.ivAnswerA = ivAnswerA;
    this.ivAnswerB = ivAnswerB;
    this.ivAnswerC = ivAnswerC;
    this.ivAnswerD = ivAnswerD;
    this.ivTop = ivTop;
    this.llAnswerA = llAnswerA;
    this.llAnswerB = llAnswerB;
    this.llAnswerC = llAnswerC;
    this.llAnswerD = llAnswerD;
    this.llBack = llBack;
    this.llQuestion = llQuestion;
    this.rlTitle = rlTitle;
    this.tvAnswerA = tvAnswerA;
    this.tvAnswerB = tvAnswerB;
    this.tvAnswerC = tvAnswerC;
    this.tvAnswerD = tvAnswerD;
    this.tvLook = tvLook;
    this.tvQuestion = tvQuestion;
    this.tvTitleLabel = tvTitleLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHwDtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHwDtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent used only for layout params, and attached below
    // only on request; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_hw_dt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHwDtBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Example: if ivAnswerC is absent, the checks for
    // ivAllRight, ivAnswerA and ivAnswerB pass, id is left at R.id.ivAnswerC, the break skips the
    // rest, and the message reads "Missing required view with ID: <package>:id/ivAnswerC".
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing id can be reported.
      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.ivAllRight;
      AppCompatImageView ivAllRight = rootView.findViewById(id);
      if (ivAllRight == null) {
        break missingId;
      }

      id = R.id.ivAnswerA;
      AppCompatImageView ivAnswerA = rootView.findViewById(id);
      if (ivAnswerA == null) {
        break missingId;
      }

      id = R.id.ivAnswerB;
      AppCompatImageView ivAnswerB = rootView.findViewById(id);
      if (ivAnswerB == null) {
        break missingId;
      }

      id = R.id.ivAnswerC;
      AppCompatImageView ivAnswerC = rootView.findViewById(id);
      if (ivAnswerC == null) {
        break missingId;
      }

      id = R.id.ivAnswerD;
      AppCompatImageView ivAnswerD = rootView.findViewById(id);
      if (ivAnswerD == null) {
        break missingId;
      }

      id = R.id.iv_top;
      AppCompatImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      // The llAnswer lookups follow all the image lookups, so a layout missing both an image and a
      // row reports the image first.
      id = R.id.llAnswerA;
      LinearLayoutCompat llAnswerA = rootView.findViewById(id);
      if (llAnswerA == null) {
        break missingId;
      }

      id = R.id.llAnswerB;
      LinearLayoutCompat llAnswerB = rootView.findViewById(id);
      if (llAnswerB == null) {
        break missingId;
      }

      id = R.id.llAnswerC;
      LinearLayoutCompat llAnswerC = rootView.findViewById(id);
      if (llAnswerC == null) {
        break missingId;
      }

      id = R.id.llAnswerD;
      LinearLayoutCompat llAnswerD = rootView.findViewById(id);
      if (llAnswerD == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llQuestion;
      LinearLayout llQuestion = rootView.findViewById(id);
      if (llQuestion == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tvAnswerA;
      AppCompatTextView tvAnswerA = rootView.findViewById(id);
      if (tvAnswerA == null) {
        break missingId;
      }

      id = R.id.tvAnswerB;
      AppCompatTextView tvAnswerB = rootView.findViewById(id);
      if (tvAnswerB == null) {
        break missingId;
      }

      id = R.id.tvAnswerC;
      AppCompatTextView tvAnswerC = rootView.findViewById(id);
      if (tvAnswerC == null) {
        break missingId;
      }

      id = R.id.tvAnswerD;
      AppCompatTextView tvAnswerD = rootView.findViewById(id);
      if (tvAnswerD == null) {
        break missingId;
      }

      id = R.id.tvLook;
      AppCompatTextView tvLook = rootView.findViewById(id);
      if (tvLook == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      AppCompatTextView tvQuestion = rootView.findViewById(id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Both tv_title and tvTitle must exist; a layout with neither stops at tv_title, because it
      // is checked first.
      id = R.id.tv_title;
      AppCompatTextView tvTitleLabel = rootView.findViewById(id);
      if (tvTitleLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share a type, so swapping
      // two same-typed views would still compile but bind the wrong view to a field.
      return new FragmentHwDtBinding((ConstraintLayout) rootView, layoutRoot, ivAllRight, ivAnswerA,
          ivAnswerB, ivAnswerC, ivAnswerD, ivTop, llAnswerA, llAnswerB, llAnswerC, llAnswerD,
          llBack, llQuestion, rlTitle, tvAnswerA, tvAnswerB, tvAnswerC, tvAnswerD, tvLook,
          tvQuestion, tvTitleLabel, tvTitle);
    }
    // Only reachable through a break; the numeric id is turned into its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
