package io.dcloud.application;

import android.app.Application;

/**
 * Stand-in for the hybrid-app runtime's Application, whose engine is not rebuilt here: a plain
 * Application, so that ApplicationBase.onCreate runs as on a device.
 */
public class DCloudApplication extends Application {
}
