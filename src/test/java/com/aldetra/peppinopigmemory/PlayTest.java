/*
 * Plays levels by tapping through Harness, from the level chooser to dealing, per-level limits,
 * the share button's place, matching and mismatching cards, winning under three network states,
 * losing on time or moves, and the counters' colours. A fresh Harness is built before each test.
 * To reach an end quickly, tests set main's statics _timeleft, _movesleft and _layoutmode and card
 * tags directly, then let the looper's clock run.
 */
package com.aldetra.peppinopigmemory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.View;

import java.net.InetAddress;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    private Harness game;
    private main activity;

    @Before
    public void launch() throws Exception {
        game = new Harness();
        activity = game.activity;
    }

    @Test
    public void playAndLogoOpenTheLevelChooser() throws Exception {
        for (String button : new String[]{"imagep2", "imagelogo"}) {
            // The chooser is hidden first, so the second button's tap must show it again on its
            // own.
            activity._panellivelli.setVisible(false);
            game.tap(game.view(button).getObject());
            assertTrue(button, activity._panellivelli.getVisible());
            assertEquals("Choose the level of difficulty !!", Harness.text(activity._labellivello.getObject()));
            for (int level = 1; level <= 4; level++) {
                assertTrue(game.view("imagel" + level).getVisible());
            }
        }
    }

    @Test
    public void aLevelDealsPairsAndRunsItsCountdown() throws Exception {
        game.startLevel(1);
        assertFalse(activity._panelmenu.getVisible());
        assertFalse(activity._panellivelli.getVisible());
        // The array is indexed by tag, with 16 slots so that values 1 to 15 fit. Thirty cards must
        // give each value exactly twice. A tag that is not an Integer fails the cast.
        int[] count = new int[16];
        for (int i = 1; i <= 30; i++) {
            assertTrue(game.view("p" + i).getVisible());
            assertTrue(game.view("i" + i).getVisible());
            count[(Integer) game.view("p" + i).getTag()]++;
        }
        for (int value = 1; value <= 15; value++) {
            assertEquals(2, count[value]);
        }
        // Level 1 starts with _l1 at 6 and _l2 at 40. One second later _l2 reads 39.
        assertEquals("6", Harness.text(activity._l1.getObject()));
        assertEquals("40", Harness.text(activity._l2.getObject()));
        Harness.idle(1000);
        assertEquals("39", Harness.text(activity._l2.getObject()));
    }

    @Test
    public void eachLevelHasItsLimitsAndTheShareButtonCoversNoCardOrCounter() throws Exception {
        // Each row holds the texts of _l1 and _l2 for one level.
        String[][] limits = {{"6", "40"}, {"11", "45"}, {"13", "50"}, {"18", "60"}};
        for (int level = 1; level <= 4; level++) {
            // startLevel taps _imagep2 on the menu, so the menu is brought back after each level.
            if (!activity._panelmenu.getVisible()) {
                main._showmenu(false);
            }
            // The ad band under the top bar (layout 1) or at the bottom (layout 2), each twice.
            main._layoutmode = 1 + level % 2;
            game.startLevel(level);
            assertEquals(limits[level - 1][0], Harness.text(activity._l1.getObject()));
            assertEquals(limits[level - 1][1], Harness.text(activity._l2.getObject()));
            Rect share = onScreen(activity._imagep1.getObject());
            assertTrue(activity._imagep1.getVisible());
            for (View covered : new View[]{activity._l1.getObject(), activity._l2.getObject()}) {
                // Rect.intersects needs a real overlap, so views that only share an edge with the
                // share button pass.
                assertFalse(Rect.intersects(share, onScreen(covered)));
            }
            for (int card = 1; card <= 30; card++) {
                assertFalse("card " + card, Rect.intersects(share, onScreen(game.view("i" + card).getObject())));
            }
        }
    }

    /**
     * Builds the view's rectangle from its place on screen and its measured size. The right and
     * bottom edges lie just outside the view.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aMatchingPairStaysOpenAndADifferentOneTurnsBackAtTheCostOfAMove() throws Exception {
        game.startLevel(4);
        // pair(false) gives card 30 and the first card whose tag differs from it. Level 4 starts
        // with 18 moves, so a mismatch leaves 17.
        int[] different = game.pair(false);
        game.turn(different);
        for (int card : different) {
            // Tag 0 after a mismatch and tag 2 after a match. assertSame checks that the exact
            // bitmap objects of main._framelist are shown.
            assertEquals(0, game.view("i" + card).getTag());
            assertSame(main._framelist.Get(0), game.view("i" + card).getBitmap());
            assertSame(main._framelist.Get(22), game.view("p" + card).getBitmap());
        }
        assertEquals("17", Harness.text(activity._l1.getObject()));

        int[] same = game.pair(true);
        game.turn(same);
        for (int card : same) {
            assertEquals(2, game.view("i" + card).getTag());
            assertSame(main._framelist.Get(23), game.view("p" + card).getBitmap());
        }
        // The matching pair leaves the count at 17, so a match costs no move.
        assertEquals("17", Harness.text(activity._l1.getObject()));
    }

    @Test
    public void turningTheLastPairWinsAndThePopupOpensOnlyOnline() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The connection info is set once. The loop then changes only its address and the mobile
        // data state.
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // Offline, then on Wi-Fi only, then on mobile data only.
        for (int network = 0; network < 3; network++) {
            shadowOf(wifi).setInetAddress(InetAddress.getByName(network == 1 ? "127.0.0.2" : "0.0.0.0"));
            shadowOf(activity.getSystemService(TelephonyManager.class)).setDataState(
                    network == 2 ? TelephonyManager.DATA_CONNECTED : TelephonyManager.DATA_DISCONNECTED);
            // The popup is hidden first, so seeing it afterwards means this win opened it.
            activity._panelview2.setVisible(false);
            game.startLevel(1);
            int[] last = game.pair(true);
            // Every other card is tagged 2 before the turn, so turning the last pair ends the
            // level.
            for (int i = 1; i <= 30; i++) {
                if (i != last[0] && i != last[1]) {
                    game.view("i" + i).setTag(2);
                }
            }
            game.turn(last);
            assertEquals("Great .. you win !!", Harness.text(activity._label1.getObject()));
            assertFalse(activity._panelvincita.getVisible());
            assertTrue(activity._panelmenu.getVisible());
            assertEquals(network > 0, activity._panelview2.getVisible());
        }
    }

    @Test
    public void runningOutOfMovesOrTimeLosesWithTheLosingSound() throws Exception {
        // Media info is set before any sound is played, so the losing sound can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(520, 0));
        game.startLevel(1);
        main._timeleft = "1";
        Harness.idle(1000);
        assertEquals("Time out !!", Harness.text(activity._label1.getObject()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.player()).getState());

        // The first player is stopped, so the second STARTED check must come from the loss on
        // moves.
        activity._soundplayer.Stop();
        game.startLevel(2);
        // With one move left, one mismatched pair uses it up.
        main._movesleft = "1";
        game.turn(game.pair(false));
        assertEquals("There are no moves available !!", Harness.text(activity._label1.getObject()));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(game.player()).getState());
        // With the menu hidden, a tap on a card's cover after the loss leaves its tag at 0.
        activity._panelmenu.setVisible(false);
        int[] next = game.pair(true);
        game.tap(game.view("i" + next[1]).getObject());
        assertEquals(0, game.view("i" + next[1]).getTag());
    }

    @Test
    public void countersTurnYellowUnderFortyAndDarkRedUnderTwentyPercent() throws Exception {
        game.startLevel(1);
        assertEquals(Color.BLACK, activity._l1.getObject().getCurrentTextColor());
        assertEquals(Color.BLACK, activity._l2.getObject().getCurrentTextColor());
        // Level 1 has 6 moves and 40 seconds. Two moves are about 33% and 15 seconds are 37.5%,
        // both under 40% and above 20%. Then one move, about 17%, and 8 seconds are set, and one
        // more second passes before the colours are read.
        main._movesleft = "2";
        main._timeleft = "15";
        Harness.idle(1000);
        assertEquals(Color.rgb(237, 215, 61), activity._l1.getObject().getCurrentTextColor());
        assertEquals(Color.rgb(237, 215, 61), activity._l2.getObject().getCurrentTextColor());
        main._movesleft = "1";
        main._timeleft = "8";
        Harness.idle(1000);
        assertEquals(Color.rgb(140, 0, 0), activity._l1.getObject().getCurrentTextColor());
        assertEquals(Color.rgb(140, 0, 0), activity._l2.getObject().getCurrentTextColor());
    }
}
