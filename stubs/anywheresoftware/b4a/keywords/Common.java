// Stand-in for the runtime's Common keywords that main calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Random;

public class Common {
    public static final Object Null = null;
    public static float Density = 1.0F;
    private static final Random random = new Random();

    // Runs the main looper's messages that are due now, so that the UI goes on while a sub waits.
    public static void DoEvents() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            for (int i = 0; i < 100; i++) {
                Message msg;
                synchronized (queue) {
                    msg = (Message) head.get(queue);
                    if (msg == null || msg.getTarget() == null || msg.getWhen() > SystemClock.uptimeMillis()) {
                        return;
                    }
                    head.set(queue, next.get(msg));
                    next.set(msg, null);
                }
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (ReflectiveOperationException e) {
            BA.LogInfo("DoEvents: " + e);
        }
    }

    public static int DipToCurrent(int dip) {
        return (int) (Density * dip);
    }

    // A random whole number from min up to, but not including, max.
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        bitmap.Initialize(dir, fileName);
        return bitmap;
    }

    // Finishes the current activity and ends the app's process.
    public static void ExitApplication() {
        Activity activity = BA.currentActivity.get();
        if (activity != null) {
            activity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
