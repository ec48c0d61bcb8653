package com.aldetra.peppinopigmemory;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Launches main as the start does, from fresh statics, and drives it as a person would.
class Harness {
    final ActivityController<main> controller;
    final main activity;

    Harness() throws Exception {
        // main's statics outlive an activity in the same JVM, so each launch sets them back as a
        // new process would have them.
        main.isFirst = true;
        main.afterFirstLayout = false;
        main.mostCurrent = null;
        main.previousOne = null;
        // This field is not public, so it is set back through reflection like the statics above.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        // setup() runs create, start, postCreate, resume and makes the activity visible.
        controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        idle(0);
    }

    // Lets the main looper's clock run on, so that layouts, animations and timers proceed.
    static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
        // idleFor runs what falls due while the clock moves on; idle() then runs what those tasks
        // posted for now.
        shadowOf(getMainLooper()).idle();
    }

    // A finger's tap at the middle of the view, dispatched from the window's root.
    void tap(View view) {
        // Lets a view shown by the last step be laid out before its position is read.
        idle(20);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2F;
        float y = at[1] + view.getHeight() / 2F;
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // Both events carry the same time, so they make a tap, not a long press; window
        // coordinates match the decor view's.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    // Opens the level chooser from the menu and starts level n.
    void startLevel(int n) throws Exception {
        tap(activity._imagep2.getObject());
        tap(view("imagel" + n).getObject());
    }

    ImageViewWrapper view(String name) throws Exception {
        return (ImageViewWrapper) main.class.getField("_" + name).get(activity);
    }

    // Card 30 (whose cover has no handler: a tap reaches its face) and another with the same picture or a different one.
    int[] pair(boolean same) throws Exception {
        // The loop stops before 30, so card 30 is never paired with itself; the error is thrown
        // only when no card fits.
        for (int i = 1; i < 30; i++) {
            if (view("p30").getTag().equals(view("p" + i).getTag()) == same) {
                return new int[]{30, i};
            }
        }
        throw new AssertionError("no such pair");
    }

    // Taps the covers of two cards and waits for the turn's animation and the comparison.
    void turn(int[] cards) throws Exception {
        for (int card : cards) {
            tap(view("i" + card).getObject());
            idle(300);
        }
    }

    MediaPlayer player() throws Exception {
        Field player = MediaPlayerWrapper.class.getDeclaredField("player");
        player.setAccessible(true);
        return (MediaPlayer) player.get(activity._soundplayer);
    }

    static String text(TextView label) {
        return label.getText().toString();
    }
}
