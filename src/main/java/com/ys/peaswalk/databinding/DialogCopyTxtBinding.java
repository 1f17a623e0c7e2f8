/*
 * Binds the dialog_copy_txt layout, rooted in a LinearLayoutCompat, to a text button and a frame
 * container. inflate builds the tree and hands it to bind, which finds both children by id and
 * throws a NullPointerException naming the first one it cannot find.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

public final class DialogCopyTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnIKnow;

  @NonNull
  public final FrameLayout adContainer;

  private DialogCopyTxtBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnIKnow, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.btnIKnow = btnIKnow;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the attach step below needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_copy_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyTxtBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_iKnow;
      TextView btnIKnow = rootView.findViewById(id);
      if (btnIKnow == null) {
        break missingId;
      }

      // The field name differs from its id, ll_ad_container, so a layout lacking that id fails
      // here even though btn_iKnow was found.
      id = R.id.ll_ad_container;
      FrameLayout adContainer = rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      // The cast runs only after both lookups pass, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view error.
      return new DialogCopyTxtBinding((LinearLayoutCompat) rootView, btnIKnow, adContainer);
    }
    // Reached only through a break; getResourceName turns the numeric id into a package:id/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
