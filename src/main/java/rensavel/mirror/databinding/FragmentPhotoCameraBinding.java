/*
 * Binds the five views of the fragment_photo_camera layout to final fields: the cameraBtn, close
 * and rotate ImageButtons, a PreviewView and a Material Slider. It uses the same path: inflate
 * builds the tree, and bind looks up each id in order. bind throws, naming the first missing view,
 * or else builds the binding around the ConstraintLayout root.
 */
package rensavel.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;

import rensavel.mirror.R;

public final class FragmentPhotoCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cameraBtn;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final PreviewView preview;

  @NonNull
  public final ImageButton rotate;

  /**
   * A Material Slider, whose value is read and set as a float.
   */
  @NonNull
  public final Slider zoomSlider;

  private FragmentPhotoCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cameraBtn, @NonNull ImageButton close, @NonNull PreviewView preview,
      @NonNull ImageButton rotate, @NonNull Slider zoomSlider) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.close = close;
    this.preview = preview;
    this.rotate = rotate;
    this.zoomSlider = zoomSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The addView below does that, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_photo_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoCameraBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    missingId: {
      id = R.id.cameraBtn;
      ImageButton cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.rotate;
      ImageButton rotate = ViewBindings.findChildViewById(rootView, id);
      if (rotate == null) {
        break missingId;
      }

      id = R.id.zoomSlider;
      Slider zoomSlider = ViewBindings.findChildViewById(rootView, id);
      if (zoomSlider == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast needs the root to be a
      // ConstraintLayout.
      return new FragmentPhotoCameraBinding((ConstraintLayout) rootView, cameraBtn, close, preview,
          rotate, zoomSlider);
    }
    // For example, a layout without the slider produces "Missing required view with ID:
    // rensavel.mirror:id/zoomSlider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
