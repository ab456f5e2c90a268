// Stand-in for the Mobile Ads SDK's native ad data: j() gives its media.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public final class li {
    public ch j() throws RemoteException {
        return new ch();
    }
}
