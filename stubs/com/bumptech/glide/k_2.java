// Stand-in for Crashlytics' custom-key store, whose private state the app reaches: s holds the
// keys, marked when changed; f would save marked keys (the stand-in keeps them in memory only).
package com.bumptech.glide;

import java.util.concurrent.atomic.AtomicMarkableReference;

import crashkeys.KeyMap;

public class k_2 {

    public final AtomicMarkableReference<KeyMap> s = new AtomicMarkableReference<>(new KeyMap(), false);

    public void f() {
    }
}
