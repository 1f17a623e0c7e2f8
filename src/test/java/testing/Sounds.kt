package testing

import android.media.MediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer

/** Lets Robolectric's MediaPlayer accept any sound, and lists the players made from now on. */
fun recordPlayers(): List<MediaPlayer> {
    val players = mutableListOf<MediaPlayer>()
    // Any data source gets empty media info, so no sound file has to exist.
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
    return players
}
