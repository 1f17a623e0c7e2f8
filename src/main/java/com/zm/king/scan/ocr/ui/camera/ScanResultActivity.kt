package com.zm.king.scan.ocr.ui.camera

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ys.peaswalk.databinding.ActivityScanResultBinding
import com.zm.common.extensions.gone
import com.zm.king.scan.ocr.ui.livedata.CameraRefreshLiveData
import kotlin.math.roundToInt

/**
 * What the server recognised in the scanned picture: its name and score, or the text in it, which
 * can be copied. Continuing goes back to the camera screen to take another picture.
 */
class ScanResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityScanResultBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The picture is read back from the path the camera screen wrote; decodeFile gives null
        // when the file can't be read, leaving the background empty.
        binding.ivBg.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra(KEY_PICTURE)))
        val text = intent.getStringExtra(KEY_TEXT)
        // A null text means a name result, so the text box and copy button are hidden.
        if (text == null) {
            binding.tvName.text = intent.getStringExtra(KEY_NAME)
            // The score runs 0 to 1 and is shown as a rounded percent: 0.876 gives 88%.
            binding.tvPercent.text = "${(intent.getDoubleExtra(KEY_SCORE, 0.0) * 100).roundToInt()}%"
            binding.slTxt.gone()
            binding.tvCopy.gone()
        } else {
            binding.tvText.text = text
            binding.pnLayout.gone()
        }
        // Only reachable for a text result, as the button is hidden otherwise.
        binding.tvCopy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
            CopySuccessDialog.newInstance().show(supportFragmentManager, "CopySuccessDialog")
        }
        binding.tvContinueScan.setOnClickListener {
            // Tells the camera screen under this one to go back to its photo step before this one
            // closes.
            CameraRefreshLiveData.value = true
            finish()
        }
        binding.ivBack.setOnClickListener { finish() }
    }

    companion object {
        private const val KEY_PICTURE = "picture"
        private const val KEY_NAME = "name"
        private const val KEY_SCORE = "score"
        private const val KEY_TEXT = "text"

        /** Shows [name] with its [score] (0 to 1), or [text] when it isn't null. */
        fun start(context: Context, picture: String, name: String?, score: Double, text: String?) {
            context.startActivity(
                Intent(context, ScanResultActivity::class.java)
                    .putExtra(KEY_PICTURE, picture).putExtra(KEY_NAME, name)
                    .putExtra(KEY_SCORE, score).putExtra(KEY_TEXT, text)
            )
        }
    }
}
