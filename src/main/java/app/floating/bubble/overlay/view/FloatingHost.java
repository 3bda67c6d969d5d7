package app.floating.bubble.overlay.view;

import android.app.Service;

/** Owner of the floating windows; told when a bubble is dropped on the dismiss target. */
public interface FloatingHost {

    // A service host stops itself; its onDestroy removes the windows.
    default void onDismiss() {
        if (this instanceof Service) ((Service) this).stopSelf();
    }
}
