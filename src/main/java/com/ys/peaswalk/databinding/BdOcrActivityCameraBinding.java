package com.ys.peaswalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ys.peaswalk.R;

/**
 * Binding for bd_ocr_activity_camera. Three of its children are bound as nested bindings of their
 * own included layouts.
 */
public final class BdOcrActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BdOcrConfirmResultBinding confirmResultContainer;

  @NonNull
  public final BdOcrCropBinding cropContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFlip;

  @NonNull
  public final BdOcrTakePictureBinding takePictureContainer;

  private BdOcrActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull BdOcrConfirmResultBinding confirmResultContainer,
      @NonNull BdOcrCropBinding cropContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivFlip, @NonNull BdOcrTakePictureBinding takePictureContainer) {
    this.rootView = rootView;
    this.confirmResultContainer = confirmResultContainer;
    this.cropContainer = cropContainer;
    this.ivBack = ivBack;
    this.ivFlip = ivFlip;
    this.takePictureContainer = takePictureContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BdOcrActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BdOcrActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with attaching done by hand, so that bind sees the layout root.
    View root = inflater.inflate(R.layout.bd_ocr_activity_camera, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BdOcrActivityCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id records the lookup in progress, so a break reports exactly the missing view.
    missingId: {
      id = R.id.confirm_result_container;
      View confirmResultContainer = rootView.findViewById(id);
      if (confirmResultContainer == null) {
        break missingId;
      }
      // The nested bind may throw for a view missing inside the included layout. That exception
      // names the inner id, not this one.
      BdOcrConfirmResultBinding bindingConfirmResultContainer = BdOcrConfirmResultBinding.bind(confirmResultContainer);

      id = R.id.crop_container;
      View cropContainer = rootView.findViewById(id);
      if (cropContainer == null) {
        break missingId;
      }
      BdOcrCropBinding bindingCropContainer = BdOcrCropBinding.bind(cropContainer);

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_flip;
      ImageView ivFlip = rootView.findViewById(id);
      if (ivFlip == null) {
        break missingId;
      }

      id = R.id.take_picture_container;
      View takePictureContainer = rootView.findViewById(id);
      if (takePictureContainer == null) {
        break missingId;
      }
      BdOcrTakePictureBinding bindingTakePictureContainer = BdOcrTakePictureBinding.bind(takePictureContainer);

      // The root must be a RelativeLayout, or the cast throws.
      return new BdOcrActivityCameraBinding((RelativeLayout) rootView,
          bindingConfirmResultContainer, bindingCropContainer, ivBack, ivFlip,
          bindingTakePictureContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is always set here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
