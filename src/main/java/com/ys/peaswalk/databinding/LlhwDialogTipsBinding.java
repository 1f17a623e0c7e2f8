/*
 * Binds the views of the llhw_dialog_tips layout. inflate loads the layout, adds it to parent if
 * asked, then hands the root to bind. bind looks up each required text view by id and wraps them
 * with the root, which must be a ConstraintLayout because it is cast to one.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class LlhwDialogTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvKnow;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LlhwDialogTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvKnow, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvKnow = tvKnow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LlhwDialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LlhwDialogTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, so bind gets
    // the right view while parent's layout params still apply.
    View root = inflater.inflate(R.layout.llhw_dialog_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LlhwDialogTipsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out of this block, so only the first missing id is reported,
    // and the constructor runs only when every view was found.
    missingId: {
      id = R.id.tvKnow;
      // The cast throws ClassCastException if the view with this id is of another type.
      AppCompatTextView tvKnow = (AppCompatTextView) rootView.findViewById(id);
      if (tvKnow == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LlhwDialogTipsBinding((ConstraintLayout) rootView, tvKnow, tvTitle);
    }
    // getResourceName gives the full name, such as com.ys.peaswalk:id/tvKnow, for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
