package androidx.activity;

/** String join: a StringBuilder holding the parts in order. */
public final class h_2 {
    public static StringBuilder v(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb;
    }
}
