// Stand-in for the Mobile Ads SDK's native ad media: d() gives its video, here none.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class ch {
    public Object d() throws RemoteException {
        return null;
    }
}
