/*
 * Wraps the inflated bd_ocr_take_picture layout, whose root is an OCRCameraLayout, and holds
 * direct references to its camera view, three button containers and tab bar. Callers get an
 * instance either from one of the two inflate methods, which both end in bind, or by calling bind
 * on a view tree they already have. bind looks up each child once and throws if any is absent, so
 * every public field is set whenever an instance exists.
 */
package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ys.peaswalk.R;
import com.zm.king.scan.ocr.ui.camera.CameraView;
import com.zm.king.scan.ocr.ui.camera.OCRCameraLayout;

public final class BdOcrTakePictureBinding implements ViewBinding {
  @NonNull
  private final OCRCameraLayout rootView;

  @NonNull
  public final LinearLayout albumButton;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final LinearLayout lightButton;

  @NonNull
  public final LinearLayout takePhotoButton;

  @NonNull
  public final TabLayout tlType2;

  /**
   * Private, so instances only come from bind after every lookup has succeeded.
   */
  private BdOcrTakePictureBinding(@NonNull OCRCameraLayout rootView,
      @NonNull LinearLayout albumButton, @NonNull CameraView cameraView,
      @NonNull LinearLayout lightButton, @NonNull LinearLayout takePhotoButton,
      @NonNull TabLayout tlType2) {
    this.rootView = rootView;
    this.albumButton = albumButton;
    this.cameraView = cameraView;
    this.lightButton = lightButton;
    this.takePhotoButton = takePhotoButton;
    this.tlType2 = tlType2;
  }

  @Override
  @NonNull
  public OCRCameraLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while false keeps the view
    // detached; attaching happens below so both inflate paths reach bind the same way.
    View root = inflater.inflate(R.layout.bd_ocr_take_picture, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrTakePictureBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the first view that was
    // not found, checked in the order album_button, camera_view, light_button, take_photo_button,
    // tl_type2.
    int id;
    missingId: {
      id = R.id.album_button;
      LinearLayout albumButton = rootView.findViewById(id);
      if (albumButton == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.light_button;
      LinearLayout lightButton = rootView.findViewById(id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      LinearLayout takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.tl_type2;
      TabLayout tlType2 = rootView.findViewById(id);
      if (tlType2 == null) {
        break missingId;
      }

      // The cast requires the root to be an OCRCameraLayout; any other root type throws
      // ClassCastException here even when all five children were found.
      return new BdOcrTakePictureBinding((OCRCameraLayout) rootView, albumButton, cameraView,
          lightButton, takePhotoButton, tlType2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
