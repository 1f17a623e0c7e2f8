package com.zm.king.scan.ocr.ui.camera

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.ys.peaswalk.R
import com.ys.peaswalk.databinding.BdOcrActivityCameraBinding
import com.zm.common.util.ToastUtils
import com.zm.king.scan.network.Constant
import com.zm.king.scan.network.ModeDiscern
import com.zm.king.scan.ocr.ui.dialog.NetworkTipsDialog
import com.zm.king.scan.ocr.ui.livedata.CameraRefreshLiveData
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The scan screen, in three steps: take a photo or pick a picture from the album, crop it, then
 * confirm it. The confirmed picture is written to outputFilePath and recognised by the server
 * under the type chosen in the tabs; its answer opens the result screen.
 */
class CameraActivity : AppCompatActivity() {

    private lateinit var binding: BdOcrActivityCameraBinding
    private lateinit var outputFilePath: String
    private var aiType = Constant.AiType.advanced_general
    private var cropped: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BdOcrActivityCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The caller must pass outputFilePath; without it the screen throws on creation.
        outputFilePath = intent.getStringExtra(KEY_OUTPUT_FILE_PATH)!!
        // A missing extra gives 0, advanced_general; an index outside AiType's range throws.
        aiType = Constant.AiType.values()[intent.getIntExtra(KEY_SCAN_TYPE, 0)]
        // Only a general picture is cut with a free frame; it is the one kind the app scans.
        val general = intent.getStringExtra(KEY_CONTENT_TYPE) == CONTENT_TYPE_GENERAL
        binding.cropContainer.overlayView.visibility = if (general) View.VISIBLE else View.INVISIBLE

        // scan_type_names must list the types in AiType's order, since a tab's position is taken
        // as an ordinal.
        val typeNames = resources.getStringArray(R.array.scan_type_names)
        val typeTabs = listOf(binding.takePictureContainer.tlType2, binding.cropContainer.tlType1)
        for (tabs in typeTabs) {
            typeNames.forEachIndexed { i, name -> tabs.addTab(tabs.newTab().setText(name), i == aiType.ordinal) }
            // The listener is added after the tabs, so the initial selection doesn't fire it.
            tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    aiType = Constant.AiType.values()[tab.position]
                    // Selecting in the other row fires its listener too; the position check stops
                    // the two rows from selecting each other again and again.
                    typeTabs.forEach { other -> if (other.selectedTabPosition != tab.position) other.getTabAt(tab.position)?.select() }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }

