// Stand-in for the runtime's ViewWrapper: a view bound to main under an event name; its place is read and written
// through its BALayout.LayoutParams.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
    public static int lastId;
    protected T view;
    protected String eventName;

    public T getObject() {
        return view;
    }

    // Binds a view made by a layout; it raises "<event>_click" only where main has that sub, so that a tap on a view
    // without one reaches the view beneath.
    public void innerInitialize(BA ba, String eventName, T view) {
        this.eventName = eventName.toLowerCase(BA.cul);
        this.view = view;
        view.setId(++lastId);
        if (ba.subExists(this.eventName + "_click")) {
            view.setOnClickListener(v -> ba.raiseEvent(this, this.eventName + "_click"));
        }
    }

    private BALayout.LayoutParams place() {
        return (BALayout.LayoutParams) view.getLayoutParams();
    }

    public void SetLayout(int left, int top, int width, int height) {
        view.setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }

    public int getLeft() {
        return place().left;
    }

    public void setLeft(int left) {
        place().left = left;
        view.requestLayout();
    }

    public int getTop() {
        return place().top;
    }

    public void setTop(int top) {
        place().top = top;
        view.requestLayout();
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return view.getLayoutParams().height;
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public boolean getVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    public Object getTag() {
        return view.getTag();
    }

    public void setTag(Object tag) {
        view.setTag(tag);
    }

    public void BringToFront() {
        view.bringToFront();
    }
}
