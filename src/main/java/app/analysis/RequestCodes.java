/*
 * Holds a single boxed Integer code shared across the app.
 */
package app.analysis;

public abstract class RequestCodes {
    public static final Integer AD_REQUEST_CODE = 206;
}