        binding.ivBack.setOnClickListener { finish() }
        with(binding.takePictureContainer) {
            // Does nothing without an open camera; the crop step opens once the photo is decoded.
            takePhotoButton.setOnClickListener { cameraView.takePicture { showCrop(it) } }
            albumButton.setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CODE_PICK_IMAGE)
            }
            // The button shows the torch state toggleTorch reports, which is false when no camera
            // is open.
            lightButton.setOnClickListener { lightButton.isSelected = cameraView.toggleTorch() }
        }
        with(binding.cropContainer) {
            rotateButton.setOnClickListener {
                cropView.rotate()
                // The rotated picture is fitted anew, so the old frame would no longer lie over
                // the same part.
                overlayView.reset()
            }
            cancelButton.setOnClickListener { showTakePicture() }
            // Nothing happens when the frame lies wholly outside the picture and crop gives null.
            confirmButton.setOnClickListener { cropView.crop(overlayView.frame)?.let { showConfirm(it) } }
        }
        with(binding.confirmResultContainer) {
            cancelButton.setOnClickListener { showTakePicture() }
            confirmButton.setOnClickListener { recognise() }
        }
        // The result screen sets this to true on continue, bringing this screen back to its photo
        // step.
        CameraRefreshLiveData.observe(this) { if (it == true) showTakePicture() }
        showStep(binding.takePictureContainer.root)
    }

    override fun onStart() {
        super.onStart()
        // The camera is reopened only on the photo step; coming back to the crop or confirm step
        // keeps it closed.
        if (binding.takePictureContainer.root.visibility == View.VISIBLE) startCamera()
    }

    override fun onStop() {
        // Releases the camera while the screen is hidden.
        binding.takePictureContainer.cameraView.stop()
        super.onStop()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Other request codes, a cancelled pick or a result without a uri are ignored.
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != RESULT_OK || uri == null) return
        // Nothing happens when the stream can't be opened or the picture can't be decoded.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let { showCrop(it) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the camera permission is asked for, so only the first result counts; a denial
        // leaves the photo step without a preview.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) startCamera()
    }

    private fun startCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            binding.takePictureContainer.cameraView.start()
        } else {
            // The answer arrives in onRequestPermissionsResult, which calls this again once
            // granted.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_CODE_CAMERA)
        }
    }

    private fun showTakePicture() {
        showStep(binding.takePictureContainer.root)
        startCamera()
    }

    private fun showCrop(bitmap: Bitmap) {
        // The camera isn't held while the photo step is hidden.
        binding.takePictureContainer.cameraView.stop()
        binding.cropContainer.cropView.setBitmap(bitmap)
        // A new picture starts with the frame around the whole view.
        binding.cropContainer.overlayView.reset()
        showStep(binding.cropContainer.root)
    }

    private fun showConfirm(bitmap: Bitmap) {
        // Kept for recognise, which compresses this picture.
        cropped = bitmap
        binding.confirmResultContainer.displayImageView.setImageBitmap(bitmap)
        showStep(binding.confirmResultContainer.root)
    }

    /** The steps lie one over the other; the others stay laid out, so the crop view has its size. */
    private fun showStep(step: View) {
        for (view in listOf(binding.takePictureContainer.root, binding.cropContainer.root, binding.confirmResultContainer.root)) {
            view.visibility = if (view === step) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun recognise() {
        // The same JPEG bytes, quality 90, go to the file and, as Base64, to the server, so the
        // result screen shows what was recognised.
        val picture = ByteArrayOutputStream().also { cropped?.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        // Overwrites outputFilePath; the result screen reads the picture back from this path.
        File(outputFilePath).writeBytes(picture)
        val loading = NetworkTipsDialog.newInstance()
        loading.show(supportFragmentManager, "NetworkTipsDialog")
        // NO_WRAP keeps the Base64 on one line, without the line breaks DEFAULT puts every 76
        // characters.
        val base64 = Base64.encodeToString(picture, Base64.NO_WRAP)
        ModeDiscern.GoodsDiscern(base64, aiType, object : ModeDiscern.ResponseListener() {
            override fun onGeneralSuccess(name: String, dScore: Double) = answered(loading) {
                // No text is passed, so the result screen shows the name and score.
                ScanResultActivity.start(this@CameraActivity, outputFilePath, name, dScore, null)
            }

            override fun onTextSuccess(text: String) = answered(loading) {
                // The 0.0 score isn't shown: a non-null text makes the result screen show the
                // text.
                ScanResultActivity.start(this@CameraActivity, outputFilePath, null, 0.0, text)
            }

            // On failure the screen stays on the confirm step.
            override fun onFailed(err: String) = answered(loading) { ToastUtils.toast(err) }
        })
    }

    /** Answers may come on a network thread: they close the loading dialog on the main one. */
    private fun answered(loading: DialogFragment, then: () -> Unit) = runOnUiThread {
        // dismissAllowingStateLoss closes the dialog even after the activity's state is saved,
        // where dismiss would throw.
        loading.dismissAllowingStateLoss()
        then()
    }

    companion object {
        private const val KEY_OUTPUT_FILE_PATH = "outputFilePath"
        private const val KEY_CONTENT_TYPE = "contentType"
        private const val KEY_SCAN_TYPE = "scanType"
        private const val CONTENT_TYPE_GENERAL = "general"
        /**
         * The two request codes need only differ from each other and from other requests this
         * screen makes.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 100
        private const val REQUEST_CODE_CAMERA = 101
    }
}
