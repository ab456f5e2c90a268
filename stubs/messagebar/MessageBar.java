package messagebar;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.R;
import com.google.android.material.snackbar.ContentViewCallback;

/**
 * Small working replacement for Material's Snackbar: the content goes into a real snackbar
 * layout, which the manager adds to the parent while the bar shows and removes when it is dismissed.
 */
public final class MessageBar {
    public static final int[] THEME_ATTRS = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    public final ViewGroup parent;
    public final ViewGroup view;
    public final AccessibilityManager accessibilityManager;
    public int duration;

    /**
     * Unlike Snackbar, show and dismiss add and remove the view at once on the calling thread,
     * with no slide or fade animation and no post through a handler.
     */
    public final MessageBarCallback managerCallback = new MessageBarCallback() {
        @Override
        public void show() {
            parent.addView(view);
            MessageBarManager.getInstance().onShown(this);
        }

        @Override
        public void dismiss(int event) {
            parent.removeView(view);
            MessageBarManager.getInstance().onDismissed(this);
        }
    };

    public MessageBar(Context context, ViewGroup parent, View content, ContentViewCallback contentViewCallback) {
        this.parent = parent;
        boolean styled = context.getTheme().resolveAttribute(R.attr.snackbarStyle, new TypedValue(), true);
        view = (ViewGroup) LayoutInflater.from(context).inflate(styled ? R.layout.mtrl_layout_snackbar
                : R.layout.design_layout_snackbar, parent, false);
        view.addView(content);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
