package rensavel.mirror.camera

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.MediaStoreOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import rensavel.mirror.R
import rensavel.mirror.ui.mirror.uistates.CameraButtonUiState
import rensavel.mirror.ui.mirror.uistates.TimeLabelUiState
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Runs the camera on a fragment's preview with CameraX: preview, picture, video and zoom. Asks for
 * the camera permission when it is not granted and starts the camera once it is.
 *
 * @param fragment The [Fragment] whose view shows the preview.
 * @param previewView The [PreviewView] the preview is drawn on.
 * @param lensFacing The camera to start on, the front one for the mirror.
 */
class MirrorCameraManager(
    private val fragment: Fragment,
    private val previewView: PreviewView,
    private var lensFacing: Int = CameraSelector.LENS_FACING_FRONT,
) {
    private val context = fragment.requireContext()
    private val mainExecutor = ContextCompat.getMainExecutor(context)
    private val imageCapture = ImageCapture.Builder().build()
    private val videoCapture = VideoCapture.withOutput(Recorder.Builder().build())
    private var camera: Camera? = null
    private var recording: Recording? = null

    /** Starts in photo mode: the default background, and a click takes a picture. */
    val cameraButtonUiState = MutableLiveData(CameraButtonUiState(onClick = { takePicture() }))
    val timeLabelUiState = MutableLiveData(TimeLabelUiState())

    init {
        val requestPermission =
            fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) startCamera()
            }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            requestPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            val preview = Preview.Builder().build()
            preview.surfaceProvider = previewView.surfaceProvider
            val selector = CameraSelector.Builder().requireLensFacing(lensFacing).build()
            try {
                val provider = providerFuture.get()
                provider.unbindAll()
                camera = provider.bindToLifecycle(
                    fragment.viewLifecycleOwner, selector, preview, imageCapture, videoCapture
                )
            } catch (e: Exception) {
                Timber.e(e, "Camera binding failed")
            }
        }, mainExecutor)
    }

    /** Swaps the back and the front camera. */
    fun switchCamera() {
        lensFacing = if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            CameraSelector.LENS_FACING_FRONT
        } else {
            CameraSelector.LENS_FACING_BACK
        }
        startCamera()
    }

    /** Sets the zoom from 0 (none) to 1 (the camera's most). */
    fun setZoom(linearZoom: Float) {
        camera?.cameraControl?.setLinearZoom(linearZoom)
    }

    /** Zooms in when not zoomed and back out when zoomed; returns true when it zoomed back out. */
    fun onZoomInButtonClick(): Boolean {
        val zoomState = camera?.cameraInfo?.zoomState?.value ?: return true
        val zoomedIn = zoomState.zoomRatio > 1f
        camera?.cameraControl?.setZoomRatio(
            if (zoomedIn) 1f else ZOOM_IN_RATIO.coerceAtMost(zoomState.maxZoomRatio)
        )
        return zoomedIn
    }

    /** Saves a JPEG into the device's pictures. */
    fun takePicture() {
        val options = ImageCapture.OutputFileOptions.Builder(
            context.contentResolver,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            contentValues().apply { put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg") }
        ).build()
        imageCapture.takePicture(options, mainExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                Timber.d("Picture saved: ${output.savedUri}")
            }

            override fun onError(exception: ImageCaptureException) {
                Timber.e(exception, "Picture failed")
            }
        })
    }

    /** Records a video without sound into the device's movies, with its running time. */
    fun startRecording() {
        val options = MediaStoreOutputOptions.Builder(
            context.contentResolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        ).setContentValues(contentValues()).build()
        recording = videoCapture.output.prepareRecording(context, options).start(mainExecutor) { event ->
            when (event) {
                is VideoRecordEvent.Status -> {
                    val seconds = TimeUnit.NANOSECONDS.toSeconds(event.recordingStats.recordedDurationNanos)
                    timeLabelUiState.postValue(TimeLabelUiState("%02d:%02d".format(seconds / 60, seconds % 60)))
                }
                is VideoRecordEvent.Finalize -> {
                    if (event.hasError()) {
                        Timber.e(event.cause, "Video failed: ${event.error}")
                    } else {
                        Timber.d("Video saved: ${event.outputResults.outputUri}")
                    }
                    timeLabelUiState.postValue(TimeLabelUiState())
                }
            }
        }
        cameraButtonUiState.postValue(
            CameraButtonUiState(
                background = R.drawable.camera_button_video_stop,
                isRecording = true,
                onClick = { stopRecording(fromButton = true) }
            )
        )
    }

    /** Stops the running recording, if any; from the button, it goes back to starting one. */
    fun stopRecording(fromButton: Boolean) {
        val recording = recording ?: return
        recording.stop()
        this.recording = null
        if (fromButton) {
            cameraButtonUiState.postValue(
                CameraButtonUiState(
                    background = R.drawable.camera_button_video_start,
                    onClick = { startRecording() }
                )
            )
        }
    }

    private fun contentValues() = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, "mirror_${System.currentTimeMillis()}")
    }

    private companion object {
        const val ZOOM_IN_RATIO = 2f
    }
}
