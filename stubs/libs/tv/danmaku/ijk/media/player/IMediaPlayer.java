package tv.danmaku.ijk.media.player;

/** Stand-in for the ijkplayer library (not served): the media player GSYVideoManager hands out. */
public interface IMediaPlayer {
    /** Position in milliseconds. */
    long getCurrentPosition();
}
