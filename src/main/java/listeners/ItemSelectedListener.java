package listeners;

import android.view.View;
import android.widget.AdapterView;

import app.analysis.HistoryFragment;

/** Item-selected listener of the app's spinners; kind 3: the history page's order spinner. */
public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public ItemSelectedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 3: {
                // Entry 1 is draw order; a change is stored and the list loaded again.
                HistoryFragment fragment = (HistoryFragment) owner;
                if ((position == 1) != fragment.inDrawOrder) {
                    fragment.inDrawOrder = position == 1;
                    HistoryFragment.lastDrawOrder = position;
                    fragment.prefs.edit().putBoolean("InDrawOrder", fragment.inDrawOrder).apply();
                    fragment.loadHistory();
                }
                break;
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
