package prefs;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import android.content.Context;

import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;

import org.xmlpull.v1.XmlPullParser;

/** Small working replacement: hands on to androidx.preference's own (package-private) PreferenceInflater. */
public final class PrefsInflater {
    private final Object inflater;
    private final Method inflate;

    public PrefsInflater(Context context, PrefsManager manager) {
        try {
            Class<?> type = Class.forName("androidx.preference.PreferenceInflater");
            Constructor<?> constructor = type.getDeclaredConstructor(Context.class, PreferenceManager.class);
            constructor.setAccessible(true);
            inflater = constructor.newInstance(context, manager);
            inflate = type.getDeclaredMethod("inflate", XmlPullParser.class, PreferenceGroup.class);
            inflate.setAccessible(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The root inflated from the parser, attached to the manager. */
    public PreferenceGroup inflate(XmlPullParser parser) {
        try {
            // PreferenceManager.inflateFromResource can merge into a given screen; here the root
            // is always null, so the XML's own root group is returned.
            return (PreferenceGroup) inflate.invoke(inflater, parser, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
