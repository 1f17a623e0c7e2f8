package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.ys.peaswalk.R;
import com.zm.king.scan.ocr.ui.camera.MaskView;
import com.zm.king.scan.ocr.ui.camera.OCRCameraLayout;
import com.zm.king.scan.ocr.ui.camera.OCRFrameLayout;
import com.zm.king.scan.ocr.ui.crop.CropView;
import com.zm.king.scan.ocr.ui.crop.FrameOverlayView;

/**
 * Binding for bd_ocr_crop. Its cancel_button and confirm_button are LinearLayouts here, while the
 * confirm-result layout uses ImageViews for the same ids.
 */
public final class BdOcrCropBinding implements ViewBinding {
  @NonNull
  private final OCRCameraLayout rootView;

  @NonNull
  public final LinearLayout cancelButton;

  @NonNull
  public final LinearLayout confirmButton;

  @NonNull
  public final MaskView cropMaskView;

  @NonNull
  public final CropView cropView;

  @NonNull
  public final OCRFrameLayout cropViewContainer;

  @NonNull
  public final FrameOverlayView overlayView;

  @NonNull
  public final LinearLayout rotateButton;

  @NonNull
  public final TabLayout tlType1;

  @NonNull
  public final TextView tvVideoHint;

  private BdOcrCropBinding(@NonNull OCRCameraLayout rootView, @NonNull LinearLayout cancelButton,
      @NonNull LinearLayout confirmButton, @NonNull MaskView cropMaskView,
      @NonNull CropView cropView, @NonNull OCRFrameLayout cropViewContainer,
      @NonNull FrameOverlayView overlayView, @NonNull LinearLayout rotateButton,
      @NonNull TabLayout tlType1, @NonNull TextView tvVideoHint) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.cropMaskView = cropMaskView;
    this.cropView = cropView;
    this.cropViewContainer = cropViewContainer;
    this.overlayView = overlayView;
    this.rotateButton = rotateButton;
    this.tlType1 = tlType1;
    this.tvVideoHint = tvVideoHint;
  }

  @Override
  @NonNull
  public OCRCameraLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.bd_ocr_crop, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrCropBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, and id keeps the first one that comes back null.
    missingId: {
      id = R.id.cancel_button;
      LinearLayout cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      LinearLayout confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.crop_mask_view;
      MaskView cropMaskView = rootView.findViewById(id);
      if (cropMaskView == null) {
        break missingId;
      }

      id = R.id.crop_view;
      CropView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.crop_view_container;
      OCRFrameLayout cropViewContainer = rootView.findViewById(id);
      if (cropViewContainer == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      FrameOverlayView overlayView = rootView.findViewById(id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.rotate_button;
      LinearLayout rotateButton = rootView.findViewById(id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.tl_type1;
      TabLayout tlType1 = rootView.findViewById(id);
      if (tlType1 == null) {
        break missingId;
      }

      id = R.id.tv_video_hint;
      TextView tvVideoHint = rootView.findViewById(id);
      if (tvVideoHint == null) {
        break missingId;
      }

      // The root must be an OCRCameraLayout, or the cast throws.
      return new BdOcrCropBinding((OCRCameraLayout) rootView, cancelButton, confirmButton,
          cropMaskView, cropView, cropViewContainer, overlayView, rotateButton, tlType1,
          tvVideoHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
