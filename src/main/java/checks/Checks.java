package checks;

/** Null and equality checks used by reflect.ThrowableMethods. */
public final class Checks {
    /** Throws NullPointerException naming the expression when value is null. */
    public static void checkValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
