// Plain stand-in for an ad view: ad services are not rebuilt here. It is a blank view where the ad goes, and it logs
// each request for an ad.
package anywheresoftware.b4a.admobwrapper;

import android.util.Log;
import android.view.View;

import anywheresoftware.b4a.BA;

public class AdViewWrapper {
    public static final Object SIZE_IAB_MRECT = "IAB_MRECT";
    private View view;
    private Object size;

    public void Initialize(BA ba, String eventName, String adUnitId) {
        Initialize2(ba, eventName, adUnitId, "BANNER");
    }

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        view = new View(ba.context);
        this.size = size;
    }

    public void LoadAd() {
        Log.i("AdViewWrapper", "LoadAd " + size);
    }

    public void BringToFront() {
        view.bringToFront();
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public View getObject() {
        return view;
    }
}
