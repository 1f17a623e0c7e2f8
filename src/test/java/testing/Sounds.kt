package testing

import org.robolectric.shadows.ShadowMediaPlayer

/** Lets Robolectric's MediaPlayer accept any sound, and lists the players made from now on. */
fun recordPlayers(): List<ShadowMediaPlayer> {
    val players = mutableListOf<ShadowMediaPlayer>()
    ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    ShadowMediaPlayer.setCreateListener { _, shadow -> players.add(shadow) }
    return players
}
