/*
 * Builds the mirror screen. A MirrorCameraManager starts the front camera on the preview, and a
 * MirrorViewModel, given that manager and a FrameSwitcher for the light frame, takes the button
 * clicks. Each control's look comes back through LiveData, which the fragment observes with the
 * view lifecycle and copies into backgrounds and visibility. The recording time comes straight
 * from the camera manager. The binding must be inflated in onCreateView before onViewCreated
 * builds the manager on its preview.
 */
package rensavel.mirror.ui.mirror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import rensavel.mirror.camera.MirrorCameraManager
import rensavel.mirror.databinding.FragmentMirrorBinding
import rensavel.mirror.utils.FrameSwitcher

/** The mirror: the front camera's preview with its controls. */
class MirrorFragment : Fragment() {
    private lateinit var binding: FragmentMirrorBinding

    /**
     * Registered as a property so it exists before the fragment is created, as the result API
     * needs; a cancelled pick gives null and leaves the image as it was.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { binding.image.setImageURI(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentMirrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Made for each new view, so the camera binds to the current view lifecycle; the manager
        // asks for the camera permission itself.
        val cameraManager = MirrorCameraManager(this, binding.preview)
        val viewModel = MirrorViewModel(FrameSwitcher(binding.frame), cameraManager)

        binding.lightBtn.setOnClickListener { viewModel.onLightButtonClick() }
        binding.imageOrVideoBtn.setOnClickListener { viewModel.onImageOrVideoButtonClick() }
        binding.moreBtn.setOnClickListener { viewModel.onMoreButtonClick() }
        binding.splitBtn.setOnClickListener { viewModel.onSplitButtonClick() }
        binding.zoomInBtn.setOnClickListener { viewModel.onZoomInButtonClick() }
        binding.selectImageBtn.setOnClickListener { pickImage.launch("image/*") }
        binding.turnCameraHorizontallyBtn.setOnClickListener {
            // Negating scaleX mirrors the preview, so 1 becomes -1 and back, with no camera call.
            binding.preview.scaleX = -binding.preview.scaleX
        }
        binding.cameraFlipBtn.setOnClickListener {
            findNavController().navigate(MirrorFragmentDirections.actionMirrorFragmentToPhotoCameraFragment())
        }

        viewModel.lightButtonUiState.observe(viewLifecycleOwner) {
            binding.lightBtn.setBackgroundResource(it.background)
        }
        viewModel.imageOrVideoButtonUiState.observe(viewLifecycleOwner) {
            binding.imageOrVideoBtn.setBackgroundResource(it.background)
        }
        viewModel.cameraButtonUiState.observe(viewLifecycleOwner) { state ->
            binding.cameraBtn.setBackgroundResource(state.background)
            // The click action lives in the state, so each new state changes what the camera
            // button does, such as taking a picture or stopping a recording.
            binding.cameraBtn.setOnClickListener { state.onClick() }
        }
        viewModel.moreButtonUiState.observe(viewLifecycleOwner) {
            binding.moreBtn.setBackgroundResource(it.background)
            binding.moreContainer.isVisible = it.isActivated
        }
        viewModel.splitButtonUiState.observe(viewLifecycleOwner) {
            binding.splitBtn.setBackgroundResource(it.background)
            binding.selectPhotoContainer.isVisible = it.isActivated
        }
        viewModel.zoomInButtonUiState.observe(viewLifecycleOwner) {
            binding.zoomInBtn.setBackgroundResource(it.background)
        }
        // The manager posts the time from recording events and posts an empty state once the video
        // is finalized.
        cameraManager.timeLabelUiState.observe(viewLifecycleOwner) {
            binding.chronometer.text = it.time
            binding.chronometer.isVisible = it.isRunning
        }
    }
}
