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

    private static Field queueHead;
    private static Field messageNext;

    // Runs the main looper's messages that are due now, so that the UI goes on while a sub waits.
    public static void DoEvents() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        try {
            if (queueHead == null) {
                queueHead = MessageQueue.class.getDeclaredField("mMessages");
                messageNext = Message.class.getDeclaredField("next");
                queueHead.setAccessible(true);
                messageNext.setAccessible(true);
            }
            MessageQueue queue = Looper.getMainLooper().getQueue();
            for (int i = 0; i < 100; i++) {
                Message msg;
                synchronized (queue) {
                    msg = (Message) queueHead.get(queue);
                    if (msg == null || msg.getTarget() == null || msg.getWhen() > SystemClock.uptimeMillis()) {
                        return;
                    }
                    queueHead.set(queue, messageNext.get(msg));
                    messageNext.set(msg, null);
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
