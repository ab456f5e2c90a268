/*
 * Looks up Throwable.addSuppressed(Throwable) by reflection once, in the static initializer. It
 * exposes the result as addSuppressedMethod, which is null when the runtime has no such public
 * method.
 */
package reflect;

import java.lang.reflect.Method;

import checks.Checks;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method[] methods = Throwable.class.getMethods();
        Checks.checkValue("throwableMethods", methods);
        int length = methods.length;
        Method method;
        int index = 0;
        // Linear scan in which the first public method named addSuppressed with exactly one
        // Throwable parameter wins. Overloads with other parameter lists are skipped because cls
        // stays null or does not match.
        while (true) {
            if (index >= length) {
                // Reaching the end without a match stores null, so callers must check the field
                // before invoking it.
                method = null;
                break;
            } else {
                method = methods[index];
                boolean matches = false;
                if (Checks.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Checks.checkValue("it.parameterTypes", parameterTypes);
                    Class<?> cls = null;
                    if (parameterTypes.length == 1) {
                        cls = parameterTypes[0];
                    }
                    if (Checks.areEqual(cls, Throwable.class)) {
                        matches = true;
                    }
                }
                if (matches) {
                    break;
                } else {
                    index++;
                }
            }
        }
        addSuppressedMethod = method;
        // Scans for getSuppressed; the result is not kept.
        int methodCount = methods.length;
        int getterIndex = 0;
        while (true) {
            if (getterIndex >= methodCount) {
                break;
            } else {
                if (Checks.areEqual(methods[getterIndex].getName(), "getSuppressed")) {
                    break;
                } else {
                    getterIndex++;
                }
            }
        }
    }
}
