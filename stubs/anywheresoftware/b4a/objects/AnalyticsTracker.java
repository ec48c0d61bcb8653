// Plain stand-in for an analytics tracker: analytics services are not rebuilt here. It writes what it is given to the
// log.
package anywheresoftware.b4a.objects;

import android.util.Log;

import anywheresoftware.b4a.BA;

public class AnalyticsTracker {
    private static final String TAG = "AnalyticsTracker";

    public void Start(BA ba) {
        Log.i(TAG, "Start");
    }

    public void Stop(BA ba) {
        Log.i(TAG, "Stop");
    }

    public void TrackEvent(String category, String action, String label, long value) {
        Log.i(TAG, "TrackEvent " + category + " " + action + " " + label + " " + value);
    }

    public void Dispatch() {
        Log.i(TAG, "Dispatch");
    }
}
