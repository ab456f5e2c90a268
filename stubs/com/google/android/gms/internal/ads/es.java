// Stand-in for the Mobile Ads SDK's background executor: it runs the task at once.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class es {
    public static final Executor b = Runnable::run;
}
