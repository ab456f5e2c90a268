package app.analysis;

/** The Draw page's video lifecycle callbacks of its native ad's video; the page needs nothing done on them. */
public final class VideoCallbacks {
    public VideoCallbacks(DrawFragment fragment) {
    }
}
