/*
 * Binds the views of the llhw_dialog_tips_desc layout: a LinearLayout and three text views under a
 * ConstraintLayout root. inflate loads the layout without letting the inflater attach it, adds it
 * to parent if asked, then passes the root to bind. bind finds each view by id, in the order
 * llBack, tvAnswer, tvTitle, tvTop, and builds the binding only if all four exist.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class LlhwDialogTipsDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final AppCompatTextView tvAnswer;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTop;

  private LlhwDialogTipsDescBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBack,
      @NonNull AppCompatTextView tvAnswer, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatTextView tvTop) {
    this.rootView = rootView;
    this.llBack = llBack;
    this.tvAnswer = tvAnswer;
    this.tvTitle = tvTitle;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlhwDialogTipsDescBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlhwDialogTipsDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params from parent but returns the
    // inflated root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.llhw_dialog_tips_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlhwDialogTipsDescBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss, so if tvAnswer and tvTop are both absent only tvAnswer is
    // named in the exception.
    missingId: {
      id = R.id.llBack;
      // Each cast fails with ClassCastException if the id belongs to a view of a different type.
      LinearLayout llBack = (LinearLayout) rootView.findViewById(id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      AppCompatTextView tvAnswer = (AppCompatTextView) rootView.findViewById(id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTop;
      AppCompatTextView tvTop = (AppCompatTextView) rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so bind only works on a view of that type.
      return new LlhwDialogTipsDescBinding((ConstraintLayout) rootView, llBack, tvAnswer, tvTitle,
          tvTop);
    }
    // The resource name has the form package:id/entry, for example com.ys.peaswalk:id/tvTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
