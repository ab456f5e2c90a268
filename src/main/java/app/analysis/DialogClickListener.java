/*
 * Dismisses the dialog on any button click unless built with action 8.
 */
package app.analysis;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int action;

    public DialogClickListener(int id) {
        this.action = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The action is fixed at construction and the clicked button is ignored.
        switch (action) {
            // leaves the dialog open
            case 8:
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
