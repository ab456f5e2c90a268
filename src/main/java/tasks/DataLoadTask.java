package tasks;

import android.os.Handler;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.analysis.AnalysisColourFragment;
import app.analysis.CombinationFragment;
import app.analysis.HistoryFragment;
import app.analysis.HotCoolFragment;
import app.analysis.LatestFragment;
import app.analysis.OddEvenFragment;
import model.CombinationItem;
import model.DrawRecord;

/**
 * Runs on a page's fetch thread: reads the page's XML feed, parses it into the records of its kind
 * and hands them to the page's UiHandler as the message object. A failed fetch or parse, or a feed
 * without records, reaches the handler as null ("no data").
 * Feed format: {@code <draws><draw date="2024-05-01" time="lunchtime" balls="1,2,3,4,5,6" booster="7"/></draws>}.
 */
public final class DataLoadTask implements Runnable {
    public final Object fragment;
    public final int kind;
    public final String url;

    public DataLoadTask(Object fragment, int kind, String url) {
        this.fragment = fragment;
        this.kind = kind;
        this.url = url;
    }

    /**
     * The one setting that points the app's fixed https URLs at this machine: when the system
     * property uk49s.server is set (e.g. http://127.0.0.1:8049), it replaces the URL's scheme and
     * host; otherwise the URL stays as written.
     */
    public static String resolve(String url) {
        String server = System.getProperty("uk49s.server");
        if (server == null) return url;
        return server + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    @Override
    public void run() {
        List records;
        try {
            records = load();
        } catch (Exception e) {
            records = null;
        }
        if (records != null && records.isEmpty()) records = null;
        Handler handler;
        switch (kind) {
            case 22:
                handler = ((HistoryFragment) fragment).uiHandler;
                break;
            case 18:
                handler = ((AnalysisColourFragment) fragment).handler;
                break;
            case 19:
                handler = ((CombinationFragment) fragment).handler;
                break;
            case 20:
                handler = ((HotCoolFragment) fragment).handler;
                break;
            case 21:
                handler = ((OddEvenFragment) fragment).uiHandler;
                break;
            default:
                handler = ((LatestFragment) fragment).handler;
                break;
        }
        handler.obtainMessage(kind, records).sendToTarget();
    }

    public List load() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(resolve(url)).openConnection();
        List records = new ArrayList();
        try (InputStream in = connection.getInputStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                switch (kind) {
                    // Analysis feeds (DataServer): <ball no count since/>, <row label values flags/>,
                    // <split odd even expected actual last/>.
                    case 18:
                    case 20:
                        if (parser.getName().equals("ball"))
                            records.add(new String[]{parser.getAttributeValue(null, "no"),
                                    parser.getAttributeValue(null, "count"), parser.getAttributeValue(null, "since")});
                        break;
                    case 19:
                        if (parser.getName().equals("row"))
                            records.add(new CombinationItem(parser.getAttributeValue(null, "label"),
                                    parser.getAttributeValue(null, "values"), parser.getAttributeValue(null, "flags")));
                        break;
                    case 21:
                        if (parser.getName().equals("split"))
                            records.add(new String[]{parser.getAttributeValue(null, "odd"), parser.getAttributeValue(null, "even"),
                                    parser.getAttributeValue(null, "expected"), parser.getAttributeValue(null, "actual"),
                                    parser.getAttributeValue(null, "last")});
                        break;
                    case 22:
                    case 23:
                        if (parser.getName().equals("draw")) {
                            String balls = parser.getAttributeValue(null, "balls") + "," + parser.getAttributeValue(null, "booster");
                            records.add(new DrawRecord(parser.getAttributeValue(null, "date"),
                                    parser.getAttributeValue(null, "time"), balls.split(",")));
                        }
                        break;
                }
            }
        } finally {
            connection.disconnect();
        }
        return records;
    }
}
