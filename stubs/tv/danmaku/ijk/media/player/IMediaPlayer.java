// Stand-in for ijkplayer's IMediaPlayer (not served by a registry): the files only pass it along.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
