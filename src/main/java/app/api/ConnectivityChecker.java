package app.api;

import drarolin.sloat.watchvideo.statusvideo.Model_cls.AppController;

/**
 * Whether the device is online, for screens that tell the user when it is not.
 */
public class ConnectivityChecker {

    public static boolean isConnected() {
        return AppController.hasNetwork();
    }
}
