package configs

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * Loads a url, file or drawable id into this view with corners of [radius] px; [placeholder] and
 * [error] are drawable ids shown while it loads and when it fails.
 */
fun ImageView.load(url: Any?, placeholder: Int?, error: Int?, radius: Int) {
    // Glide's RoundedCorners rejects a radius of 0 or less, so radius must be at least 1.
    var options = RequestOptions.bitmapTransform(RoundedCorners(radius))
    // A null placeholder or error leaves that option unset.
    placeholder?.let { options = options.placeholder(it) }
    error?.let { options = options.error(it) }
    Glide.with(this).load(url).apply(options).into(this)
}
