// Stand-in for Firebase Remote Config's settings and their builder (a sets the minimum fetch
// interval in seconds; nothing is fetched, so it is not kept).
package androidx.emoji2.text;

public class x_2 {

    public x_2() {
    }

    public x_2(x_2 builder) {
    }

    public x_2 a(long seconds) {
        return this;
    }
}
