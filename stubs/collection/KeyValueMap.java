// Stand-in for the map a Firebase message's data comes in: an ArrayMap whose entry count the
// service reads as the field size.
package collection;

import androidx.collection.ArrayMap;

import java.util.Map;

public class KeyValueMap extends ArrayMap<String, String> {

    public final int size;

    public KeyValueMap(Map<String, String> data) {
        putAll(data);
        size = size();
    }
}
