package consent;

import android.content.Context;

import platform.NetworkStatus;

/** The pages' consent check: ads may be requested where the stored consent strings allow them. */
public final class ConsentManager {

    private final Context context;

    private ConsentManager(Context context) {
        this.context = context;
    }

    public static ConsentManager getInstance(Context context) {
        return new ConsentManager(context);
    }

    public boolean canRequestAds() {
        return NetworkStatus.getInstance(context).canShowAds();
    }
}
