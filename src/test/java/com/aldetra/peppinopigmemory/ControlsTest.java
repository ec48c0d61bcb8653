/*
 * Drives the game's activity through Harness with key presses and taps, and checks the sound
 * button, the back and menu keys, pause and resume, the share button, the popup's close button and
 * the texts under an empty language code. Each test starts from a fresh Harness built in launch().
 * Every key press is followed by a run of the main looper, so its effects are in place before the
 * asserts read the views.
 */
package com.aldetra.peppinopigmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    private Harness game;
    private main activity;

    @Before
    public void launch() throws Exception {
        // Every source gets media info with a 520 ms duration and no preparation delay, so the
        // shadow players accept any file the game hands them.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(520, 0));
        game = new Harness();
        activity = game.activity;
    }

    /**
     * Only ACTION_DOWN is sent. idle(0) runs the messages that are due without moving the clock
     * on.
     */
    private void key(int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        Harness.idle(0);
    }

    /**
     * Matches whole messages among all lines logged under the tag since the last
     * ShadowLog.clear(). Tests clear first so that older requests cannot satisfy the check.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void theSoundButtonSwitchesSoundOffAndOn() throws Exception {
        game.startLevel(1);
        game.tap(activity._imageaudio.getObject());
        assertEquals(0, activity._imageaudio.getTag());
        game.tap(activity._imageaudio.getObject());
        assertEquals(1, activity._imageaudio.getTag());
        // A third tap brings the tag back to the off state. The player must then stay out of
        // STARTED at the time-out, while PlayTest sees it started with the sound on.
        game.tap(activity._imageaudio.getObject());
        // With one second left, a second of looper time is enough to reach the time-out.
        main._timeleft = "1";
        Harness.idle(1000);
        assertEquals("Time out !!", Harness.text(activity._label1.getObject()));
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.player()).getState());
    }

    @Test
    public void backAndMenuKeysCloseChooserLeaveGameClosePopupAndExit() throws Exception {
        for (int keyCode : new int[]{KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
            // The chooser is opened again on each pass, so each key is tested on its own.
            game.tap(activity._imagep2.getObject());
            key(keyCode);
            assertFalse(activity._panellivelli.getVisible());
        }
        game.startLevel(1);
        key(KeyEvent.KEYCODE_BACK);
        assertTrue(activity._panelmenu.getVisible());

        // The popup is shown directly rather than by winning a level.
        activity._panelview2.setVisible(true);
        ShadowLog.clear();
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity._panelview2.getVisible());
        assertTrue(logged("AdViewWrapper", "LoadAd IAB_MRECT"));

        // From the menu with no popup open, the first back only arms the exit. The second shows
        // the closing label, finishes the activity and kills the process, which ShadowProcess
        // records.
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.isFinishing());
        key(KeyEvent.KEYCODE_BACK);
        String closing = Harness.text(activity._labelexit.getObject());
        // Only the start and end are checked; the quoted part in between is left open.
        assertTrue(closing, closing.startsWith("Closing \"") && closing.endsWith("\" in progress .."));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pauseStopsSoundTrackerWakeLockAndCountdownAndResumeTakesThemUp() throws Exception {
        game.startLevel(1);
        // A sound is playing first, so pause() has a STARTED player to stop.
        main._playsound("app.mp3");
        game.controller.pause();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(game.player()).getState());
        assertTrue(logged("AnalyticsTracker", "Stop"));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // While paused, three seconds pass and _l2 still shows the 40 that level 1 starts with.
        Harness.idle(3000);
        assertEquals("40", Harness.text(activity._l2.getObject()));

        ShadowLog.clear();
        // After resume the wake lock is held again and a banner ad is requested. One more second
        // moves _l2 from 40 to 39, so the countdown goes on from where it stopped.
        game.controller.resume();
        Harness.idle(0);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(logged("AdViewWrapper", "LoadAd BANNER"));
        Harness.idle(1000);
        assertEquals("39", Harness.text(activity._l2.getObject()));
    }

    @Test
    public void shareHidesTheMenuThenPutsAllBackWhenThePictureStopsAtItsHiddenField() throws Exception {
        game.tap(activity._imagep1.getObject());
        // The failure only shows as a line under the tag B4A naming NoSuchFieldException. No
        // activity is started, and every view that sharing hides is visible again.
        assertTrue(ShadowLog.getLogsForTag("B4A").stream().anyMatch(item -> item.msg.contains("NoSuchFieldException")));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity._panelmenu.getVisible());
        assertTrue(activity._imageview3.getVisible());
        assertTrue(activity._imageview4.getVisible());
        assertTrue(activity._admobpanel.getVisible());
        assertFalse(activity._panelwait.getVisible());
    }

    @Test
    public void closeHidesThePopupAndAsksForANewOne() throws Exception {
        activity._panelview2.setVisible(true);
        ShadowLog.clear();
        game.tap(activity._closeview2.getObject());
        assertFalse(activity._panelview2.getVisible());
        assertTrue(logged("AdViewWrapper", "LoadAd IAB_MRECT"));
    }

    @Test
    public void textsAreItalianWhereTheLanguageCodeIsEmpty() throws Exception {
        // The default locale is saved and restored in finally, so the later tests in the same JVM
        // keep theirs.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ROOT);
            // The Harness is built after the switch to Locale.ROOT, whose language code is empty,
            // so the activity picks its texts under that locale.
            main italian = new Harness().activity;
            String prompt = Harness.text(italian._labelgioca.getObject());
            assertTrue(prompt, prompt.startsWith("Premi \"") && prompt.endsWith("\" per iniziare una partita .."));
        } finally {
            Locale.setDefault(before);
        }
    }
}
