package components;

/** Told when the Mobile Ads SDK has initialised; the app needs nothing done then. */
public final class AdsInitListener implements Runnable {
    @Override
    public void run() {
    }
}
