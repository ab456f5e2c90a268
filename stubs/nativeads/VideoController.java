// Stand-in for the Mobile Ads SDK's video controller: t (guarded by s) is the video, F sets it,
// B takes the video lifecycle callbacks (the placeholder ads have no video to report on).
package nativeads;

public final class VideoController {
    public final Object s = new Object();
    public Object t;

    public void F(Object video) {
        synchronized (s) {
            t = video;
        }
    }

    public void B(Object callbacks) {
    }
}
