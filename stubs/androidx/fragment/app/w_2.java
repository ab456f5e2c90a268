package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

/** Thin adapter: the activity type the app's fragments and MyApp name; every activity of the app is one. */
public class w_2 extends AppCompatActivity {
}
