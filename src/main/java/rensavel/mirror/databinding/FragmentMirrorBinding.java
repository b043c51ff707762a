/*
 * Gives the mirror screen typed access to the fifteen views of the fragment_mirror layout. inflate
 * builds the tree and hands its root to bind. bind looks up each view by id in a fixed order and
 * only then calls the private constructor, so every public field is non-null once an instance
 * exists. bind either finds the full set or throws, naming the first missing id, and never returns
 * a partial binding.
 */
package rensavel.mirror.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import rensavel.mirror.R;

/**
 * The root and each looked-up view are final fields set once in the constructor, so a binding's
 * references stay the same after bind returns.
 */
public final class FragmentMirrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton cameraBtn;

  @NonNull
  public final ImageButton cameraFlipBtn;

  /**
   * Typed as a plain TextView, so only TextView methods are reachable through this field.
   */
  @NonNull
  public final TextView chronometer;

  @NonNull
  public final LinearLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageButton imageOrVideoBtn;

  @NonNull
  public final ImageButton lightBtn;

  @NonNull
  public final ImageButton moreBtn;

  @NonNull
  public final LinearLayout moreContainer;

  /**
   * A CameraX PreviewView, the view that displays a camera preview stream.
   */
  @NonNull
  public final PreviewView preview;

  /**
   * Typed as MaterialButton, unlike the other buttons here, which are ImageButtons.
   */
  @NonNull
  public final MaterialButton selectImageBtn;

  @NonNull
  public final LinearLayout selectPhotoContainer;

  @NonNull
  public final ImageButton splitBtn;

  @NonNull
  public final ImageButton turnCameraHorizontallyBtn;

  @NonNull
  public final ImageButton zoomInBtn;

  private FragmentMirrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton cameraBtn, @NonNull ImageButton cameraFlipBtn,
      @NonNull TextView chronometer, @NonNull LinearLayout frame, @NonNull ImageView image,
      @NonNull ImageButton imageOrVideoBtn, @NonNull ImageButton lightBtn,
      @NonNull ImageButton moreBtn, @NonNull LinearLayout moreContainer,
      @NonNull PreviewView preview, @NonNull MaterialButton selectImageBtn,
      @NonNull LinearLayout selectPhotoContainer, @NonNull ImageButton splitBtn,
      @NonNull ImageButton turnCameraHorizontallyBtn, @NonNull ImageButton zoomInBtn) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.cameraFlipBtn = cameraFlipBtn;
    this.chronometer = chronometer;
    this.frame = frame;
    this.image = image;
    this.imageOrVideoBtn = imageOrVideoBtn;
    this.lightBtn = lightBtn;
    this.moreBtn = moreBtn;
    this.moreContainer = moreContainer;
    this.preview = preview;
    this.selectImageBtn = selectImageBtn;
    this.selectPhotoContainer = selectPhotoContainer;
    this.splitBtn = splitBtn;
    this.turnCameraHorizontallyBtn = turnCameraHorizontallyBtn;
    this.zoomInBtn = zoomInBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater does not turn the root's layout attributes into layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching happens only through the explicit addView below.
    // That call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMirrorBinding bind(@NonNull View rootView) {
    // Leaves the block as soon as a required view is missing; id then names that view.
    int id;
    // The ids are checked in this order, and the first missing one ends the search. For example,
    // if both lightBtn and zoomInBtn are absent, the message names lightBtn, because its check
    // comes first.
    missingId: {
      id = R.id.cameraBtn;
      // findChildViewById returns null rather than throwing when nothing matches, and each null
      // check below relies on this.
      ImageButton cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.cameraFlipBtn;
      ImageButton cameraFlipBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraFlipBtn == null) {
        break missingId;
      }

      id = R.id.chronometer;
      TextView chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.frame;
      LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageOrVideoBtn;
      ImageButton imageOrVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageOrVideoBtn == null) {
        break missingId;
      }

      id = R.id.lightBtn;
      ImageButton lightBtn = ViewBindings.findChildViewById(rootView, id);
      if (lightBtn == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.moreContainer;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      PreviewView preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.selectImageBtn;
      MaterialButton selectImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectImageBtn == null) {
        break missingId;
      }

      id = R.id.selectPhotoContainer;
      LinearLayout selectPhotoContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectPhotoContainer == null) {
        break missingId;
      }

      id = R.id.splitBtn;
      ImageButton splitBtn = ViewBindings.findChildViewById(rootView, id);
      if (splitBtn == null) {
        break missingId;
      }

      id = R.id.turnCameraHorizontallyBtn;
      ImageButton turnCameraHorizontallyBtn = ViewBindings.findChildViewById(rootView, id);
      if (turnCameraHorizontallyBtn == null) {
        break missingId;
      }

      id = R.id.zoomInBtn;
      ImageButton zoomInBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast needs the layout's root to be a
      // ConstraintLayout.
      return new FragmentMirrorBinding((ConstraintLayout) rootView, cameraBtn, cameraFlipBtn,
          chronometer, frame, image, imageOrVideoBtn, lightBtn, moreBtn, moreContainer, preview,
          selectImageBtn, selectPhotoContainer, splitBtn, turnCameraHorizontallyBtn, zoomInBtn);
    }
    // Reached only through a break. getResourceName turns the id into the form package:id/name,
    // for example rensavel.mirror:id/preview, so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
