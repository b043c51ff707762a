/*
 * Shows the camera screen reached from the mirror: a MirrorCameraManager started on the back
 * camera, whose methods the shutter, rotate button and zoom slider call directly with no view
 * model. Close pops back to the mirror.
 */
package rensavel.mirror.ui.photocamera

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import rensavel.mirror.camera.MirrorCameraManager
import rensavel.mirror.databinding.FragmentPhotoCameraBinding

/** The photo camera: the back camera first, with its shutter, camera swap, zoom and close. */
class PhotoCameraFragment : Fragment() {
    private lateinit var binding: FragmentPhotoCameraBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPhotoCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cameraManager = MirrorCameraManager(this, binding.preview, CameraSelector.LENS_FACING_BACK)
        binding.cameraBtn.setOnClickListener { cameraManager.takePicture() }
        binding.rotate.setOnClickListener { cameraManager.switchCamera() }
        // Passes the slider value unchanged as linear zoom, so the slider's range decides the
        // zoom; 0.5 is halfway between none and the most.
        binding.zoomSlider.addOnChangeListener { _, value, _ -> cameraManager.setZoom(value) }
        binding.close.setOnClickListener { findNavController().popBackStack() }
    }
}
