package com.google.android.gms.internal.measurement;

import net.gallatia.uk49s.R;

/**
 * Ball images: the numbers 1..49 fall into seven colour groups of seven (1-7, 8-14, ... 43-49).
 * t holds each group's numbers as text; o gives the ball drawable of a number's group.
 */
public final class c_2 {
    public static c_2 instance;
    public static final int[] drawables = {R.drawable.ball_red, R.drawable.ball_blue, R.drawable.ball_green,
            R.drawable.ball_yellow, R.drawable.ball_purple, R.drawable.ball_orange, R.drawable.ball_brown};
    public final String[][] t = new String[7][7];

    public c_2() {
        for (int n = 1; n <= 49; n++) t[(n - 1) / 7][(n - 1) % 7] = String.valueOf(n);
    }

    public static c_2 k() {
        if (instance == null) instance = new c_2();
        return instance;
    }

    /** The drawable for a number 1..49 given as text. */
    public int o(String number) {
        return drawables[(Integer.parseInt(number) - 1) / 7];
    }
}
