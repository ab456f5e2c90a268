package listeners;

import android.widget.CompoundButton;

import app.analysis.DrawFragment;

/** Checked-change listener of the app's toggles; kind 1: the random draw's toggle. */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 1: {
                // On: the balls shuffle; off: a new draw shows.
                DrawFragment fragment = (DrawFragment) owner;
                fragment.setAnimating(isChecked, fragment.ballViewList);
                break;
            }
        }
    }
}
