package testing

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** A PNG file of the given size whose pixels [rgb] paints. */
fun picture(width: Int, height: Int, rgb: (x: Int, y: Int) -> Int): File {
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until height) for (x in 0 until width) image.setRGB(x, y, rgb(x, y))
    // The file is left for the caller. TYPE_INT_RGB drops any alpha that rgb returns.
    return File.createTempFile("picture", ".png").also { ImageIO.write(image, "png", it) }
}
