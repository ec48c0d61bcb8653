// Stand-in for the runtime's PanelWrapper: a BALayout that holds views; raises "<event>_touch(action, x, y)" where
// main has that sub.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<BALayout> {
    @Override
    public void innerInitialize(BA ba, String eventName, BALayout view) {
        super.innerInitialize(ba, eventName, view);
        if (ba.subExists(this.eventName + "_touch")) {
            view.setOnTouchListener((v, e) -> {
                ba.raiseEvent(this, this.eventName + "_touch", e.getAction(), e.getX(), e.getY());
                return true;
            });
        }
    }

    public void AddView(View child, int left, int top, int width, int height) {
        view.addView(child, new BALayout.LayoutParams(left, top, width, height));
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
    }
}
