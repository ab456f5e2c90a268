// Stand-in for the Play services object wrapper that hands the activity to the ad SDK.
package wrappers;

public final class RemoteWrapper {
    public RemoteWrapper(Object object) {
    }
}
