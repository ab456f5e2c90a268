/*
 * Runs one background post to the data server, chosen by kind. Only kind 8 has a case: it sends
 * params as a UTF-8 form body in a POST to the resolved url and logs the reply status. Any other
 * kind makes run do nothing. Exceptions from building, sending or reading the request are caught
 * and logged as a warning, so a failed registration does not escape run.
 */
package tasks;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.gallatia.uk49s.MyApp;

/**
 * Background posts to the data server; kind decides what each does.
 * 8: registers the messaging token: params (regid, lang, user) are posted as a form to url.
 */
public final class DataPostTask implements Runnable {
    public final MyApp app;
    public final String url;
    public final String params;
    public final int kind;

    public DataPostTask(MyApp app, String url, String params, int kind) {
        this.app = app;
        this.url = url;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 8:
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(DataLoadTask.resolve(url)).openConnection();
                    connection.setRequestMethod("POST");
                    // setDoOutput must be on before getOutputStream is called, or
                    // HttpURLConnection refuses to give a stream for the request body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(params.getBytes(StandardCharsets.UTF_8));
                    }
                    // Reading the response code completes the exchange with the server. A
                    // non-success status is only logged here and is not treated as a failure.
                    Log.d("MainActivity", "Token registration: " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.w("MainActivity", "Token registration failed", e);
                }
                break;
        }
    }
}
