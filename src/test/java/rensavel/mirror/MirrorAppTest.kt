/*
 * Runs the whole app under Robolectric on a two-camera device and checks each control through the
 * real views, CameraX state and logs. Every test first calls startApp, which registers the cameras
 * and a video encoder before the activity is built, then waits for the front camera to open.
 * CameraX answers on other threads, so helpers idle the main looper in short steps until a
 * condition holds. The After method shuts CameraX down so the next test gets a fresh provider.
 */
package rensavel.mirror

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector.LENS_FACING_BACK
import androidx.camera.core.CameraSelector.LENS_FACING_FRONT
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.navigation.findNavController
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowDrawable
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.StreamConfigurationMapBuilder
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Runs the app as it starts, with the camera device stood in by Robolectric's camera shadows. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class MirrorAppTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    /**
     * Permission must be granted before the activity is built, because MirrorCameraManager checks
     * it in its constructor; with grantCamera false the app is left to ask for it.
     */
    private fun startApp(grantCamera: Boolean = true) {
        if (grantCamera) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Registers camera "0" facing back and "1" facing front with the same characteristics, so
        // camera(facing) finds exactly one of each.
        for ((id, facing) in listOf("0" to CameraMetadata.LENS_FACING_BACK, "1" to CameraMetadata.LENS_FACING_FRONT)) {
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            Shadow.extract<ShadowCameraCharacteristics>(characteristics).apply {
                set(CameraCharacteristics.LENS_FACING, facing)
                set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
                set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
                set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f)
                set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME)
                val sizes = StreamConfigurationMapBuilder.newBuilder()
                // Gives each format from 0x21 to 0x23 one 1280x720 output size, the same size the
                // encoder below takes.
                for (format in 0x21..0x23) sizes.addOutputSize(format, Size(1280, 720))
                set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
            }
            shadowOf(app.getSystemService(CameraManager::class.java)).addCamera(id, characteristics)
        }
        // Describes one AVC encoder at 1280x720 with surface input, registered with the codec list
        // so video recording has an encoder to use.
        val capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720))
            .setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileHigh; level = CodecProfileLevel.AVCLevel51 }))
            .setIsEncoder(true).setColorFormats(intArrayOf(COLOR_FormatSurface)).build()
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("avc.encoder").setIsEncoder(true).setCapabilities(capabilities).build()
        )
        // setup() takes the activity through create, start and resume, so the navigation host and
        // its first fragment exist when it returns.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The camera opens only with permission; without it this wait would use up all its rounds.
        if (grantCamera) idleUntil { isOpen(LENS_FACING_FRONT) }
    }

    /**
     * Polls at most 1000 times. Each round idles 10 ms of main looper time and sleeps 10 ms of
     * real time so CameraX's background threads can post back, about 10 s of real time at worst.
     * It returns silently when time runs out, so the assert after it reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * Waits for the shared provider future, then picks the one camera with that facing; single
     * throws if none or more than one match.
     */
    private fun camera(facing: Int): CameraInfo {
        val provider = ProcessCameraProvider.getInstance(app)
        idleUntil { provider.isDone }
        return provider.get(1, TimeUnit.SECONDS).availableCameraInfos.single { it.lensFacing == facing }
    }

    /**
     * A null state, before the camera reports one, counts as not open.
     */
    private fun isOpen(facing: Int) = camera(facing).cameraState.value?.type == CameraState.Type.OPEN

    /**
     * Throws a NullPointerException at once when the id isn't in the current layout.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    private fun shown(id: Int) = view<View>(id).isShown

    private fun click(id: Int) {
        view<View>(id).performClick()
        // Idling runs the LiveData posts and other queued main-thread work, so the asserts see the
        // updated views.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Reads which drawable resource the background was made from, for comparison with R.drawable
     * ids.
     */
    private fun background(id: Int) = Shadow.extract<ShadowDrawable>(view<View>(id).background).createdFromResId

    private fun destination() = activity.findNavController(R.id.nav_host_fragment).currentDestination?.id

    @After
    fun shutDownCameraX() {
        // Waits for the shutdown to finish so one test's bound cameras don't carry into the next.
        val shutdown = ProcessCameraProvider.getInstance(app).get(1, TimeUnit.SECONDS).shutdownAsync()
        idleUntil { shutdown.isDone }
    }

    /**
     * Matches the text anywhere in any logged message, whether it comes from the app or from
     * CameraX.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { text in it.msg }

    @Test
    fun startShowsTheMirrorOnTheFrontCamera() {
        startApp()
        assertEquals(R.id.mirrorFragment, destination())
        assertTrue(isOpen(LENS_FACING_FRONT))
        assertFalse(isOpen(LENS_FACING_BACK))
    }

    @Test
    fun reviewRequestFailsWithoutPlayStoreAndTheAppGoesOn() {
        startApp()
        // Waits for the review request's completion log, then checks that no line mentions the
        // flow task and that the activity keeps running.
        idleUntil { logged("request task isComplete: true") }
        assertTrue(logged("request task isComplete: true"))
        assertFalse(logged("flow task"))
        assertFalse(activity.isFinishing)
    }

    /** A press shows [shows] with the [on] background, and a second press hides it again. */
    private fun assertToggles(button: Int, shows: Int, on: Int, off: Int) {
        click(button)
        assertTrue(shown(shows))
        assertEquals(on, background(button))
        click(button)
        assertFalse(shown(shows))
        assertEquals(off, background(button))
    }

    @Test
    fun lightShowsTheFrameAndASecondPressHidesIt() {
        startApp()
        assertToggles(R.id.lightBtn, R.id.frame, R.drawable.light_button_on, R.drawable.light_button_off)
    }

    @Test
    fun modeButtonSwitchesBetweenPhotoAndVideo() {
        startApp()
        click(R.id.imageOrVideoBtn)
        assertEquals(R.drawable.camera_selector_video, background(R.id.imageOrVideoBtn))
        // Video mode also swaps the camera button to its start-recording look.
        assertEquals(R.drawable.camera_button_video_start, background(R.id.cameraBtn))
        click(R.id.imageOrVideoBtn)
        assertEquals(R.drawable.camera_selector_image, background(R.id.imageOrVideoBtn))
        assertEquals(R.drawable.camera_button_image, background(R.id.cameraBtn))
    }

    @Test
    fun cameraButtonTakesAPictureInPhotoMode() {
        startApp()
        click(R.id.cameraBtn)
        assertTrue(logged("Issue the next TakePictureRequest"))
    }

    @Test
    fun cameraButtonRecordsInVideoModeAndASecondPressOrTheModeButtonStops() {
        startApp()
        click(R.id.imageOrVideoBtn)
        // Runs record-and-stop twice. Stopping with the camera button keeps video mode and the
        // start look. Stopping with the mode button returns to photo mode and the image look.
        val backTo = mapOf(R.id.cameraBtn to R.drawable.camera_button_video_start, R.id.imageOrVideoBtn to R.drawable.camera_button_image)
        for ((stop, button) in backTo) {
            // Clears the logs so the first round's "Video failed" can't satisfy the second round's
            // wait.
            ShadowLog.reset()
            click(R.id.cameraBtn)
            assertEquals(R.drawable.camera_button_video_stop, background(R.id.cameraBtn))
            click(stop)
            // Here the recording finalizes with an error, and the wait is for its log; the same
            // event posts an empty time label, which hides the chronometer.
            idleUntil { logged("Video failed") }
            assertTrue(logged("Video failed"))
            assertFalse(shown(R.id.chronometer))
            assertEquals(button, background(R.id.cameraBtn))
        }
    }

    @Test
    fun moreShowsTheSecondaryButtonsAndASecondPressHidesThem() {
        startApp()
        assertToggles(R.id.moreBtn, R.id.moreContainer, R.drawable.more_button_activated, R.drawable.more_button_disactivated)
    }

    @Test
    fun splitShowsThePickedImageBesideThePreview() {
        startApp()
        click(R.id.moreBtn)
        click(R.id.splitBtn)
        assertTrue(shown(R.id.selectPhotoContainer))
        assertEquals(R.drawable.split_button_activated, background(R.id.splitBtn))
        click(R.id.selectImageBtn)
        // The picker intent is captured rather than run, and its result is handed back by hand
        // with receiveResult.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // Picks a drawable through an android.resource URI, so the ImageView's drawable can be
        // checked by its resource id.
        val picked = Uri.parse("android.resource://rensavel.mirror/${R.drawable.light_button_on}")
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(R.drawable.light_button_on, Shadow.extract<ShadowDrawable>(view<ImageView>(R.id.image).drawable).createdFromResId)
        click(R.id.splitBtn)
        assertFalse(shown(R.id.selectPhotoContainer))
    }

    @Test
    fun zoomInZoomsTheFrontCameraAndASecondPressZoomsOut() {
        startApp()
        click(R.id.moreBtn)
        click(R.id.zoomInBtn)
        // 2 is the manager's zoom-in ratio; the camera's max digital zoom of 4 means coerceAtMost
        // leaves it at 2.
        assertEquals(2f, camera(LENS_FACING_FRONT).zoomState.value!!.zoomRatio)
        assertEquals(R.drawable.zoom_in_button_activated, background(R.id.zoomInBtn))
        click(R.id.zoomInBtn)
        assertEquals(1f, camera(LENS_FACING_FRONT).zoomState.value!!.zoomRatio)
        assertEquals(R.drawable.zoom_in_button_disactivated, background(R.id.zoomInBtn))
    }

    @Test
    fun turnFlipsThePreviewAndASecondPressFlipsItBack() {
        startApp()
        click(R.id.moreBtn)
        click(R.id.turnCameraHorizontallyBtn)
        // scaleX starts at 1, so one press gives -1 and a second press gives 1 again.
        assertEquals(-1f, view<View>(R.id.preview).scaleX)
        click(R.id.turnCameraHorizontallyBtn)
        assertEquals(1f, view<View>(R.id.preview).scaleX)
    }

    @Test
    fun cameraFlipOpensThePhotoCameraThatRotatesZoomsShootsAndCloses() {
        startApp()
        click(R.id.moreBtn)
        click(R.id.cameraFlipBtn)
        assertEquals(R.id.photoCameraFragment, destination())
        // The photo camera starts on the back lens, and each rotate press rebinds to the other
        // lens, so the test waits for each camera to open.
        idleUntil { isOpen(LENS_FACING_BACK) }
        assertTrue(isOpen(LENS_FACING_BACK))
        click(R.id.rotate)
        idleUntil { isOpen(LENS_FACING_FRONT) }
        assertTrue(isOpen(LENS_FACING_FRONT))
        click(R.id.rotate)
        idleUntil { isOpen(LENS_FACING_BACK) }
        assertTrue(isOpen(LENS_FACING_BACK))
        view<Slider>(R.id.zoomSlider).value = 0.5f
        // Compared within 0.01, since the value comes back through the camera's zoom state.
        assertEquals(0.5f, camera(LENS_FACING_BACK).zoomState.value!!.linearZoom, 0.01f)
        click(R.id.cameraBtn)
        assertTrue(logged("Issue the next TakePictureRequest"))
        click(R.id.close)
        assertEquals(R.id.mirrorFragment, destination())
    }

    @Test
    fun withoutPermissionTheAppAsksAndStartsTheCameraOnceGranted() {
        startApp(grantCamera = false)
        // Without permission the manager launches the request at construction; the shadow keeps it
        // so the test can answer later.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        click(R.id.moreBtn)
        click(R.id.zoomInBtn)
        // With no camera bound, onZoomInButtonClick returns true, as it does after zooming out,
        // and the button keeps its deactivated look.
        assertEquals(R.drawable.zoom_in_button_disactivated, background(R.id.zoomInBtn))
        click(R.id.cameraBtn)
        // With no bound camera the capture fails, and onError logs "Picture failed".
        idleUntil { logged("Picture failed") }
        assertTrue(logged("Picture failed"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Replays the permission answer to the activity, which passes it to the launcher
        // registered in MirrorCameraManager; a grant calls startCamera.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { isOpen(LENS_FACING_FRONT) }
        assertTrue(isOpen(LENS_FACING_FRONT))
    }
}
