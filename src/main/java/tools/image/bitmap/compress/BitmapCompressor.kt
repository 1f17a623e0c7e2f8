package tools.image.bitmap.compress

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

object BitmapCompressor {

    /**
     * [bitmap] as a JPEG of at most [maxBytes]: a lower quality first, then half the size, until it
     * fits or the image is one pixel.
     */
    fun compress(bitmap: Bitmap, maxBytes: Int): ByteArray {
        var image = bitmap
        while (true) {
            for (quality in 90 downTo 10 step 20) {
                val out = ByteArrayOutputStream()
                image.compress(Bitmap.CompressFormat.JPEG, quality, out)
                if (out.size() <= maxBytes || image.width == 1 && image.height == 1) return out.toByteArray()
            }
            image = Bitmap.createScaledBitmap(image, maxOf(1, image.width / 2), maxOf(1, image.height / 2), true)
        }
    }
}
