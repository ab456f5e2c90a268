package messagebar;

/** Small working replacement for Material's SnackbarManager.Callback: how the manager shows and dismisses a bar. */
public interface MessageBarCallback {
    void show();

    void dismiss(int event);
}
