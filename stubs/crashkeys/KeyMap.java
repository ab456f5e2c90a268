// Stand-in for Crashlytics' custom keys map.
package crashkeys;

import java.util.HashMap;

public class KeyMap extends HashMap<String, String> {
}
