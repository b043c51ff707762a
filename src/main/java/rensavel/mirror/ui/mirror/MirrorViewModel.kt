/*
 * Holds the mirror screen's button states as LiveData and flips them in the click handlers. Each
 * handler reads the current value, or asks FrameSwitcher or MirrorCameraManager, and then posts
 * either the default state or an activated one with another drawable. The camera button state
 * lives in MirrorCameraManager. The image/video handler therefore writes both its own state and
 * the manager's, so the camera button's action stays in step with the selector.
 */
package rensavel.mirror.ui.mirror

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rensavel.mirror.R
import rensavel.mirror.camera.MirrorCameraManager
import rensavel.mirror.ui.mirror.uistates.CameraButtonUiState
import rensavel.mirror.ui.mirror.uistates.ImageOrVideoButtonUiState
import rensavel.mirror.ui.mirror.uistates.LightButtonUiState
import rensavel.mirror.ui.mirror.uistates.MoreButtonUiState
import rensavel.mirror.ui.mirror.uistates.SplitButtonUiState
import rensavel.mirror.ui.mirror.uistates.ZoomInButtonUiState
import rensavel.mirror.utils.FrameSwitcher

class MirrorViewModel(
    private val frameSwitcher: FrameSwitcher,
    private val cameraManager: MirrorCameraManager,
) : ViewModel() {
    /**
     * Unlike the other states, this one starts with no value, so observers receive nothing until
     * the first light button click.
     */
    private val internalLightButtonUiState = MutableLiveData<LightButtonUiState>()
    private val internalImageOrVideoButtonUiState = MutableLiveData(ImageOrVideoButtonUiState())
    private val internalMoreButtonUiState = MutableLiveData(MoreButtonUiState())
    private val internalSplitButtonUiState = MutableLiveData(SplitButtonUiState())
    private val internalZoomInButtonUiState = MutableLiveData(ZoomInButtonUiState())

    val lightButtonUiState: LiveData<LightButtonUiState> = internalLightButtonUiState
    val imageOrVideoButtonUiState: LiveData<ImageOrVideoButtonUiState> =
        internalImageOrVideoButtonUiState
    /**
     * This is read through from the camera manager on each access, and onImageOrVideoButtonClick
     * posts to that same LiveData.
     */
    val cameraButtonUiState: LiveData<CameraButtonUiState>
        get() = cameraManager.cameraButtonUiState
    val moreButtonUiState: LiveData<MoreButtonUiState> = internalMoreButtonUiState
    val splitButtonUiState: LiveData<SplitButtonUiState> = internalSplitButtonUiState
    val zoomInButtonUiState: LiveData<ZoomInButtonUiState> = internalZoomInButtonUiState

    /**
     * FrameSwitcher.switch() decides the state: true posts the default light_button_off
     * background, and false posts light_button_on.
     */
    fun onLightButtonClick() {
        if (frameSwitcher.switch()) {
            internalLightButtonUiState.postValue(LightButtonUiState())
        } else {
            internalLightButtonUiState.postValue(
                LightButtonUiState(
                    background = R.drawable.light_button_on
                )
            )
        }
    }

    fun onImageOrVideoButtonClick() {
        // Recording is stopped first, with fromButton = true, on every toggle in either direction.
        cameraManager.stopRecording(fromButton = true)
        // A null value counts as not video and falls to the video branch. For example,
        // isVideoButton true switches to image mode, and false switches to video.
        if (internalImageOrVideoButtonUiState.value?.isVideoButton == true) {
            // set image button
            internalImageOrVideoButtonUiState.postValue(ImageOrVideoButtonUiState())
            // The default CameraButtonUiState uses camera_button_image with isRecording false, and
            // its click takes a picture.
            cameraManager.cameraButtonUiState.postValue(
                CameraButtonUiState(onClick = {
                    cameraManager.takePicture()
                })
            )
        } else {
            // set video button
            internalImageOrVideoButtonUiState.postValue(
                ImageOrVideoButtonUiState(
                    background = R.drawable.camera_selector_video,
                    isVideoButton = true
                )
            )
            // In video mode the camera button shows camera_button_video_start, and its click
            // starts recording instead.
            cameraManager.cameraButtonUiState.postValue(
                CameraButtonUiState(
                    background = R.drawable.camera_button_video_start,
                    onClick = {
                        cameraManager.startRecording()
                    }
                )
            )
        }
    }

    /**
     * Toggles on isActivated: an activated button posts the default more_button_disactivated
     * state, and otherwise more_button_activated with isActivated true is posted.
     */
    fun onMoreButtonClick() {
        if (internalMoreButtonUiState.value?.isActivated == true) {
            internalMoreButtonUiState.postValue(
                MoreButtonUiState()
            )
        } else {
            internalMoreButtonUiState.postValue(
                MoreButtonUiState(
                    background = R.drawable.more_button_activated,
                    isActivated = true
                )
            )
        }
    }

    /**
     * This is the same toggle as the more button, using split_button_activated for the active
     * state.
     */
    fun onSplitButtonClick() {
        if (internalSplitButtonUiState.value?.isActivated == true) {
            internalSplitButtonUiState.postValue(SplitButtonUiState())
        } else {
            internalSplitButtonUiState.postValue(
                SplitButtonUiState(
                    background = R.drawable.split_button_activated,
                    isActivated = true
                )
            )
        }
    }

    /**
     * The camera manager performs the zoom step. A true result restores the default
     * zoom_in_button_disactivated background, and false shows zoom_in_button_activated.
     */
    fun onZoomInButtonClick() {
        if (cameraManager.onZoomInButtonClick()) {
            internalZoomInButtonUiState.postValue(ZoomInButtonUiState())
        } else {
            internalZoomInButtonUiState.postValue(
                ZoomInButtonUiState(
                    background = R.drawable.zoom_in_button_activated,
                )
            )
        }
    }
}
