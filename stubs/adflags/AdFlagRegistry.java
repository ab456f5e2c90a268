// Stand-in for the Mobile Ads SDK's flag registry: every flag reads false.
package adflags;

public final class AdFlagRegistry {
    public static final AdFlagRegistry instance = new AdFlagRegistry();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object read(String flag) {
            return Boolean.FALSE;
        }
    }
}
