// Stand-in for Crashlytics' custom-key store, whose private state the app reaches: s holds the
// keys, marked when changed; f saves marked keys.
package com.bumptech.glide;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicMarkableReference;

import crashkeys.KeyMap;

public class k_2 {

    public final AtomicMarkableReference<KeyMap> s = new AtomicMarkableReference<>(new KeyMap(), false);
    public Map<String, String> saved = new HashMap<>();

    public synchronized void f() {
        if (s.isMarked()) {
            saved = new HashMap<>(s.getReference());
            s.set(s.getReference(), false);
        }
    }
}
