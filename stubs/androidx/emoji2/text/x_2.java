// Stand-in for Firebase Remote Config's settings and their builder (a sets the minimum fetch
// interval in seconds).
package androidx.emoji2.text;

public class x_2 {

    public long minimumFetchInterval;

    public x_2() {
    }

    public x_2(x_2 builder) {
        this.minimumFetchInterval = builder.minimumFetchInterval;
    }

    public x_2 a(long seconds) {
        minimumFetchInterval = seconds;
        return this;
    }
}
