/*
 * Runs a card-matching memory game as a single Android activity on top of the BA runtime. The
 * Activity callbacks at the top create one process-wide BA, wait for the first layout, and then
 * raise named events such as activity_create, activity_resume, the _xxx_click handlers and the
 * _timerN_tick subs, which processBA dispatches by name. Nearly all state lives in static fields
 * shared by those subs and reached through mostCurrent, so mostCurrent must point at the live
 * instance before any sub runs. A round runs from _showmenu, to a level click, to _startgame and
 * _layoutcards, then to card taps in _oncardtap. Each tap's fade animation enables the flip timer,
 * _timer1_tick settles the pair, and _checkgamewon, which the one-second countdown also polls,
 * ends the round through _showresult. View tags carry game state: a card face holds its value, and
 * a cover holds 0 when hidden, 1 when turned and 2 when matched.
 */
package com.aldetra.peppinopigmemory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.AnalyticsTracker;
import anywheresoftware.b4a.objects.AnimationWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.phone.PhoneEvents;

import com.madelephantstudios.MESShareLibrary.MESShareLibrary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

public class main extends Activity implements B4AActivity {
    /**
     * Set to false in onCreate and to true by WaitForLayout once the root layout has a non-zero
     * width. WaitForLayout stops rescheduling itself as soon as this is true.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Set in onCreate and onResume and cleared in onPause. The static subs read every view wrapper
     * through it, and isAnyActivityVisible tests it for null.
     */
    public static main mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate that is
     * not the process's first finishes it, if it is still alive and is not the new instance.
     * onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created in the first onCreate of the process and kept across activity instances. Every event
     * sub is raised through it by name.
     */
    public static BA processBA;
    /**
     * True until the first afterFirstLayout completes. It is passed to activity_create, so the
     * one-time setup there runs once per process and not once per instance.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so that _process_globals runs only once per process, even
     * though afterFirstLayout calls it for every instance.
     */
    private static boolean processGlobalsRun = false;
    public static String _encodedtitletext = "";
    public static String _encodedsubtitletext = "";
    public static String _adunitid = "";
    public static String _popupadunitid = "";
    /**
     * Flip timer, ticking every 100 ms into _timer1_tick. It starts disabled and is enabled only
     * when a card's fade animation ends; the tick handler then disables it again.
     */
    public static Timer _fliptimer = null;
    /**
     * Slide timer, ticking every 100 ms into _timer2_tick, which moves the two side images on the
     * menu. It runs while the menu is up and is stopped by _startgame.
     */
    public static Timer _slidetimer = null;
    /**
     * Countdown timer, ticking every 1000 ms into _timer3_tick. It runs during play and is stopped
     * while a pair is being judged and when a result is shown.
     */
    public static Timer _countdowntimer = null;
    /**
     * Holds the 37 bitmaps loaded from the assets 0.png to 36.png. The list index equals the
     * number in the file name, and _image_get shows frames from it by that index.
     */
    public static List _framelist = null;
    public static Phone.PhoneId _phoneid = null;
    public static PhoneEvents _phoneevents = null;
    public static boolean _firstlaunch = false;
    public static boolean _adloaded = false;
    /**
     * A value of 1 places the ad strip directly under the top image; any other value places it at
     * the bottom of the screen. activity_create picks 1 or 2 at random.
     */
    public static int _layoutmode = 0;
    public static String[] _italiantexts = null;
    public static String[] _englishtexts = null;
    public static String _devicelanguage = "";
    /**
     * _showadpopup shows the popup only once _wincount has reached this value, which _globals sets
     * to 1.
     */
    public static int _startlevel = 0;
    /**
     * Incremented by _showresult after wins and after losses alike, so it counts finished rounds.
     */
    public static int _wincount = 0;
    public static int _fadeduration = 0;
    public static int _flipdelaymillis = 0;
    public static int _matchdelaymillis = 0;
    /**
     * The moves left and the seconds left are stored as text. They are parsed with
     * Double.parseDouble wherever they are compared or decremented, and the labels show the text
     * directly.
     */
    public static String _movesleft = "";
    public static String _timeleft = "";
    public static int _levelcount = 0;
    public static int _rowcount = 0;
    public static int _columncount = 0;
    public static String _lasttappedtext = "";
    /**
     * Number of distinct card values mixed in the first pass of _layoutcards. It is 15 by default,
     * from _globals.
     */
    public static int _paircount = 0;
    public static boolean _cardtouched = false;
    /**
     * Counts back presses toward exiting the app. It is reset whenever the menu or the level panel
     * opens and whenever a round starts.
     */
    public static int _tapcount = 0;
    /**
     * Holds +1 while the side images slide inward and -1 while they slide back. _timer2_tick flips
     * the sign at each end of the travel.
     */
    public static int _slidedirection = 0;
    /**
     * Number of cards turned in the current turn, from 0 to 2. _oncardtap refuses taps once it
     * reaches 2, and _timer1_tick resets it after judging a pair.
     */
    public static int _flippedcount = 0;
    public static int _currentlevel = 0;
    /**
     * Card values by board position, counted from 1, so index 0 is not used. _layoutcards fills it
     * and copies positions 1 to 30 into the face tags.
     */
    public static int[] _cardorder = null;
    /**
     * Starting limits of the round. _refreshscores divides the remaining moves and seconds by
     * these to get the percentages that pick the label colors.
     */
    public static int _timelimit = 0;
    public static int _moveslimit = 0;
    /**
     * Number of pairs on the board: 4, 8, 10 or 15, as set by the grid that _layoutcards lays out.
     * _checkgamewon compares it with the sum of the cover tags.
     */
    public static int _layoutcardcount = 0;
    /**
     * When false, the board keeps the mirrored order from _layoutcards, so each pair sits at
     * position n and at position n plus the pair count.
     */
    public static boolean _shuffleenabled = false;
    /**
     * True until _startgame runs. While it is true, the second back press exits the app.
     */
    public static boolean _introshown = false;
    /**
     * Set by activity_pause and cleared by activity_resume. The countdown timer keeps ticking, but
     * _timer3_tick skips the decrement while this is true.
     */
    public static boolean _paused = false;
    /**
     * Gates the fixed sound on the _isx, _idx, _l1 and _imagehouse clicks. _globals sets it to
     * false.
     */
    public static boolean _soundenabled = false;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cache whether the keypress and keyup subs exist. Each is looked up on the first key event of
     * that kind and reused afterwards.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public Phone.PhoneIntents _phoneintents = null;
    public AnalyticsTracker _analytics = null;
    public ImageViewWrapper _imagetop = null;
    public ImageViewWrapper _imagecenter = null;
    public ImageViewWrapper _imageview1 = null;
    public LabelWrapper _l1 = null;
    /**
     * Its tag works as the sound switch: 1 lets _playsound play and 0 mutes it. _imageaudio_click
     * flips the tag and swaps the image.
     */
    public ImageViewWrapper _imageaudio = null;
    public LabelWrapper _l2 = null;
    public ImageViewWrapper _isx = null;
    public ImageViewWrapper _n1 = null;
    public ImageViewWrapper _imagehouse = null;
    public ImageViewWrapper _idx = null;
    public ImageViewWrapper _n2 = null;
    public PanelWrapper _unusedpanel = null;
    public ImageViewWrapper _unusedimage = null;
    public PanelWrapper _admobpanel = null;
    public AdViewWrapper _admobview = null;
    /**
     * Its tag is 1 after the popup ad is received and 0 before loading or after a failure.
     */
    public AdViewWrapper _popupadview = null;
    public PanelWrapper _panelcenter = null;
    public Phone.PhoneWakeState _wakestate = null;
    public PanelWrapper _panelmenu = null;
    public ImageViewWrapper _imagelogo = null;
    public ImageViewWrapper _imagep2 = null;
    /**
     * Its tag is 0 until the first _showmenu fits the prompt text into it and 1 afterwards, so the
     * prompt is set only once.
     */
    public LabelWrapper _labelgioca = null;
    public MediaPlayerWrapper _soundplayer = null;
    public PanelWrapper _panelvincita = null;
    public ImageViewWrapper _imageview2 = null;
    public LabelWrapper _label1 = null;
    public ImageViewWrapper _imageview4 = null;
    public LabelWrapper _label2 = null;
    public PanelWrapper _panelexit2 = null;
    public PanelWrapper _panelexit = null;
    public LabelWrapper _labelexit = null;
    public PanelWrapper _panellivelli = null;
    public LabelWrapper _labellivello = null;
    public ImageViewWrapper _imagel3 = null;
    public ImageViewWrapper _imagel2 = null;
    public ImageViewWrapper _imagel1 = null;
    /**
     * Fade the first and the second turned cover in. Both use the event name animation, so either
     * one ending raises _animation_animationend.
     */
    public AnimationWrapper _cardanimation1 = null;
    public AnimationWrapper _cardanimation2 = null;
    /**
     * Face and cover of the first and second card turned in a turn. _oncardtap records them and
     * _timer1_tick compares and settles them.
     */
    public ImageViewWrapper _matchfirstcover = null;
    public ImageViewWrapper _matchfirstcard = null;
    public ImageViewWrapper _matchsecondcover = null;
    public ImageViewWrapper _matchsecondcard = null;
    /**
     * Card face views for positions 1 to 30. Each tag holds the card value that _layoutcards
     * assigns.
     */
    public ImageViewWrapper _p1 = null;
    public ImageViewWrapper _p2 = null;
    public ImageViewWrapper _p3 = null;
    public ImageViewWrapper _p4 = null;
    public ImageViewWrapper _p5 = null;
    public ImageViewWrapper _p6 = null;
    public ImageViewWrapper _p7 = null;
    public ImageViewWrapper _p8 = null;
    public ImageViewWrapper _p9 = null;
    public ImageViewWrapper _p10 = null;
    public ImageViewWrapper _p11 = null;
    public ImageViewWrapper _p12 = null;
    public ImageViewWrapper _p13 = null;
    public ImageViewWrapper _p14 = null;
    public ImageViewWrapper _p15 = null;
    public ImageViewWrapper _p16 = null;
    public ImageViewWrapper _p17 = null;
    public ImageViewWrapper _p18 = null;
    public ImageViewWrapper _p19 = null;
    public ImageViewWrapper _p20 = null;
    /**
     * Card cover views laid over the faces. The tag marks the state: 0 hidden, 1 turned, 2
     * matched.
     */
    public ImageViewWrapper _i1 = null;
    public ImageViewWrapper _i2 = null;
    public ImageViewWrapper _i3 = null;
    public ImageViewWrapper _i4 = null;
    public ImageViewWrapper _i5 = null;
    public ImageViewWrapper _i6 = null;
    public ImageViewWrapper _i7 = null;
    public ImageViewWrapper _i8 = null;
    public ImageViewWrapper _i9 = null;
    public ImageViewWrapper _i10 = null;
    public ImageViewWrapper _i11 = null;
    public ImageViewWrapper _i12 = null;
    public ImageViewWrapper _i13 = null;
    public ImageViewWrapper _i14 = null;
    public ImageViewWrapper _i15 = null;
    public ImageViewWrapper _i16 = null;
    public ImageViewWrapper _i17 = null;
    public ImageViewWrapper _i18 = null;
    public ImageViewWrapper _i19 = null;
    public ImageViewWrapper _i20 = null;
    public ProgressBarWrapper _progressbar1 = null;
    public ImageViewWrapper _p21 = null;
    public ImageViewWrapper _p22 = null;
    public ImageViewWrapper _p23 = null;
    public ImageViewWrapper _p24 = null;
    public ImageViewWrapper _p25 = null;
    public ImageViewWrapper _p26 = null;
    public ImageViewWrapper _p27 = null;
    public ImageViewWrapper _p28 = null;
    public ImageViewWrapper _p29 = null;
    public ImageViewWrapper _p30 = null;
    public ImageViewWrapper _i21 = null;
    public ImageViewWrapper _i22 = null;
    public ImageViewWrapper _i23 = null;
    public ImageViewWrapper _i24 = null;
    public ImageViewWrapper _i25 = null;
    public ImageViewWrapper _i26 = null;
    public ImageViewWrapper _i27 = null;
    public ImageViewWrapper _i28 = null;
    public ImageViewWrapper _i29 = null;
    public ImageViewWrapper _i30 = null;
    public ImageViewWrapper _imagel4 = null;
    public ImageViewWrapper _cardfacexx = null;
    public PanelWrapper _panelwait = null;
    public PanelWrapper _panelview2 = null;
    public ImageViewWrapper _closeview2 = null;
    /**
     * Its tag holds its current left offset while _timer2_tick slides it. _showmenu resets the tag
     * to 0 together with its left edge.
     */
    public ImageViewWrapper _imageview3 = null;
    public ImageViewWrapper _imagep1 = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Builds the process BA only on the first launch in the process. A later launch instead
        // finishes a paused instance still held in previousOne, so that only one instance of this
        // activity remains.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "com.aldetra.peppinopigmemory",
                    "com.aldetra.peppinopigmemory.main");
            processBA.loadHtSubs(getClass());
            // Records the screen density so that BALayout can scale dip-based sizes.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
                activity.finish();
            }
        }
        // requestFeature must run before setContentView below, because Android rejects it once
        // content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Clears the activity BA slot until afterFirstLayout builds one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // Defers all event raising until the layout has real dimensions, because the subs size
        // their views from the activity's width and height.
        BA.handler.postDelayed(new WaitForLayout(), 5L);
    }

    private void afterFirstLayout() {
        // Runs at most once per instance, after WaitForLayout. The mostCurrent check skips an
        // instance that was replaced or paused while it waited for layout.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "com.aldetra.peppinopigmemory",
                    "com.aldetra.peppinopigmemory.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Resets the counter ViewWrapper uses for generated view ids before this instance
            // creates its views.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the runtime is told about the process and this activity before the
            // normal create event is raised.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "com.aldetra.peppinopigmemory.main", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // Process globals such as the timers, the frame list and the ad ids are set once. The
            // per-instance globals that follow rebuild every view wrapper and reset the game
            // settings each time an instance is laid out.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            // activity_create receives isFirst, so _activity_create does its one-time setup only
            // on the first instance in the process.
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // The first resume is raised here because onResume ran before activityBA existed and
            // therefore posted nothing.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // invalidateOptionsMenu is looked up by reflection, so no direct reference
                        // to it is compiled into this class, and it is called only on API 11 and
                        // later.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // Menu items are collected lazily, and onCreateOptionsMenu turns them into real menu
        // entries.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stays false unless items were registered, so no options menu is shown when there are
        // none.
        boolean hasItems = false;
        super.onCreateOptionsMenu(menu);
        if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            // setShowAsAction is also called by reflection, and only for items
                            // flagged for the action bar.
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem,
                                    MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased with BA.cul before it becomes the prefix of the
                // raised click sub.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            hasItems = true;
        }
        return hasItems;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The sub is raised only when it exists, so focus changes cost nothing when no handler is
        // defined.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // On API 18 and later the back key is posted to the handler and reported as consumed
            // right away. When HandleKeyDelayed runs, it finishes the activity if the sub returns
            // false.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.keyCode = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys run the sub at once; when the sub does not handle the key, default
            // handling continues below.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            // A null result, meaning the sub returned nothing, is treated as handled.
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Skipped when the pause comes before afterFirstLayout has built _activity, so
        // activity_pause is never raised for an instance that saw no create.
        if (_activity != null) {
            Msgbox.dismiss(true);
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            // The sub receives isFinishing, which tells it whether the activity is closing or only
            // being paused.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            // Cleared so that ResumeMessage and isAnyActivityVisible see no current instance until
            // the next onResume.
            mostCurrent = null;
            // Only a paused instance that is still alive is remembered, so that a later onCreate
            // can finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout activityBA is still null and afterFirstLayout raises the resume
        // itself. Otherwise the resume is posted to run on a later handler pass.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
    }

    private static void initializeGlobals() {
        // Raises the globals sub by name, which rebuilds the per-instance view wrappers and resets
        // the game settings.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * True between an onResume and the next onPause of any instance.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Loads MainLayout into the activity. The view wrapper fields used below are expected to
        // be bound to the views it creates.
        mostCurrent._activity.LoadLayout("MainLayout", mostCurrent.activityBA);
        if (_firsttime) {
            _phoneevents.InitializeWithPhoneState(processBA, "", _phoneid);
        }
        // One-time setup for the process: phone events, texts, the sound player, the three timers,
        // the two fade animations and the card frames.
        if (_firsttime) {
            _introshown = true;
            // A tag of 1 on the audio image means sound is on, and a tag of 0 on the play label
            // means its prompt has not been fitted yet.
            mostCurrent._imageaudio.setTag(1);
            mostCurrent._labelgioca.setTag(0);
            _loadcardtexts();
            mostCurrent._soundplayer.Initialize2(processBA, "");
            // The event names Timer1, Timer2 and Timer3 route ticks to _timer1_tick, _timer2_tick
            // and _timer3_tick, and all three timers start disabled.
            _fliptimer.Initialize(processBA, "Timer1", 100L);
            _fliptimer.setEnabled(false);
            _slidetimer.Initialize(processBA, "Timer2", 100L);
            _slidetimer.setEnabled(false);
            _countdowntimer.Initialize(processBA, "Timer3", 1000L);
            _countdowntimer.setEnabled(false);
            // Fades from alpha 0 to 1 over _fadeduration, which _globals has already set to 150
            // ms, and runs once. Its end event, named animation, enables the flip timer.
            mostCurrent._cardanimation1.InitializeAlpha(mostCurrent.activityBA, "animation", 0.0F, 1.0F);
            mostCurrent._cardanimation1.setDuration(_fadeduration);
            mostCurrent._cardanimation1.setRepeatCount(0);
            mostCurrent._cardanimation1.setRepeatMode(AnimationWrapper.REPEAT_REVERSE);
            mostCurrent._cardanimation2.InitializeAlpha(mostCurrent.activityBA, "animation", 0.0F, 1.0F);
            mostCurrent._cardanimation2.setDuration(_fadeduration);
            mostCurrent._cardanimation2.setRepeatCount(0);
            mostCurrent._cardanimation2.setRepeatMode(AnimationWrapper.REPEAT_REVERSE);
            _framelist.Initialize();
            // Loads 0.png through 36.png, 37 bitmaps in all, so list index i holds i.png.
            for (int i = 0; i <= 36; i++) {
                CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
                _bmp.Initialize(File.getDirAssets(), "" + BA.NumberToString(i) + ".png");
                _framelist.Add(_bmp.getObject());
            }
        }
        // Everything from here runs on every create, because each new instance has fresh views.
        mostCurrent._panelwait.SetLayout(0, 0, mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
        // Stays false until the banner reports a received ad.
        _adloaded = false;
        mostCurrent._admobview.Initialize(mostCurrent.activityBA, "", _adunitid);
        mostCurrent._panelcenter.SetLayout(0, 0, mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
        mostCurrent._admobpanel.setColor(Colors.RGB(15, 15, 15));
        mostCurrent._admobpanel.AddView(mostCurrent._admobview.getObject(), 0, 0, mostCurrent._admobpanel.getWidth(),
                mostCurrent._admobpanel.getHeight());
        mostCurrent._panelview2.setVisible(false);
        mostCurrent._panelview2.SetLayout(0, 0, mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
        mostCurrent._popupadview.Initialize2(mostCurrent.activityBA, "", _popupadunitid, AdViewWrapper.SIZE_IAB_MRECT);
        // Centers a 300 by 250 dip popup ad. At 1080 px wide and density 3, 300 dip is 900 px, so
        // its left edge is (1080 - 900) / 2 = 90.
        mostCurrent._panelview2.AddView(mostCurrent._popupadview.getObject(),
                (int) ((mostCurrent._activity.getWidth() - Common.DipToCurrent(300)) / 2.0),
                (int) ((mostCurrent._activity.getHeight() - Common.DipToCurrent(250)) / 2.0), Common.DipToCurrent(300),
                Common.DipToCurrent(250));
        // Places the close image a sixth of the way across the panel, raised above the ad's top
        // edge by half of scaleheight(130).
        mostCurrent._closeview2.SetLayout((int) (mostCurrent._panelview2.getWidth() / 6.0),
                (int) ((mostCurrent._panelview2.getHeight() - Common.DipToCurrent(250)) / 2.0 - _scaleheight(130) / 2.0),
                _scalewidth(110), _scaleheight(65));
        mostCurrent._popupadview.BringToFront();
        // A tag of 0 marks the popup ad as not yet received.
        mostCurrent._popupadview.setTag(0);
        mostCurrent._popupadview.LoadAd();
        // Rnd excludes its upper bound, so this yields 1 or 2 and decides where the ad strip sits.
        _layoutmode = Common.Rnd(1, 3);
        mostCurrent._admobview.BringToFront();
        // Must come after _layoutmode is chosen, because the main screen layout depends on it.
        _layoutmainscreen();
        return "";
    }

    /**
     * Returns true to consume the key. For back, a false return makes HandleKeyDelayed finish the
     * activity.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        boolean _result = false;
        if (_keycode == KeyCodes.KEYCODE_MENU) {
            // The menu key closes the level panel and passes the key on. With no level panel open,
            // the key is consumed unless the result panel is showing.
            if (mostCurrent._panellivelli.getVisible()) {
                mostCurrent._panellivelli.setVisible(false);
                _tapcount = 0;
            } else if (!mostCurrent._panelvincita.getVisible()) {
                _result = true;
            }
        } else if (_keycode == KeyCodes.KEYCODE_BACK) {
            // Back first closes the popup ad panel and requests a fresh popup ad.
            if (mostCurrent._panelview2.getVisible()) {
                mostCurrent._panelview2.setVisible(false);
                mostCurrent._popupadview.LoadAd();
                _result = true;
            } else {
                if (mostCurrent._panellivelli.getVisible()) {
                    mostCurrent._panellivelli.setVisible(false);
                    _tapcount = 0;
                } else {
                    // Before the first round, the second back press exits, and every press is
                    // consumed.
                    if (_introshown) {
                        _tapcount++;
                        if (_tapcount == 2) {
                            _exitapp();
                        }
                        return true;
                    }
                    // With the menu open, the second back press exits.
                    if (mostCurrent._panelmenu.getVisible()) {
                        _tapcount++;
                        if (_tapcount == 2) {
                            _exitapp();
                        }
                    } else {
                        // During play at level 1, back opens the menu, and _showmenu resets
                        // _tapcount to 0.
                        if (_currentlevel == 1) {
                            _tapcount++;
                            if (_tapcount == 3) {
                                _exitapp();
                            }
                            _showmenu(false);
                            return true;
                        }
                        // At other levels presses add up, and the exit branches below return
                        // false.
                        _tapcount++;
                        if (_tapcount == 2 && _introshown) {
                            _exitapp();
                            return _result;
                        }
                        if (_tapcount == 3) {
                            _exitapp();
                            return _result;
                        }
                    }
                }
                // Any back press that reaches this point is consumed.
                _result = true;
            }
        }
        return _result;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        try {
            // Any exception from Stop is stored with setLastException, so the rest of the pause
            // still runs.
            mostCurrent._soundplayer.Stop();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        _adloaded = false;
        mostCurrent._analytics.Stop(mostCurrent.activityBA);
        Phone.PhoneWakeState.ReleaseKeepAlive();
        // The timers stay enabled; this flag alone keeps the countdown from decrementing while
        // paused.
        _paused = true;
        return "";
    }

    public static String _activity_resume() throws Exception {
        _paused = false;
        // Reloads the banner and re-arms the analytics and the keep-awake lock that pause
        // released.
        mostCurrent._admobview.LoadAd();
        mostCurrent._analytics.Start(mostCurrent.activityBA);
        Phone.PhoneWakeState.KeepAlive(processBA, true);
        // _globals sets _firstlaunch to true and it is cleared right below, so the menu and the
        // opening sound appear only on the first resume after each reset.
        if (_firstlaunch) {
            _trackevent("", _currenttimetext(), "-", 1L);
            _showmenu(false);
            _playsound("");
        }
        _firstlaunch = false;
        return "";
    }

    public static String _ad_failedtoreceivead(String _errorcode) throws Exception {
        // Requests a new banner at once after a failure. Because this handler runs on every
        // failure, the retries continue until an ad arrives.
        _adloaded = false;
        try {
            mostCurrent._admobview.LoadAd();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _ad_receivead() throws Exception {
        _adloaded = true;
        return "";
    }

    public static String _ad2_failedtoreceivead(String _errorcode) throws Exception {
        try {
            // Marks the popup ad as not received and requests another one right away.
            mostCurrent._popupadview.setTag(0);
            mostCurrent._popupadview.LoadAd();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _ad2_receivead() throws Exception {
        mostCurrent._popupadview.setTag(1);
        return "";
    }

    public static String _animation_animationend() throws Exception {
        // Shared by both fade animations. The flip timer then fires _timer1_tick after 100 ms.
        _fliptimer.setEnabled(true);
        return "";
    }

    public static String _playlevelsound(int _tagnumber) throws Exception {
        // Card values 1 to 16 play the sound file named by that number as text; any other value
        // plays a fixed default file.
        if (_tagnumber >= 1 && _tagnumber <= 16) {
            _playsound("" + BA.NumberToString(_tagnumber) + "");
        } else {
            _playsound("");
        }
        return "";
    }

    public static String _showmenu(boolean _moveback) throws Exception {
        // Toggles the menu. When the menu is hidden, this lays out and shows it along with the
        // level panel; otherwise it hides the menu. Both paths stop the flip and countdown timers
        // and start the slide timer.
        _fliptimer.setEnabled(false);
        _slidetimer.setEnabled(true);
        _countdowntimer.setEnabled(false);
        _tapcount = 0;
        if (!mostCurrent._panelmenu.getVisible()) {
            mostCurrent._imageview4.setVisible(true);
            mostCurrent._imageview3.setTag(0);
            // The menu fills the space between the top image and the ad strip: below the ad strip
            // in mode 1, and directly below the top image otherwise. In both cases its height is
            // the screen minus the top image minus the ad strip.
            if (_layoutmode == 1) {
                mostCurrent._panelmenu.SetLayout(0,
                        mostCurrent._admobpanel.getTop() + mostCurrent._admobpanel.getHeight(),
                        mostCurrent._activity.getWidth(),
                        mostCurrent._activity.getHeight() - mostCurrent._imagetop.getHeight()
                        - mostCurrent._admobpanel.getHeight());
                mostCurrent._panellivelli.SetLayout(0,
                        mostCurrent._admobpanel.getTop() + mostCurrent._admobpanel.getHeight(),
                        mostCurrent._activity.getWidth(),
                        mostCurrent._activity.getHeight() - mostCurrent._imagetop.getHeight()
                        - mostCurrent._admobpanel.getHeight());
            } else {
                mostCurrent._panelmenu.SetLayout(0, mostCurrent._imagetop.getHeight(), mostCurrent._activity.getWidth(),
                        mostCurrent._activity.getHeight() - mostCurrent._admobpanel.getHeight()
                        - mostCurrent._imagetop.getHeight());
                mostCurrent._panellivelli.SetLayout(0, mostCurrent._imagetop.getHeight(),
                        mostCurrent._activity.getWidth(),
                        mostCurrent._activity.getHeight() - mostCurrent._admobpanel.getHeight()
                        - mostCurrent._imagetop.getHeight());
            }
            mostCurrent._panellivelli.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "i32.png").getObject());
            mostCurrent._labellivello.SetLayout(_scalewidth(20), mostCurrent._panellivelli.getHeight() - _scaleheight(100),
                    mostCurrent._panellivelli.getWidth() - _scalewidth(20), _scaleheight(70));
            mostCurrent._progressbar1.setVisible(false);
            mostCurrent._imagel1.setVisible(true);
            mostCurrent._imagel2.setVisible(true);
            mostCurrent._imagel3.setVisible(true);
            mostCurrent._imagel4.setVisible(true);
            // Each level image is centered: its left is scalewidth(n) and its width is the panel
            // minus twice that. On a 1000 px panel, level 1 spans 400 to 600 and level 4 spans 230
            // to 770.
            mostCurrent._imagel1.SetLayout(_scalewidth(400), _scaleheight(60),
                    mostCurrent._panellivelli.getWidth() - _scalewidth(800), _scaleheight(90));
            mostCurrent._imagel2.SetLayout(_scalewidth(350), _scaleheight(200),
                    mostCurrent._panellivelli.getWidth() - _scalewidth(700), _scaleheight(100));
            mostCurrent._imagel3.SetLayout(_scalewidth(280), _scaleheight(370),
                    mostCurrent._panellivelli.getWidth() - _scalewidth(560), _scaleheight(110));
            mostCurrent._imagel4.SetLayout(_scalewidth(230), _scaleheight(540),
                    mostCurrent._panellivelli.getWidth() - _scalewidth(460), _scaleheight(120));
            _image_set(mostCurrent._imagel1, "", 0);
            _image_set(mostCurrent._imagel2, "", 0);
            _image_set(mostCurrent._imagel3, "", 0);
            _image_set(mostCurrent._imagel4, "", 0);
            _setfittedtext(mostCurrent._labellivello, _localizedtext(5), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
            mostCurrent._imagelogo.SetLayout(_scalewidth(50), _scaleheight(10),
                    mostCurrent._activity.getWidth() - _scalewidth(100), _scaleheight(400));
            mostCurrent._label2.SetLayout(mostCurrent._imagelogo.getLeft(),
                    mostCurrent._imagelogo.getTop() + mostCurrent._imagelogo.getHeight(),
                    mostCurrent._imagelogo.getWidth(), _scaleheight(40));
            _setfittedtext(mostCurrent._label2, _encodedsubtitletext + "" + _encodedtitletext, 40.0F, 5.0F,
                    Colors.RGB(255, 255, 255));
            // Places the second picture 100 thousandths of the width in from the right edge and 50
            // thousandths of the height below the logo.
            mostCurrent._imagep2.SetLayout(mostCurrent._activity.getWidth() - _scalewidth(312) - _scalewidth(100),
                    mostCurrent._imagelogo.getTop() + mostCurrent._imagelogo.getHeight() + _scaleheight(50),
                    _scalewidth(312), _scaleheight(208));
            // The two sliding images are a third of imagep1's size. One starts at the left edge,
            // and its mirror image starts at the right edge; _timer2_tick moves both from there.
            mostCurrent._imageview3.SetLayout(0,
                    (int) (mostCurrent._imagep1.getTop() + mostCurrent._imagep1.getHeight() / 3.0),
                    (int) (mostCurrent._imagep1.getWidth() / 3.0), (int) (mostCurrent._imagep1.getHeight() / 3.0));
            mostCurrent._imageview4.SetLayout(mostCurrent._activity.getWidth() - mostCurrent._imageview3.getWidth(),
                    (int) (mostCurrent._imagep1.getTop() + mostCurrent._imagep1.getHeight() / 3.0),
                    (int) (mostCurrent._imagep1.getWidth() / 3.0), (int) (mostCurrent._imagep1.getHeight() / 3.0));
            _slidetimer.setEnabled(true);
            mostCurrent._labelgioca.SetLayout(_scalewidth(20), mostCurrent._panelmenu.getHeight() - _scaleheight(100),
                    mostCurrent._activity.getWidth() - _scalewidth(20), _scaleheight(95));
            // The prompt is fitted only while the tag is still 0, that is, on the first call.
            if (mostCurrent._labelgioca.getTag().equals(0)) {
                _setfittedtext(mostCurrent._labelgioca, _localizedtext(1), 40.0F, 10.0F, Colors.RGB(51, 52, 153));
            }
            mostCurrent._labelgioca.setTag(1);
            mostCurrent._panelmenu.setVisible(true);
            // Pauses for 250 ms while still letting queued events run.
            _sleepmillis(250);
        } else {
            mostCurrent._panelmenu.setVisible(false);
            mostCurrent._imageview4.setVisible(false);
        }
        return "";
    }

    public static String _startgame(int _maxmoves, int _maxsecs) throws Exception {
        // Starts a round with the move and time limits of the chosen level. It resets the
        // counters, lays out the screen and the board, and starts the one-second countdown.
        _tapcount = 0;
        _introshown = false;
        _timelimit = _maxsecs;
        _moveslimit = _maxmoves;
        _movesleft = BA.NumberToString(_maxmoves);
        _timeleft = BA.NumberToString(_maxsecs);
        _flippedcount = 0;
        _setfittedtext(mostCurrent._labellivello, _localizedtext(6), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
        mostCurrent._imagel1.setVisible(false);
        mostCurrent._imagel2.setVisible(false);
        mostCurrent._imagel3.setVisible(false);
        mostCurrent._imagel4.setVisible(false);
        // _layoutmainscreen runs before _layoutcards because the card grid is measured from
        // imagecenter, which it positions.
        _layoutmainscreen();
        mostCurrent._imageview3.setVisible(false);
        mostCurrent._imageview4.setVisible(false);
        mostCurrent._panelmenu.setVisible(false);
        mostCurrent._panellivelli.setVisible(false);
        _slidetimer.setEnabled(false);
        _trackevent("" + _lasttappedtext, _currenttimetext(), "-", 1L);
        _layoutcards(_lasttappedtext);
        // Cards are enabled only after _layoutcards has set their value tags.
        _setcardsenabled(true);
        _slidetimer.setEnabled(false);
        _countdowntimer.setEnabled(true);
        mostCurrent._imagep1.setVisible(true);
        mostCurrent._imageview3.setVisible(true);
        return "";
    }

    public static String _playsound(String _filename) throws Exception {
        // Plays only while the audio image's tag is 1. Load or play failures are recorded and
        // otherwise ignored.
        if (mostCurrent._imageaudio.getTag().equals(1)) {
            try {
                mostCurrent._soundplayer.Load(File.getDirAssets(), _filename);
                mostCurrent._soundplayer.Play();
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    public static String _bmp_free(CanvasWrapper.BitmapWrapper _mybitmap) throws Exception {
        Reflection _r = new Reflection();
        try {
            _r.Target = _mybitmap.getObject();
            // Frees the bitmap's pixel memory by calling recycle through reflection; on Android
            // the bitmap must not be drawn again after that.
            _r.RunMethod("recycle");
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _oncardtap(ImageViewWrapper _cardface, ImageViewWrapper _cardcover) throws Exception {
        // Accepts a tap only on a cover that is neither turned (tag 1) nor matched (tag 2), only
        // while fewer than two cards are turned, and only while both moves and seconds remain.
        if (!_cardcover.getTag().equals(1) && !_cardcover.getTag().equals(2) && _flippedcount < 2) {
            if (!(Double.parseDouble(_movesleft) <= 0.0)) {
                if (!(Double.parseDouble(_timeleft) <= 0.0)) {
                    // Marks this cover as turned first, so a repeated tap on it is refused.
                    _cardcover.setTag(1);
                    // The face shows frame 21 and keeps its card value as its tag.
                    _image_get(_cardface, 21, (int) BA.ObjectToNumber(_cardface.getTag()));
                    _flippedcount++;
                    // All cards stay disabled until _timer1_tick settles the turn and re-enables
                    // them.
                    _setcardsenabled(false);
                    _playlevelsound((int) BA.ObjectToNumber(_cardface.getTag()));
                    // The first card is stored for later comparison. Its fade still triggers the
                    // flip timer, but with only one card counted that tick just re-enables the
                    // cards and restarts the countdown.
                    if (_flippedcount == 1) {
                        mostCurrent._matchfirstcard = _cardface;
                        mostCurrent._matchfirstcover = _cardcover;
                        mostCurrent._cardanimation1.Start(_cardcover.getObject());
                    } else if (_flippedcount == 2) {
                        mostCurrent._matchsecondcard = _cardface;
                        mostCurrent._matchsecondcover = _cardcover;
                        mostCurrent._cardanimation2.Start(_cardcover.getObject());
                    }
                    // The cover shows the frame whose index equals the card value, so value 7
                    // shows 7.png, and tag 1 keeps it marked as turned.
                    _image_get(_cardcover, (int) BA.ObjectToNumber(_cardface.getTag()), 1);
                }
            }
        }
        return "";
    }

    public static String _exitapp() throws Exception {
        // Stops all three timers and shows a full-screen exit panel with text 4 for three seconds
        // while events still run, then ends the process. A failure while showing the panel is
        // recorded, and the exit still happens.
        _fliptimer.setEnabled(false);
        _slidetimer.setEnabled(false);
        _countdowntimer.setEnabled(false);
        Common.DoEvents();
        try {
            _trackevent("", _currenttimetext(), "-", 1L);
            mostCurrent._panelexit2.SetLayout(0, 0, mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
            // The message strip starts at half the screen height and is a twentieth of the screen
            // tall.
            mostCurrent._panelexit.SetLayout(0, (int) (mostCurrent._activity.getHeight() / 2.0),
                    mostCurrent._activity.getWidth(), (int) (mostCurrent._activity.getHeight() / 20.0));
            mostCurrent._labelexit.SetLayout(0, 0, mostCurrent._panelexit.getWidth(),
                    mostCurrent._panelexit.getHeight());
            _setfittedtext(mostCurrent._labelexit, _localizedtext(4), 40.0F, 10.0F, Colors.RGB(255, 255, 255));
            mostCurrent._panelexit2.setVisible(true);
            mostCurrent._panelexit.setVisible(true);
            Common.DoEvents();
            _sleepmillis(3000);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        Common.ExitApplication();
        return "";
    }

    public static String _closeview2_click() throws Exception {
        // Closes the popup panel and preloads the next popup ad.
        mostCurrent._panelview2.setVisible(false);
        mostCurrent._popupadview.LoadAd();
        return "";
    }

    public static boolean _checkgamewon() throws Exception {
        // Returns true when the round is over, either as a win or because moves or time have run
        // out, and shows the result in both cases. It returns false while play continues.
        boolean _result = false;
        if (!(Double.parseDouble(_movesleft) <= 0.0)) {
            if (!(Double.parseDouble(_timeleft) <= 0.0)) {
                // Matched covers carry tag 2, so a finished board sums to four times the pair count.
                int _totalscore = (int) (BA.ObjectToNumber(mostCurrent._i1.getTag())
                        + BA.ObjectToNumber(mostCurrent._i2.getTag())
                        + BA.ObjectToNumber(mostCurrent._i3.getTag())
                        + BA.ObjectToNumber(mostCurrent._i4.getTag())
                        + BA.ObjectToNumber(mostCurrent._i5.getTag())
                        + BA.ObjectToNumber(mostCurrent._i6.getTag())
                        + BA.ObjectToNumber(mostCurrent._i7.getTag())
                        + BA.ObjectToNumber(mostCurrent._i8.getTag())
                        + BA.ObjectToNumber(mostCurrent._i9.getTag())
                        + BA.ObjectToNumber(mostCurrent._i10.getTag())
                        + BA.ObjectToNumber(mostCurrent._i11.getTag())
                        + BA.ObjectToNumber(mostCurrent._i12.getTag())
                        + BA.ObjectToNumber(mostCurrent._i13.getTag())
                        + BA.ObjectToNumber(mostCurrent._i14.getTag())
                        + BA.ObjectToNumber(mostCurrent._i15.getTag())
                        + BA.ObjectToNumber(mostCurrent._i16.getTag())
                        + BA.ObjectToNumber(mostCurrent._i17.getTag())
                        + BA.ObjectToNumber(mostCurrent._i18.getTag())
                        + BA.ObjectToNumber(mostCurrent._i19.getTag())
                        + BA.ObjectToNumber(mostCurrent._i20.getTag())
                        + BA.ObjectToNumber(mostCurrent._i21.getTag())
                        + BA.ObjectToNumber(mostCurrent._i22.getTag())
                        + BA.ObjectToNumber(mostCurrent._i23.getTag())
                        + BA.ObjectToNumber(mostCurrent._i24.getTag())
                        + BA.ObjectToNumber(mostCurrent._i25.getTag())
                        + BA.ObjectToNumber(mostCurrent._i26.getTag())
                        + BA.ObjectToNumber(mostCurrent._i27.getTag())
                        + BA.ObjectToNumber(mostCurrent._i28.getTag())
                        + BA.ObjectToNumber(mostCurrent._i29.getTag())
                        + BA.ObjectToNumber(mostCurrent._i30.getTag()));
                // Each pair count has its own expected sum: 4 pairs give 16, 8 give 32, 10 give 40
                // and 15 give 60. A turned but unmatched cover adds only 1, so it cannot complete
                // a sum.
                if (_layoutcardcount == 10 && _totalscore == 40 || _layoutcardcount == 8 && _totalscore == 32
                        || _layoutcardcount == 4 && _totalscore == 16 || _layoutcardcount == 15 && _totalscore == 60) {
                    _showresult(true);
                    _result = true;
                }
                return _result;
            }
        }
        // Out of moves or time: shows the loss result and reports the round as over, so the caller
        // does not restart the countdown.
        _showresult(false);
        return true;
    }

    public static String _shareapp() throws Exception {
        // Captures the screen into a bitmap, saves it as gamefoto.png in the external default
        // folder and hands it to the share library. It returns that folder, or an empty string if
        // a step before the folder lookup fails.
        Reflection _r = new Reflection();
        Reflection _methodreflection = new Reflection();
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        CanvasWrapper _canvas = new CanvasWrapper();
        MESShareLibrary _share = new MESShareLibrary();
        String _pathlocalfile = "";
        try {
            _r.Target = _r.GetActivityBA(processBA);
            _r.Target = _r.GetField("");
            // The bitmap matches the activity's size so that the whole view fits into it.
            _bmp.InitializeMutable(mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
            _canvas.Initialize2(_bmp.getObject());
            Object[] _parameters = new Object[1];
            String[] _classes = new String[1];
            // The wait panel is hidden during the draw so that it does not appear in the image,
            // and it is shown again right after.
            mostCurrent._panelwait.setVisible(false);
            _methodreflection.Target = _canvas;
            // Takes the Android Canvas held in CanvasWrapper's canvas field, because the draw
            // method invoked below expects that type.
            _methodreflection.Target = _methodreflection.GetField("canvas");
            _parameters[0] = _methodreflection.Target;
            _classes[0] = "android.graphics.Canvas";
            // Draws the current screen into the bitmap.
            _r.RunMethod4("draw", _parameters, _classes);
            mostCurrent._panelwait.setVisible(true);
            _pathlocalfile = File.getDirDefaultExternal();
            File.OutputStreamWrapper _outp = File.OpenOutput(_pathlocalfile, "gamefoto.png", false);
            try {
                // PNG is lossless, so Android ignores the quality value of 80.
                _bmp.WriteToStream(_outp.getObject(), 80, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
            } finally {
                // Closed in finally, so the file stream is released even if writing fails.
                _outp.Close();
            }
            try {
                String _sharetext = _localizedtext(9);
                // Sharing errors are caught separately, so the folder path is still returned.
                _share.sharebinary(mostCurrent.activityBA, "file://" + _pathlocalfile + "/gamefoto.png", "image/png",
                        _encodedsubtitletext, _sharetext);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return _pathlocalfile;
    }

    public static String _getdevicelanguage() throws Exception {
        Reflection _r = new Reflection();
        // Calls Locale.getDefault().getLanguage() through reflection, which gives a lowercase ISO
        // 639 code such as it or en.
        _r.Target = _r.RunStaticMethod("java.util.Locale", "getDefault",
                (Object[]) Common.Null, (String[]) Common.Null);
        return BA.ObjectToString(_r.RunMethod("getLanguage"));
    }

    public static int _scalewidth(int _width) throws Exception {
        // Maps thousandths of the center panel's width to pixels, truncating the result. On a 1080
        // px panel, 281 becomes 1080 * 281 / 1000 = 303.48, so 303.
        return (int) (mostCurrent._panelcenter.getWidth() * _width / 1000.0);
    }

    public static int _scaleheight(int _height) throws Exception {
        // Same mapping for height: on a 1920 px panel, 79 becomes 151.68, so 151.
        return (int) (mostCurrent._panelcenter.getHeight() * _height / 1000.0);
    }

    public static String _localizedtext(int _textindex) throws Exception {
        String _stringtext;
        // Picks the first table when the stored language code equals a fixed value and the second
        // table otherwise. Valid indexes are 1 to 9, because index 0 keeps the value written by
        // Arrays.fill in _globals.
        if (_devicelanguage.equals("")) {
            _stringtext = _italiantexts[_textindex];
        } else {
            _stringtext = _englishtexts[_textindex];
        }
        return _stringtext;
    }

    public static String _currenttimetext() throws Exception {
        // Rounds the current time down to the half hour in HH:mm form, so 9:47 gives 09:30 and
        // 14:05 gives 14:00.
        String _hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
        if (_hour.length() == 1) {
            _hour = "0" + _hour;
        }
        return DateTime.GetMinute(DateTime.getNow()) < 30 ? _hour + ":00" : _hour + ":30";
    }

    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                // Checked exceptions are wrapped in RuntimeException because afterFirstLayout,
                // which calls this, declares none.
                throw new RuntimeException(e);
            }
        }
    }

    public static String _globals() throws Exception {
        // Runs through the globals event each time an instance finishes its first layout, just
        // before activity_create. It rebuilds every view wrapper and resets the game settings.
        mostCurrent._phoneintents = new Phone.PhoneIntents();
        mostCurrent._analytics = new AnalyticsTracker();
        mostCurrent._imagetop = new ImageViewWrapper();
        mostCurrent._imagecenter = new ImageViewWrapper();
        mostCurrent._imageview1 = new ImageViewWrapper();
        mostCurrent._l1 = new LabelWrapper();
        mostCurrent._imageaudio = new ImageViewWrapper();
        mostCurrent._l2 = new LabelWrapper();
        mostCurrent._isx = new ImageViewWrapper();
        mostCurrent._n1 = new ImageViewWrapper();
        mostCurrent._imagehouse = new ImageViewWrapper();
        mostCurrent._idx = new ImageViewWrapper();
        mostCurrent._n2 = new ImageViewWrapper();
        mostCurrent._unusedpanel = new PanelWrapper();
        mostCurrent._unusedimage = new ImageViewWrapper();
        // With _firstlaunch true, the next activity_resume opens the menu and plays the opening
        // sound.
        _firstlaunch = true;
        _adloaded = true;
        _layoutmode = 1;
        // Both text tables have ten slots, and _loadcardtexts fills slots 1 to 9.
        _italiantexts = new String[10];
        Arrays.fill(_italiantexts, "");
        _englishtexts = new String[10];
        Arrays.fill(_englishtexts, "");
        _devicelanguage = "";
        mostCurrent._admobpanel = new PanelWrapper();
        mostCurrent._admobview = new AdViewWrapper();
        mostCurrent._popupadview = new AdViewWrapper();
        mostCurrent._panelcenter = new PanelWrapper();
        mostCurrent._wakestate = new Phone.PhoneWakeState();
        _startlevel = 1;
        _wincount = 0;
        // Timings in milliseconds: 150 for the fade, 500 before judging a pair, and 600 for
        // showing the match or miss frame.
        _fadeduration = 150;
        _flipdelaymillis = 500;
        _matchdelaymillis = 600;
        _movesleft = BA.NumberToString(0);
        _timeleft = BA.NumberToString(0);
        _levelcount = 5;
        _rowcount = 1;
        _columncount = 4;
        _lasttappedtext = "";
        _paircount = 15;
        _cardtouched = false;
        mostCurrent._panelmenu = new PanelWrapper();
        mostCurrent._imagelogo = new ImageViewWrapper();
        mostCurrent._imagep2 = new ImageViewWrapper();
        mostCurrent._labelgioca = new LabelWrapper();
        mostCurrent._soundplayer = new MediaPlayerWrapper();
        _tapcount = 0;
        _slidedirection = 1;
        mostCurrent._panelvincita = new PanelWrapper();
        mostCurrent._imageview2 = new ImageViewWrapper();
        mostCurrent._label1 = new LabelWrapper();
        mostCurrent._imageview4 = new ImageViewWrapper();
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._panelexit2 = new PanelWrapper();
        mostCurrent._panelexit = new PanelWrapper();
        mostCurrent._labelexit = new LabelWrapper();
        mostCurrent._panellivelli = new PanelWrapper();
        mostCurrent._labellivello = new LabelWrapper();
        mostCurrent._imagel3 = new ImageViewWrapper();
        mostCurrent._imagel2 = new ImageViewWrapper();
        mostCurrent._imagel1 = new ImageViewWrapper();
        mostCurrent._cardanimation1 = new AnimationWrapper();
        mostCurrent._cardanimation2 = new AnimationWrapper();
        _flippedcount = 0;
        _currentlevel = 1;
        // Index 0 is not used, and positions 1 to 30 are copied into the face tags.
        _cardorder = new int[60];
        _moveslimit = 99;
        _timelimit = 180;
        _layoutcardcount = 10;
        // Shuffling is on by default, so _layoutcards mixes both halves of the board.
        _shuffleenabled = true;
        _introshown = true;
        _paused = false;
        _soundenabled = false;
        mostCurrent._matchfirstcover = new ImageViewWrapper();
        mostCurrent._matchfirstcard = new ImageViewWrapper();
        mostCurrent._matchsecondcover = new ImageViewWrapper();
        mostCurrent._matchsecondcard = new ImageViewWrapper();
        mostCurrent._p1 = new ImageViewWrapper();
        mostCurrent._p2 = new ImageViewWrapper();
        mostCurrent._p3 = new ImageViewWrapper();
        mostCurrent._p4 = new ImageViewWrapper();
        mostCurrent._p5 = new ImageViewWrapper();
        mostCurrent._p6 = new ImageViewWrapper();
        mostCurrent._p7 = new ImageViewWrapper();
        mostCurrent._p8 = new ImageViewWrapper();
        mostCurrent._p9 = new ImageViewWrapper();
        mostCurrent._p10 = new ImageViewWrapper();
        mostCurrent._p11 = new ImageViewWrapper();
        mostCurrent._p12 = new ImageViewWrapper();
        mostCurrent._p13 = new ImageViewWrapper();
        mostCurrent._p14 = new ImageViewWrapper();
        mostCurrent._p15 = new ImageViewWrapper();
        mostCurrent._p16 = new ImageViewWrapper();
        mostCurrent._p17 = new ImageViewWrapper();
        mostCurrent._p18 = new ImageViewWrapper();
        mostCurrent._p19 = new ImageViewWrapper();
        mostCurrent._p20 = new ImageViewWrapper();
        mostCurrent._i1 = new ImageViewWrapper();
        mostCurrent._i2 = new ImageViewWrapper();
        mostCurrent._i3 = new ImageViewWrapper();
        mostCurrent._i4 = new ImageViewWrapper();
        mostCurrent._i5 = new ImageViewWrapper();
        mostCurrent._i6 = new ImageViewWrapper();
        mostCurrent._i7 = new ImageViewWrapper();
        mostCurrent._i8 = new ImageViewWrapper();
        mostCurrent._i9 = new ImageViewWrapper();
        mostCurrent._i10 = new ImageViewWrapper();
        mostCurrent._i11 = new ImageViewWrapper();
        mostCurrent._i12 = new ImageViewWrapper();
        mostCurrent._i13 = new ImageViewWrapper();
        mostCurrent._i14 = new ImageViewWrapper();
        mostCurrent._i15 = new ImageViewWrapper();
        mostCurrent._i16 = new ImageViewWrapper();
        mostCurrent._i17 = new ImageViewWrapper();
        mostCurrent._i18 = new ImageViewWrapper();
        mostCurrent._i19 = new ImageViewWrapper();
        mostCurrent._i20 = new ImageViewWrapper();
        mostCurrent._progressbar1 = new ProgressBarWrapper();
        mostCurrent._p21 = new ImageViewWrapper();
        mostCurrent._p22 = new ImageViewWrapper();
        mostCurrent._p23 = new ImageViewWrapper();
        mostCurrent._p24 = new ImageViewWrapper();
        mostCurrent._p25 = new ImageViewWrapper();
        mostCurrent._p26 = new ImageViewWrapper();
        mostCurrent._p27 = new ImageViewWrapper();
        mostCurrent._p28 = new ImageViewWrapper();
        mostCurrent._p29 = new ImageViewWrapper();
        mostCurrent._p30 = new ImageViewWrapper();
        mostCurrent._i21 = new ImageViewWrapper();
        mostCurrent._i22 = new ImageViewWrapper();
        mostCurrent._i23 = new ImageViewWrapper();
        mostCurrent._i24 = new ImageViewWrapper();
        mostCurrent._i25 = new ImageViewWrapper();
        mostCurrent._i26 = new ImageViewWrapper();
        mostCurrent._i27 = new ImageViewWrapper();
        mostCurrent._i28 = new ImageViewWrapper();
        mostCurrent._i29 = new ImageViewWrapper();
        mostCurrent._i30 = new ImageViewWrapper();
        mostCurrent._imagel4 = new ImageViewWrapper();
        mostCurrent._cardfacexx = new ImageViewWrapper();
        mostCurrent._panelwait = new PanelWrapper();
        mostCurrent._panelview2 = new PanelWrapper();
        mostCurrent._closeview2 = new ImageViewWrapper();
        mostCurrent._imageview3 = new ImageViewWrapper();
        mostCurrent._imagep1 = new ImageViewWrapper();
        return "";
    }

    public static String _i1_click() throws Exception {
        // Each cover's click passes its own face and cover to _oncardtap, so the numbers must stay
        // paired: i1 with p1, and so on.
        _oncardtap(mostCurrent._p1, mostCurrent._i1);
        return "";
    }

    public static String _i10_click() throws Exception {
        _oncardtap(mostCurrent._p10, mostCurrent._i10);
        return "";
    }

    public static String _i11_click() throws Exception {
        _oncardtap(mostCurrent._p11, mostCurrent._i11);
        return "";
    }

    public static String _i12_click() throws Exception {
        _oncardtap(mostCurrent._p12, mostCurrent._i12);
        return "";
    }

    public static String _i13_click() throws Exception {
        _oncardtap(mostCurrent._p13, mostCurrent._i13);
        return "";
    }

    public static String _i14_click() throws Exception {
        _oncardtap(mostCurrent._p14, mostCurrent._i14);
        return "";
    }

    public static String _i15_click() throws Exception {
        _oncardtap(mostCurrent._p15, mostCurrent._i15);
        return "";
    }

    public static String _i16_click() throws Exception {
        _oncardtap(mostCurrent._p16, mostCurrent._i16);
        return "";
    }

    public static String _i17_click() throws Exception {
        _oncardtap(mostCurrent._p17, mostCurrent._i17);
        return "";
    }

    public static String _i18_click() throws Exception {
        _oncardtap(mostCurrent._p18, mostCurrent._i18);
        return "";
    }

    public static String _i19_click() throws Exception {
        _oncardtap(mostCurrent._p19, mostCurrent._i19);
        return "";
    }

    public static String _i2_click() throws Exception {
        _oncardtap(mostCurrent._p2, mostCurrent._i2);
        return "";
    }

    public static String _i20_click() throws Exception {
        _oncardtap(mostCurrent._p20, mostCurrent._i20);
        return "";
    }

    public static String _i3_click() throws Exception {
        _oncardtap(mostCurrent._p3, mostCurrent._i3);
        return "";
    }

    public static String _i4_click() throws Exception {
        _oncardtap(mostCurrent._p4, mostCurrent._i4);
        return "";
    }

    public static String _i5_click() throws Exception {
        _oncardtap(mostCurrent._p5, mostCurrent._i5);
        return "";
    }

    public static String _i6_click() throws Exception {
        _oncardtap(mostCurrent._p6, mostCurrent._i6);
        return "";
    }

    public static String _i7_click() throws Exception {
        _oncardtap(mostCurrent._p7, mostCurrent._i7);
        return "";
    }

    public static String _i8_click() throws Exception {
        _oncardtap(mostCurrent._p8, mostCurrent._i8);
        return "";
    }

    public static String _i9_click() throws Exception {
        _oncardtap(mostCurrent._p9, mostCurrent._i9);
        return "";
    }

    public static String _idx_click() throws Exception {
        // Plays the fixed sound only when _soundenabled is true.
        if (_soundenabled) {
            _playsound("");
        }
        return "";
    }

    public static String _image_free(ImageViewWrapper _img, int _tag) throws Exception {
        // Recycles the image's bitmap and clears it, then sets the tag even if the recycle failed.
        Reflection _r = new Reflection();
        try {
            _r.Target = _img.getBitmap();
            _r.RunMethod("recycle");
            _img.setBitmap((Bitmap) Common.Null);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        _img.setTag(_tag);
        return "";
    }

    public static String _image_get(ImageViewWrapper _img, int _frame, int _tag) throws Exception {
        // Shows a preloaded frame by index from _framelist and sets the tag. An index outside 0 to
        // 36 makes List.Get throw inside the try, so the failure is recorded and the tag is still
        // set.
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        try {
            _bmp.setObject((Bitmap) _framelist.Get(_frame));
            _img.setBitmap(_bmp.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        _img.setTag(_tag);
        return "";
    }

    public static String _image_set(ImageViewWrapper _img, String _imgrawname, int _tag) throws Exception {
        // Clears the old bitmap, then loads name plus .png from the assets on each call. The tag
        // is set even if loading fails.
        try {
            _img.setBitmap((Bitmap) Common.Null);
            _img.setBitmap(Common.LoadBitmap(File.getDirAssets(), _imgrawname + ".png").getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        _img.setTag(_tag);
        return "";
    }

    public static String _imageaudio_click() throws Exception {
        // Toggles sound: tag 1 becomes 0 and 0 becomes 1, each with its own image.
        if (mostCurrent._imageaudio.getTag().equals(1)) {
            _image_set(mostCurrent._imageaudio, "", 0);
        } else {
            _image_set(mostCurrent._imageaudio, "", 1);
        }
        return "";
    }

    public static String _imagehouse_click() throws Exception {
        if (_soundenabled) {
            _playsound("");
        }
        return "";
    }

    public static String _imagel1_click() throws Exception {
        // Level 1: hides the other level images, shows the spinner beside this one for 500 ms,
        // then starts a round with 6 moves and 40 seconds.
        _setfittedtext(mostCurrent._labellivello, _localizedtext(6), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
        _lasttappedtext = "";
        mostCurrent._imagel2.setVisible(false);
        mostCurrent._imagel3.setVisible(false);
        mostCurrent._imagel4.setVisible(false);
        // The spinner sits 100 thousandths of the width to the left of the chosen level image.
        mostCurrent._progressbar1.SetLayout(mostCurrent._imagel1.getLeft() - _scalewidth(100),
                mostCurrent._imagel1.getTop(), _scalewidth(140), _scaleheight(100));
        mostCurrent._progressbar1.setVisible(true);
        _sleepmillis(500);
        _startgame(6, 40);
        return "";
    }

    public static String _imagel2_click() throws Exception {
        // Level 2 follows the same steps and starts a round with 11 moves and 45 seconds.
        _setfittedtext(mostCurrent._labellivello, _localizedtext(6), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
        _lasttappedtext = "";
        mostCurrent._imagel1.setVisible(false);
        mostCurrent._imagel3.setVisible(false);
        mostCurrent._imagel4.setVisible(false);
        mostCurrent._progressbar1.SetLayout(mostCurrent._imagel2.getLeft() - _scalewidth(100),
                mostCurrent._imagel2.getTop(), _scalewidth(140), _scaleheight(100));
        mostCurrent._progressbar1.setVisible(true);
        _sleepmillis(500);
        _startgame(11, 45);
        return "";
    }

    public static String _imagel3_click() throws Exception {
        // Level 3 follows the same steps and starts a round with 13 moves and 50 seconds.
        _setfittedtext(mostCurrent._labellivello, _localizedtext(6), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
        _lasttappedtext = "";
        mostCurrent._imagel1.setVisible(false);
        mostCurrent._imagel2.setVisible(false);
        mostCurrent._imagel4.setVisible(false);
        mostCurrent._progressbar1.SetLayout(mostCurrent._imagel3.getLeft() - _scalewidth(100),
                mostCurrent._imagel3.getTop(), _scalewidth(140), _scaleheight(100));
        mostCurrent._progressbar1.setVisible(true);
        _sleepmillis(500);
        _startgame(13, 50);
        return "";
    }

    public static String _imagel4_click() throws Exception {
        // Level 4 follows the same steps and starts a round with 18 moves and 60 seconds.
        _setfittedtext(mostCurrent._labellivello, _localizedtext(6), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
        _lasttappedtext = "";
        mostCurrent._imagel1.setVisible(false);
        mostCurrent._imagel2.setVisible(false);
        mostCurrent._imagel3.setVisible(false);
        mostCurrent._progressbar1.SetLayout(mostCurrent._imagel4.getLeft() - _scalewidth(100),
                mostCurrent._imagel4.getTop(), _scalewidth(140), _scaleheight(100));
        mostCurrent._progressbar1.setVisible(true);
        _sleepmillis(500);
        _startgame(18, 60);
        return "";
    }

    public static String _imagelogo_click() throws Exception {
        // Behaves like a tap on the second picture and opens the level panel.
        _imagep2_click();
        return "";
    }

    public static String _imagep1_click() throws Exception {
        // Shares a screenshot. It hides the menu and the ad strip, shows the wait panel and lets
        // the screen redraw with DoEvents before the capture, then restores the views and reloads
        // the banner.
        mostCurrent._panelmenu.setVisible(false);
        mostCurrent._imageview3.setVisible(false);
        mostCurrent._imageview4.setVisible(false);
        mostCurrent._panelwait.setVisible(true);
        mostCurrent._admobpanel.setVisible(false);
        Common.DoEvents();
        _shareapp();
        _trackevent("", _currenttimetext(), "-", 1L);
        mostCurrent._panelwait.setVisible(true);
        Common.DoEvents();
        mostCurrent._panelmenu.setVisible(true);
        mostCurrent._imageview3.setVisible(true);
        mostCurrent._imageview4.setVisible(true);
        mostCurrent._admobpanel.setVisible(true);
        try {
            mostCurrent._admobview.LoadAd();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        mostCurrent._imagep1.setVisible(true);
        mostCurrent._imageview3.setVisible(true);
        mostCurrent._panelwait.setVisible(false);
        return "";
    }

    public static String _imagep2_click() throws Exception {
        // Opens the level panel with text 5 and all four level images, and resets the back-press
        // count.
        _setfittedtext(mostCurrent._labellivello, _localizedtext(5), 40.0F, 10.0F, Colors.RGB(155, 0, 78));
        mostCurrent._imagel1.setVisible(true);
        mostCurrent._imagel2.setVisible(true);
        mostCurrent._imagel3.setVisible(true);
        mostCurrent._imagel4.setVisible(true);
        mostCurrent._panellivelli.setVisible(true);
        _tapcount = 0;
        return "";
    }

    public static String _imagep3_click() throws Exception {
        return "";
    }

    public static String _imageview1_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _imageview2_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static boolean _isonline() throws Exception {
        // Reports a connection when mobile data is CONNECTED or the Wi-Fi address check passes. A
        // failure while opening or querying the socket leaves the result false, and finally closes
        // the socket in every case.
        boolean _result = false;
        SocketWrapper.ServerSocketWrapper _ssc = new SocketWrapper.ServerSocketWrapper();
        try {
            // The server socket is only used to query the device's addresses.
            _ssc.Initialize(processBA, 0, "");
            if (_ssc.GetMyIP().equals("")) {
            }
            if (Common.Not(Phone.GetDataState().equalsIgnoreCase("CONNECTED"))
                    && _ssc.GetMyWifiIP().equals("")) {
                return _result;
            }
            _result = true;
        } catch (Exception e) {
            processBA.setLastException(e);
        } finally {
            _ssc.Close();
        }
        return _result;
    }

    public static String _isx_click() throws Exception {
        if (_soundenabled) {
            _playsound("");
        }
        return "";
    }

    public static String _l1_click() throws Exception {
        if (_soundenabled) {
            _playsound("");
        }
        return "";
    }

    public static String _l2_click() throws Exception {
        return "";
    }

    public static String _label1_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _loadcardtexts() throws Exception {
        // Stores the device language in uppercase and fills slots 1 to 9 of both tables. From the
        // texts: 1 start prompt, 2 win, 3 loss, 4 closing, 5 choose level, 6 shuffling, 7 time
        // out, 8 no moves, 9 share caption.
        _devicelanguage = _getdevicelanguage().toUpperCase();
        _italiantexts[1] = "Premi \"Peppino Pig\" per iniziare una partita ..";
        _italiantexts[2] = "Bravo hai Vinto !!";
        _italiantexts[3] = "Hai perso ... riprova !!";
        _italiantexts[4] = "Chiusura \"Peppino Pig\" in corso ..";
        _italiantexts[5] = "Scegli il livello di difficolt\u00e0 !!";
        _italiantexts[6] = "Attendi !!! Sto mescolando le carte ..";
        _italiantexts[7] = "Tempo scaduto !!";
        _italiantexts[8] = "Mosse finite !!";
        _italiantexts[9] = "La mia partita con Peppino Pig ..";
        _englishtexts[1] = "Press \"Peppino Pig\" to start a game ..";
        _englishtexts[2] = "Great .. you win !!";
        _englishtexts[3] = "You lost ... try again!";
        _englishtexts[4] = "Closing \"Peppino Pig\" in progress ..";
        _englishtexts[5] = "Choose the level of difficulty !!";
        _englishtexts[6] = "Wait!!! I'm shuffling the cards ..";
        _englishtexts[7] = "Time out !!";
        _englishtexts[8] = "There are no moves available !!";
        _englishtexts[9] = "My game with Peppino Pig ..";
        return "";
    }

    public static String _p1_click() throws Exception {
        return "";
    }

    public static String _p2_click() throws Exception {
        return "";
    }

    public static String _p21_click() throws Exception {
        // Positions 21 to 30 receive taps through the face's click handler, which passes the same
        // face and cover pair.
        _oncardtap(mostCurrent._p21, mostCurrent._i21);
        return "";
    }

    public static String _p22_click() throws Exception {
        _oncardtap(mostCurrent._p22, mostCurrent._i22);
        return "";
    }

    public static String _p23_click() throws Exception {
        _oncardtap(mostCurrent._p23, mostCurrent._i23);
        return "";
    }

    public static String _p24_click() throws Exception {
        _oncardtap(mostCurrent._p24, mostCurrent._i24);
        return "";
    }

    public static String _p25_click() throws Exception {
        _oncardtap(mostCurrent._p25, mostCurrent._i25);
        return "";
    }

    public static String _p26_click() throws Exception {
        _oncardtap(mostCurrent._p26, mostCurrent._i26);
        return "";
    }

    public static String _p27_click() throws Exception {
        _oncardtap(mostCurrent._p27, mostCurrent._i27);
        return "";
    }

    public static String _p28_click() throws Exception {
        _oncardtap(mostCurrent._p28, mostCurrent._i28);
        return "";
    }

    public static String _p29_click() throws Exception {
        _oncardtap(mostCurrent._p29, mostCurrent._i29);
        return "";
    }

    public static String _p30_click() throws Exception {
        _oncardtap(mostCurrent._p30, mostCurrent._i30);
        return "";
    }

    public static String _panelcenter_click() throws Exception {
        return "";
    }

    public static String _panelcenter_touch(int _action, float _x, float _y) throws Exception {
        // Only records that the center panel was touched once; later touches change nothing.
        if (!_cardtouched) {
            _cardtouched = true;
        }
        return "";
    }

    public static String _panelexit2_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _panellivelli_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _panelmenu_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _setcardsenabled(boolean _enabled) throws Exception {
        // Enables or disables all 30 faces and all 30 covers together, whatever the board size.
        mostCurrent._p1.setEnabled(_enabled);
        mostCurrent._i1.setEnabled(_enabled);
        mostCurrent._p2.setEnabled(_enabled);
        mostCurrent._i2.setEnabled(_enabled);
        mostCurrent._p3.setEnabled(_enabled);
        mostCurrent._i3.setEnabled(_enabled);
        mostCurrent._p4.setEnabled(_enabled);
        mostCurrent._i4.setEnabled(_enabled);
        mostCurrent._p5.setEnabled(_enabled);
        mostCurrent._i5.setEnabled(_enabled);
        mostCurrent._p6.setEnabled(_enabled);
        mostCurrent._i6.setEnabled(_enabled);
        mostCurrent._p7.setEnabled(_enabled);
        mostCurrent._i7.setEnabled(_enabled);
        mostCurrent._p8.setEnabled(_enabled);
        mostCurrent._i8.setEnabled(_enabled);
        mostCurrent._p9.setEnabled(_enabled);
        mostCurrent._i9.setEnabled(_enabled);
        mostCurrent._p10.setEnabled(_enabled);
        mostCurrent._i10.setEnabled(_enabled);
        mostCurrent._p11.setEnabled(_enabled);
        mostCurrent._i11.setEnabled(_enabled);
        mostCurrent._p12.setEnabled(_enabled);
        mostCurrent._i12.setEnabled(_enabled);
        mostCurrent._p13.setEnabled(_enabled);
        mostCurrent._i13.setEnabled(_enabled);
        mostCurrent._p14.setEnabled(_enabled);
        mostCurrent._i14.setEnabled(_enabled);
        mostCurrent._p15.setEnabled(_enabled);
        mostCurrent._i15.setEnabled(_enabled);
        mostCurrent._p16.setEnabled(_enabled);
        mostCurrent._i16.setEnabled(_enabled);
        mostCurrent._p17.setEnabled(_enabled);
        mostCurrent._i17.setEnabled(_enabled);
        mostCurrent._p18.setEnabled(_enabled);
        mostCurrent._i18.setEnabled(_enabled);
        mostCurrent._p19.setEnabled(_enabled);
        mostCurrent._i19.setEnabled(_enabled);
        mostCurrent._p20.setEnabled(_enabled);
        mostCurrent._i20.setEnabled(_enabled);
        mostCurrent._p21.setEnabled(_enabled);
        mostCurrent._i21.setEnabled(_enabled);
        mostCurrent._p22.setEnabled(_enabled);
        mostCurrent._i22.setEnabled(_enabled);
        mostCurrent._p23.setEnabled(_enabled);
        mostCurrent._i23.setEnabled(_enabled);
        mostCurrent._p24.setEnabled(_enabled);
        mostCurrent._i24.setEnabled(_enabled);
        mostCurrent._p25.setEnabled(_enabled);
        mostCurrent._i25.setEnabled(_enabled);
        mostCurrent._p26.setEnabled(_enabled);
        mostCurrent._i26.setEnabled(_enabled);
        mostCurrent._p27.setEnabled(_enabled);
        mostCurrent._i27.setEnabled(_enabled);
        mostCurrent._p28.setEnabled(_enabled);
        mostCurrent._i28.setEnabled(_enabled);
        mostCurrent._p29.setEnabled(_enabled);
        mostCurrent._i29.setEnabled(_enabled);
        mostCurrent._p30.setEnabled(_enabled);
        mostCurrent._i30.setEnabled(_enabled);
        return "";
    }

    public static String _layoutcards(String _level) throws Exception {
        // Builds a shuffled board: picks the card values, lays out faces and covers for the grid
        // chosen by the level text, doubles and shuffles the values, then tags each face with its
        // value.
        for (int _ix = 1; _ix <= _paircount; _ix++) {
            _cardorder[_ix] = _ix;
        }
        for (int _ix = 1; _ix <= _paircount; _ix++) {
            // First pass: values 1 to 15 in order, then 15 random swaps among them. Only the first
            // _layoutcardcount entries are used later, so this picks which values appear; with 4
            // pairs, the board uses whatever values landed in slots 1 to 4.
            int _first = Common.Rnd(1, _paircount + 1);
            int _second = Common.Rnd(1, _paircount + 1);
            int _swap = _cardorder[_first];
            _cardorder[_first] = _cardorder[_second];
            _cardorder[_second] = _swap;
        }
        // All 60 views are hidden first, and _placecard shows only the ones the chosen grid uses.
        mostCurrent._p1.setVisible(false);
        mostCurrent._p2.setVisible(false);
        mostCurrent._p3.setVisible(false);
        mostCurrent._p4.setVisible(false);
        mostCurrent._p5.setVisible(false);
        mostCurrent._p6.setVisible(false);
        mostCurrent._p7.setVisible(false);
        mostCurrent._p8.setVisible(false);
        mostCurrent._p9.setVisible(false);
        mostCurrent._p10.setVisible(false);
        mostCurrent._p11.setVisible(false);
        mostCurrent._p12.setVisible(false);
        mostCurrent._p13.setVisible(false);
        mostCurrent._p14.setVisible(false);
        mostCurrent._p15.setVisible(false);
        mostCurrent._p16.setVisible(false);
        mostCurrent._p17.setVisible(false);
        mostCurrent._p18.setVisible(false);
        mostCurrent._p19.setVisible(false);
        mostCurrent._p20.setVisible(false);
        mostCurrent._p21.setVisible(false);
        mostCurrent._p22.setVisible(false);
        mostCurrent._p23.setVisible(false);
        mostCurrent._p24.setVisible(false);
        mostCurrent._p25.setVisible(false);
        mostCurrent._p26.setVisible(false);
        mostCurrent._p27.setVisible(false);
        mostCurrent._p28.setVisible(false);
        mostCurrent._p29.setVisible(false);
        mostCurrent._p30.setVisible(false);
        mostCurrent._i1.setVisible(false);
        mostCurrent._i2.setVisible(false);
        mostCurrent._i3.setVisible(false);
        mostCurrent._i4.setVisible(false);
        mostCurrent._i5.setVisible(false);
        mostCurrent._i6.setVisible(false);
        mostCurrent._i7.setVisible(false);
        mostCurrent._i8.setVisible(false);
        mostCurrent._i9.setVisible(false);
        mostCurrent._i10.setVisible(false);
        mostCurrent._i11.setVisible(false);
        mostCurrent._i12.setVisible(false);
        mostCurrent._i13.setVisible(false);
        mostCurrent._i14.setVisible(false);
        mostCurrent._i15.setVisible(false);
        mostCurrent._i16.setVisible(false);
        mostCurrent._i17.setVisible(false);
        mostCurrent._i18.setVisible(false);
        mostCurrent._i19.setVisible(false);
        mostCurrent._i20.setVisible(false);
        mostCurrent._i21.setVisible(false);
        mostCurrent._i22.setVisible(false);
        mostCurrent._i23.setVisible(false);
        mostCurrent._i24.setVisible(false);
        mostCurrent._i25.setVisible(false);
        mostCurrent._i26.setVisible(false);
        mostCurrent._i27.setVisible(false);
        mostCurrent._i28.setVisible(false);
        mostCurrent._i29.setVisible(false);
        mostCurrent._i30.setVisible(false);
        // Grid of 2 rows by 4 columns for 4 pairs: each card is a quarter of imagecenter's width
        // and a third of its height, starting 100 thousandths below its top.
        if (_level.equals("")) {
            mostCurrent._p1.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._imagecenter.getTop() + _scaleheight(100),
                    (int) (mostCurrent._imagecenter.getWidth() / 4.0),
                    (int) (mostCurrent._imagecenter.getHeight() / 3.0));
            mostCurrent._p2.SetLayout(mostCurrent._p1.getWidth() + mostCurrent._p1.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p3.SetLayout(mostCurrent._p2.getWidth() + mostCurrent._p2.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p4.SetLayout(mostCurrent._p3.getWidth() + mostCurrent._p3.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p5.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._imagecenter.getTop() + mostCurrent._p1.getHeight() + _scaleheight(100),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p6.SetLayout(mostCurrent._p5.getWidth() + mostCurrent._p5.getLeft() + _scalewidth(1),
                    mostCurrent._p5.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p7.SetLayout(mostCurrent._p6.getWidth() + mostCurrent._p6.getLeft() + _scalewidth(1),
                    mostCurrent._p5.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p8.SetLayout(mostCurrent._p7.getWidth() + mostCurrent._p7.getLeft() + _scalewidth(1),
                    mostCurrent._p5.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            _placecard(mostCurrent._p1, mostCurrent._i1);
            _placecard(mostCurrent._p2, mostCurrent._i2);
            _placecard(mostCurrent._p3, mostCurrent._i3);
            _placecard(mostCurrent._p4, mostCurrent._i4);
            _placecard(mostCurrent._p5, mostCurrent._i5);
            _placecard(mostCurrent._p6, mostCurrent._i6);
            _placecard(mostCurrent._p7, mostCurrent._i7);
            _placecard(mostCurrent._p8, mostCurrent._i8);
            _layoutcardcount = 4;
        }
        // Grid of 4 rows by 4 columns for 8 pairs: each card is a quarter of imagecenter's width
        // and height, with rows 5 thousandths apart.
        if (_level.equals("")) {
            mostCurrent._p1.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._imagecenter.getTop() + _scaleheight(5),
                    (int) (mostCurrent._imagecenter.getWidth() / 4.0),
                    (int) (mostCurrent._imagecenter.getHeight() / 4.0));
            mostCurrent._p2.SetLayout(mostCurrent._p1.getWidth() + mostCurrent._p1.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p3.SetLayout(mostCurrent._p2.getWidth() + mostCurrent._p2.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p4.SetLayout(mostCurrent._p3.getWidth() + mostCurrent._p3.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p5.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._p1.getTop() + mostCurrent._p1.getHeight() + _scaleheight(5),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p6.SetLayout(mostCurrent._p5.getWidth() + mostCurrent._p5.getLeft() + _scalewidth(1),
                    mostCurrent._p5.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p7.SetLayout(mostCurrent._p6.getWidth() + mostCurrent._p6.getLeft() + _scalewidth(1),
                    mostCurrent._p5.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p8.SetLayout(mostCurrent._p7.getWidth() + mostCurrent._p7.getLeft() + _scalewidth(1),
                    mostCurrent._p5.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p9.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._p5.getTop() + mostCurrent._p5.getHeight() + _scaleheight(5),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            // These positions add the width of p5, p6 or p7, which all equal p1's width, so the
            // spacing matches the rows above.
            mostCurrent._p10.SetLayout(mostCurrent._p5.getWidth() + mostCurrent._p9.getLeft() + _scalewidth(1),
                    mostCurrent._p9.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p11.SetLayout(mostCurrent._p6.getWidth() + mostCurrent._p10.getLeft() + _scalewidth(1),
                    mostCurrent._p9.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p12.SetLayout(mostCurrent._p7.getWidth() + mostCurrent._p11.getLeft() + _scalewidth(1),
                    mostCurrent._p9.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p13.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._p9.getTop() + mostCurrent._p5.getHeight() + _scaleheight(5),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p14.SetLayout(mostCurrent._p5.getWidth() + mostCurrent._p13.getLeft() + _scalewidth(1),
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p15.SetLayout(mostCurrent._p6.getWidth() + mostCurrent._p14.getLeft() + _scalewidth(1),
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p16.SetLayout(mostCurrent._p7.getWidth() + mostCurrent._p15.getLeft() + _scalewidth(1),
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            _placecard(mostCurrent._p1, mostCurrent._i1);
            _placecard(mostCurrent._p2, mostCurrent._i2);
            _placecard(mostCurrent._p3, mostCurrent._i3);
            _placecard(mostCurrent._p4, mostCurrent._i4);
            _placecard(mostCurrent._p5, mostCurrent._i5);
            _placecard(mostCurrent._p6, mostCurrent._i6);
            _placecard(mostCurrent._p7, mostCurrent._i7);
            _placecard(mostCurrent._p8, mostCurrent._i8);
            _placecard(mostCurrent._p9, mostCurrent._i9);
            _placecard(mostCurrent._p10, mostCurrent._i10);
            _placecard(mostCurrent._p11, mostCurrent._i11);
            _placecard(mostCurrent._p12, mostCurrent._i12);
            _placecard(mostCurrent._p13, mostCurrent._i13);
            _placecard(mostCurrent._p14, mostCurrent._i14);
            _placecard(mostCurrent._p15, mostCurrent._i15);
            _placecard(mostCurrent._p16, mostCurrent._i16);
            _layoutcardcount = 8;
        }
        // Grid of 4 rows by 5 columns for 10 pairs: each card is 80% of a quarter of the width, so
        // 1080 px gives 216 px.
        if (_level.equals("")) {
            mostCurrent._p1.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._imagecenter.getTop(),
                    (int) (mostCurrent._imagecenter.getWidth() / 4.0 * 80.0 / 100.0),
                    (int) (mostCurrent._imagecenter.getHeight() / 4.0));
            mostCurrent._p2.SetLayout(mostCurrent._p1.getWidth() + mostCurrent._p1.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p3.SetLayout(mostCurrent._p2.getWidth() + mostCurrent._p2.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p4.SetLayout(mostCurrent._p3.getWidth() + mostCurrent._p3.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p5.SetLayout(mostCurrent._p4.getWidth() + mostCurrent._p4.getLeft() + _scalewidth(1),
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p6.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._imagecenter.getTop() + mostCurrent._p1.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p7.SetLayout(mostCurrent._p6.getWidth() + mostCurrent._p6.getLeft() + _scalewidth(1),
                    mostCurrent._p6.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p8.SetLayout(mostCurrent._p7.getWidth() + mostCurrent._p7.getLeft() + _scalewidth(1),
                    mostCurrent._p6.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p9.SetLayout(mostCurrent._p8.getWidth() + mostCurrent._p8.getLeft() + _scalewidth(1),
                    mostCurrent._p6.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p10.SetLayout(mostCurrent._p9.getWidth() + mostCurrent._p9.getLeft() + _scalewidth(1),
                    mostCurrent._p6.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p11.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._p6.getTop() + mostCurrent._p6.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p12.SetLayout(mostCurrent._p11.getWidth() + mostCurrent._p11.getLeft() + _scalewidth(1),
                    mostCurrent._p11.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p13.SetLayout(mostCurrent._p12.getWidth() + mostCurrent._p12.getLeft() + _scalewidth(1),
                    mostCurrent._p11.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p14.SetLayout(mostCurrent._p13.getWidth() + mostCurrent._p13.getLeft() + _scalewidth(1),
                    mostCurrent._p11.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p15.SetLayout(mostCurrent._p14.getWidth() + mostCurrent._p14.getLeft() + _scalewidth(1),
                    mostCurrent._p11.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p16.SetLayout(mostCurrent._imagecenter.getLeft(),
                    mostCurrent._p11.getTop() + mostCurrent._p11.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p17.SetLayout(mostCurrent._p16.getWidth() + mostCurrent._p16.getLeft() + _scalewidth(1),
                    mostCurrent._p16.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p18.SetLayout(mostCurrent._p17.getWidth() + mostCurrent._p17.getLeft() + _scalewidth(1),
                    mostCurrent._p16.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p19.SetLayout(mostCurrent._p18.getWidth() + mostCurrent._p18.getLeft() + _scalewidth(1),
                    mostCurrent._p16.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p20.SetLayout(mostCurrent._p19.getWidth() + mostCurrent._p19.getLeft() + _scalewidth(1),
                    mostCurrent._p16.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            _placecard(mostCurrent._p1, mostCurrent._i1);
            _placecard(mostCurrent._p2, mostCurrent._i2);
            _placecard(mostCurrent._p3, mostCurrent._i3);
            _placecard(mostCurrent._p4, mostCurrent._i4);
            _placecard(mostCurrent._p5, mostCurrent._i5);
            _placecard(mostCurrent._p6, mostCurrent._i6);
            _placecard(mostCurrent._p7, mostCurrent._i7);
            _placecard(mostCurrent._p8, mostCurrent._i8);
            _placecard(mostCurrent._p9, mostCurrent._i9);
            _placecard(mostCurrent._p10, mostCurrent._i10);
            _placecard(mostCurrent._p11, mostCurrent._i11);
            _placecard(mostCurrent._p12, mostCurrent._i12);
            _placecard(mostCurrent._p13, mostCurrent._i13);
            _placecard(mostCurrent._p14, mostCurrent._i14);
            _placecard(mostCurrent._p15, mostCurrent._i15);
            _placecard(mostCurrent._p16, mostCurrent._i16);
            _placecard(mostCurrent._p17, mostCurrent._i17);
            _placecard(mostCurrent._p18, mostCurrent._i18);
            _placecard(mostCurrent._p19, mostCurrent._i19);
            _placecard(mostCurrent._p20, mostCurrent._i20);
            _layoutcardcount = 10;
        }
        // Grid of 5 rows by 6 columns for 15 pairs: each card is 83% of a fifth of the width and a
        // fifth of the height, 1 px apart, so 1080 px gives 179 px.
        if (_level.equals("")) {
            mostCurrent._p1.SetLayout(mostCurrent._imagecenter.getLeft() + _scalewidth(1),
                    mostCurrent._imagecenter.getTop() + _scaleheight(1),
                    (int) (mostCurrent._imagecenter.getWidth() / 5.0 * 83.0 / 100.0),
                    (int) (mostCurrent._imagecenter.getHeight() / 5.0));
            mostCurrent._p2.SetLayout(mostCurrent._p1.getWidth() + mostCurrent._p1.getLeft() + 1,
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p3.SetLayout(mostCurrent._p2.getWidth() + mostCurrent._p2.getLeft() + 1,
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p4.SetLayout(mostCurrent._p3.getWidth() + mostCurrent._p3.getLeft() + 1,
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p5.SetLayout(mostCurrent._p4.getWidth() + mostCurrent._p4.getLeft() + 1,
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p6.SetLayout(mostCurrent._p5.getWidth() + mostCurrent._p5.getLeft() + 1,
                    mostCurrent._p1.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p7.SetLayout(mostCurrent._p1.getLeft(),
                    mostCurrent._imagecenter.getTop() + mostCurrent._p1.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p8.SetLayout(mostCurrent._p7.getWidth() + mostCurrent._p7.getLeft() + 1,
                    mostCurrent._p7.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p9.SetLayout(mostCurrent._p8.getWidth() + mostCurrent._p8.getLeft() + 1,
                    mostCurrent._p7.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p10.SetLayout(mostCurrent._p9.getWidth() + mostCurrent._p9.getLeft() + 1,
                    mostCurrent._p7.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p11.SetLayout(mostCurrent._p10.getWidth() + mostCurrent._p10.getLeft() + 1,
                    mostCurrent._p7.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p12.SetLayout(mostCurrent._p11.getWidth() + mostCurrent._p11.getLeft() + 1,
                    mostCurrent._p7.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p13.SetLayout(mostCurrent._p1.getLeft(),
                    mostCurrent._p7.getTop() + mostCurrent._p7.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p14.SetLayout(mostCurrent._p13.getWidth() + mostCurrent._p13.getLeft() + 1,
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p15.SetLayout(mostCurrent._p14.getWidth() + mostCurrent._p14.getLeft() + 1,
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p16.SetLayout(mostCurrent._p15.getWidth() + mostCurrent._p15.getLeft() + 1,
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p17.SetLayout(mostCurrent._p16.getWidth() + mostCurrent._p16.getLeft() + 1,
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p18.SetLayout(mostCurrent._p17.getWidth() + mostCurrent._p17.getLeft() + 1,
                    mostCurrent._p13.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p19.SetLayout(mostCurrent._p1.getLeft(),
                    mostCurrent._p13.getTop() + mostCurrent._p13.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p20.SetLayout(mostCurrent._p19.getWidth() + mostCurrent._p19.getLeft() + 1,
                    mostCurrent._p19.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p21.SetLayout(mostCurrent._p20.getWidth() + mostCurrent._p20.getLeft() + 1,
                    mostCurrent._p19.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p22.SetLayout(mostCurrent._p21.getWidth() + mostCurrent._p21.getLeft() + 1,
                    mostCurrent._p19.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p23.SetLayout(mostCurrent._p22.getWidth() + mostCurrent._p22.getLeft() + 1,
                    mostCurrent._p19.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p24.SetLayout(mostCurrent._p23.getWidth() + mostCurrent._p23.getLeft() + 1,
                    mostCurrent._p19.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p25.SetLayout(mostCurrent._p1.getLeft(),
                    mostCurrent._p19.getTop() + mostCurrent._p19.getHeight() + _scaleheight(2),
                    mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p26.SetLayout(mostCurrent._p25.getWidth() + mostCurrent._p25.getLeft() + 1,
                    mostCurrent._p25.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p27.SetLayout(mostCurrent._p26.getWidth() + mostCurrent._p26.getLeft() + 1,
                    mostCurrent._p25.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p28.SetLayout(mostCurrent._p27.getWidth() + mostCurrent._p27.getLeft() + 1,
                    mostCurrent._p25.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p29.SetLayout(mostCurrent._p28.getWidth() + mostCurrent._p28.getLeft() + 1,
                    mostCurrent._p25.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            mostCurrent._p30.SetLayout(mostCurrent._p29.getWidth() + mostCurrent._p29.getLeft() + 1,
                    mostCurrent._p25.getTop(), mostCurrent._p1.getWidth(), mostCurrent._p1.getHeight());
            _placecard(mostCurrent._p1, mostCurrent._i1);
            _placecard(mostCurrent._p2, mostCurrent._i2);
            _placecard(mostCurrent._p3, mostCurrent._i3);
            _placecard(mostCurrent._p4, mostCurrent._i4);
            _placecard(mostCurrent._p5, mostCurrent._i5);
            _placecard(mostCurrent._p6, mostCurrent._i6);
            _placecard(mostCurrent._p7, mostCurrent._i7);
            _placecard(mostCurrent._p8, mostCurrent._i8);
            _placecard(mostCurrent._p9, mostCurrent._i9);
            _placecard(mostCurrent._p10, mostCurrent._i10);
            _placecard(mostCurrent._p11, mostCurrent._i11);
            _placecard(mostCurrent._p12, mostCurrent._i12);
            _placecard(mostCurrent._p13, mostCurrent._i13);
            _placecard(mostCurrent._p14, mostCurrent._i14);
            _placecard(mostCurrent._p15, mostCurrent._i15);
            _placecard(mostCurrent._p16, mostCurrent._i16);
            _placecard(mostCurrent._p17, mostCurrent._i17);
            _placecard(mostCurrent._p18, mostCurrent._i18);
            _placecard(mostCurrent._p19, mostCurrent._i19);
            _placecard(mostCurrent._p20, mostCurrent._i20);
            _placecard(mostCurrent._p21, mostCurrent._i21);
            _placecard(mostCurrent._p22, mostCurrent._i22);
            _placecard(mostCurrent._p23, mostCurrent._i23);
            _placecard(mostCurrent._p24, mostCurrent._i24);
            _placecard(mostCurrent._p25, mostCurrent._i25);
            _placecard(mostCurrent._p26, mostCurrent._i26);
            _placecard(mostCurrent._p27, mostCurrent._i27);
            _placecard(mostCurrent._p28, mostCurrent._i28);
            _placecard(mostCurrent._p29, mostCurrent._i29);
            _placecard(mostCurrent._p30, mostCurrent._i30);
            _layoutcardcount = 15;
        }
        // Each card value appears twice: the second half mirrors the first.
        for (int _ix = 1; _ix <= _layoutcardcount; _ix++) {
            _cardorder[_layoutcardcount + _ix] = _cardorder[_ix];
        }
        if (_shuffleenabled) {
            // Makes 400 random swaps over positions 1 to twice the pair count, so 8 pairs mix
            // positions 1 to 16. Swaps only move values, so each value still appears exactly
            // twice.
            for (int _ix = 1; _ix <= 400; _ix++) {
                int _first = Common.Rnd(1, _layoutcardcount * 2 + 1);
                int _second = Common.Rnd(1, _layoutcardcount * 2 + 1);
                int _swap = _cardorder[_first];
                _cardorder[_first] = _cardorder[_second];
                _cardorder[_second] = _swap;
            }
        }
        // Must run before the face tags are set, because _resetcards calls _image_get, which
        // overwrites each face's tag with 0.
        _resetcards(_layoutcardcount);
        // Positions beyond twice the pair count get tags too, but _placecard never showed those
        // views.
        mostCurrent._p1.setTag(_cardorder[1]);
        mostCurrent._p2.setTag(_cardorder[2]);
        mostCurrent._p3.setTag(_cardorder[3]);
        mostCurrent._p4.setTag(_cardorder[4]);
        mostCurrent._p5.setTag(_cardorder[5]);
        mostCurrent._p6.setTag(_cardorder[6]);
        mostCurrent._p7.setTag(_cardorder[7]);
        mostCurrent._p8.setTag(_cardorder[8]);
        mostCurrent._p9.setTag(_cardorder[9]);
        mostCurrent._p10.setTag(_cardorder[10]);
        mostCurrent._p11.setTag(_cardorder[11]);
        mostCurrent._p12.setTag(_cardorder[12]);
        mostCurrent._p13.setTag(_cardorder[13]);
        mostCurrent._p14.setTag(_cardorder[14]);
        mostCurrent._p15.setTag(_cardorder[15]);
        mostCurrent._p16.setTag(_cardorder[16]);
        mostCurrent._p17.setTag(_cardorder[17]);
        mostCurrent._p18.setTag(_cardorder[18]);
        mostCurrent._p19.setTag(_cardorder[19]);
        mostCurrent._p20.setTag(_cardorder[20]);
        mostCurrent._p21.setTag(_cardorder[21]);
        mostCurrent._p22.setTag(_cardorder[22]);
        mostCurrent._p23.setTag(_cardorder[23]);
        mostCurrent._p24.setTag(_cardorder[24]);
        mostCurrent._p25.setTag(_cardorder[25]);
        mostCurrent._p26.setTag(_cardorder[26]);
        mostCurrent._p27.setTag(_cardorder[27]);
        mostCurrent._p28.setTag(_cardorder[28]);
        mostCurrent._p29.setTag(_cardorder[29]);
        mostCurrent._p30.setTag(_cardorder[30]);
        // Shows the starting moves and seconds fitted to their labels, then colors them.
        _setfittedtext(mostCurrent._l1, _movesleft, 40.0F, 10.0F, Colors.RGB(35, 112, 27));
        _setfittedtext(mostCurrent._l2, _timeleft, 40.0F, 10.0F, Colors.RGB(35, 112, 27));
        _refreshscores();
        return "";
    }

    public static String _panelview2_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _panelvincita_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _hidewinpanel() throws Exception {
        // Hides the result panel and may show the popup ad.
        mostCurrent._panelvincita.setVisible(false);
        _showadpopup();
        return "";
    }

    public static String _panelwait_click() throws Exception {
        Common.DoEvents();
        return "";
    }

    public static String _pe_phonestatechanged(String _action, String _extra, IntentWrapper _intent) throws Exception {
        try {
            // Stops playback on any phone state event.
            mostCurrent._soundplayer.Stop();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        // Runs once per process. The four text values come from BA.__b: the first two are shown on
        // the menu and passed to the share call, and the last two are the banner and popup ad unit
        // ids.
        _encodedtitletext = BA.__b(new byte[]{}, 812702);
        _encodedsubtitletext = BA.__b(new byte[]{},
                121303);
        _adunitid = BA.__b(new byte[]{}, 6541);
        _popupadunitid = BA.__b(new byte[]{},
                788185);
        _fliptimer = new Timer();
        _slidetimer = new Timer();
        _countdowntimer = new Timer();
        _framelist = new List();
        _phoneid = new Phone.PhoneId();
        _phoneevents = new PhoneEvents();
        return "";
    }

    public static String _layoutmainscreen() throws Exception {
        // Lays out the fixed screen: the top image, the ad strip, the center area and the bottom
        // bar of labels and buttons, then refreshes the score colors.
        mostCurrent._panelcenter.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "i32.png").getObject());
        _pauseandwait(0);
        mostCurrent._imagetop.SetLayout(0, 0, _scalewidth(1000), _scaleheight(79));
        _image_set(mostCurrent._imagecenter, "", 0);
        // The center height is the screen minus the ad strip and minus the 79, 80 and 120
        // thousandths used by the top image, the label row and the button row. At 1920 px with a
        // 150 px strip, that is 1920 - 150 - 151 - 153 - 230 = 1236.
        if (_layoutmode == 1) {
            mostCurrent._admobpanel.SetLayout(0, mostCurrent._imagetop.getHeight(), mostCurrent._activity.getWidth(),
                    Common.DipToCurrent(50));
            mostCurrent._imagecenter.SetLayout(0,
                    mostCurrent._admobpanel.getTop() + mostCurrent._admobpanel.getHeight(), _scalewidth(1000),
                    mostCurrent._activity.getHeight() - mostCurrent._admobpanel.getHeight() - _scaleheight(79)
                    - _scaleheight(80) - _scaleheight(120));
        } else {
            mostCurrent._admobpanel.SetLayout(0, mostCurrent._activity.getHeight() - Common.DipToCurrent(50),
                    mostCurrent._activity.getWidth(), Common.DipToCurrent(50));
            mostCurrent._imagecenter.SetLayout(0, mostCurrent._imagetop.getTop() + mostCurrent._imagetop.getHeight(),
                    _scalewidth(1000),
                    mostCurrent._activity.getHeight() - mostCurrent._admobpanel.getHeight() - _scaleheight(79)
                    - _scaleheight(80) - _scaleheight(120));
        }
        // The bottom bar places slots of 281, 437 and 287 thousandths side by side: the moves
        // label and first button on the left, the house image in the middle, and the time label
        // and second button on the right.
        mostCurrent._l1.SetLayout(0, mostCurrent._imagecenter.getTop() + mostCurrent._imagecenter.getHeight(),
                _scalewidth(281), _scaleheight(80));
        mostCurrent._n1.SetLayout(0, mostCurrent._l1.getTop() + mostCurrent._l1.getHeight(), _scalewidth(281),
                _scaleheight(120));
        // isx and idx sit a quarter of the way into their slots, at half width and 80% height, 10%
        // below the slot top; both use n1's dimensions.
        mostCurrent._isx.SetLayout((int) (mostCurrent._n1.getWidth() / 4.0),
                (int) (mostCurrent._n1.getTop() + mostCurrent._n1.getHeight() * 10 / 100.0),
                (int) (mostCurrent._n1.getWidth() / 2.0), (int) (mostCurrent._n1.getHeight() * 80 / 100.0));
        mostCurrent._imagehouse.SetLayout(mostCurrent._n1.getWidth(),
                mostCurrent._l1.getTop() + mostCurrent._l1.getHeight(), _scalewidth(437), _scaleheight(120));
        mostCurrent._n2.SetLayout(mostCurrent._imagehouse.getLeft() + mostCurrent._imagehouse.getWidth(),
                mostCurrent._l1.getTop() + mostCurrent._l1.getHeight(), _scalewidth(287), _scaleheight(120));
        mostCurrent._idx.SetLayout((int) (mostCurrent._n2.getLeft() + mostCurrent._n2.getWidth() / 4.0),
                (int) (mostCurrent._n1.getTop() + mostCurrent._n1.getHeight() * 10 / 100.0),
                (int) (mostCurrent._n1.getWidth() / 2.0), (int) (mostCurrent._n1.getHeight() * 80 / 100.0));
        mostCurrent._l2.SetLayout(mostCurrent._imagehouse.getLeft() + mostCurrent._imagehouse.getWidth(),
                mostCurrent._imagecenter.getTop() + mostCurrent._imagecenter.getHeight(), _scalewidth(281),
                _scaleheight(80));
        // The audio toggle sits flush with the right edge of the house image and measures 93 by 62
        // thousandths.
        mostCurrent._imageaudio.SetLayout(mostCurrent._imagehouse.getLeft() + mostCurrent._imagehouse.getWidth()
                - _scalewidth(93), mostCurrent._imagehouse.getTop(), _scalewidth(93), _scaleheight(62));
        _refreshscores();
        return "";
    }

    public static String _pauseandwait(int _millisecs) throws Exception {
        // Stops the flip timer, then waits while pumping events. With 0 ms the wait loop does not
        // run at all.
        _fliptimer.setEnabled(false);
        _sleepmillis(_millisecs);
        return "";
    }

    public static String _flipbackpair(ImageViewWrapper _cardface, ImageViewWrapper _cardcover) throws Exception {
        // Turns a missed card back: the face gets frame 22 and the cover frame 0, each keeping its
        // tag. The cover's tag was already set to 0 when _timer1_tick showed the miss frame.
        _image_get(_cardface, 22, (int) BA.ObjectToNumber(_cardface.getTag()));
        _image_get(_cardcover, 0, (int) BA.ObjectToNumber(_cardcover.getTag()));
        return "";
    }

    public static String _resetcards(int _cardcount) throws Exception {
        // Clears every cover tag to 0, then resets images only for the cards in play. A count of 4
        // resets positions 1 to 8, 8 resets up to 16, 10 up to 20, and any other count all 30.
        mostCurrent._i1.setTag(0);
        mostCurrent._i2.setTag(0);
        mostCurrent._i3.setTag(0);
        mostCurrent._i4.setTag(0);
        mostCurrent._i5.setTag(0);
        mostCurrent._i6.setTag(0);
        mostCurrent._i7.setTag(0);
        mostCurrent._i8.setTag(0);
        mostCurrent._i9.setTag(0);
        mostCurrent._i10.setTag(0);
        mostCurrent._i11.setTag(0);
        mostCurrent._i12.setTag(0);
        mostCurrent._i13.setTag(0);
        mostCurrent._i14.setTag(0);
        mostCurrent._i15.setTag(0);
        mostCurrent._i16.setTag(0);
        mostCurrent._i17.setTag(0);
        mostCurrent._i18.setTag(0);
        mostCurrent._i19.setTag(0);
        mostCurrent._i20.setTag(0);
        mostCurrent._i21.setTag(0);
        mostCurrent._i22.setTag(0);
        mostCurrent._i23.setTag(0);
        mostCurrent._i24.setTag(0);
        mostCurrent._i25.setTag(0);
        mostCurrent._i26.setTag(0);
        mostCurrent._i27.setTag(0);
        mostCurrent._i28.setTag(0);
        mostCurrent._i29.setTag(0);
        mostCurrent._i30.setTag(0);
        // Face tags become 0 here as a side effect of _image_get, and _layoutcards sets the values
        // afterwards.
        _image_get(mostCurrent._p1, 22, 0);
        _image_get(mostCurrent._p2, 22, 0);
        _image_get(mostCurrent._p3, 22, 0);
        _image_get(mostCurrent._p4, 22, 0);
        _image_get(mostCurrent._p5, 22, 0);
        _image_get(mostCurrent._p6, 22, 0);
        _image_get(mostCurrent._p7, 22, 0);
        _image_get(mostCurrent._p8, 22, 0);
        _image_get(mostCurrent._i1, 0, 0);
        _image_get(mostCurrent._i2, 0, 0);
        _image_get(mostCurrent._i3, 0, 0);
        _image_get(mostCurrent._i4, 0, 0);
        _image_get(mostCurrent._i5, 0, 0);
        _image_get(mostCurrent._i6, 0, 0);
        _image_get(mostCurrent._i7, 0, 0);
        _image_get(mostCurrent._i8, 0, 0);
        if (_cardcount != 4) {
            _image_get(mostCurrent._p9, 22, 0);
            _image_get(mostCurrent._p10, 22, 0);
            _image_get(mostCurrent._p11, 22, 0);
            _image_get(mostCurrent._p12, 22, 0);
            _image_get(mostCurrent._p13, 22, 0);
            _image_get(mostCurrent._p14, 22, 0);
            _image_get(mostCurrent._p15, 22, 0);
            _image_get(mostCurrent._p16, 22, 0);
            _image_get(mostCurrent._i9, 0, 0);
            _image_get(mostCurrent._i10, 0, 0);
            _image_get(mostCurrent._i11, 0, 0);
            _image_get(mostCurrent._i12, 0, 0);
            _image_get(mostCurrent._i13, 0, 0);
            _image_get(mostCurrent._i14, 0, 0);
            _image_get(mostCurrent._i15, 0, 0);
            _image_get(mostCurrent._i16, 0, 0);
            if (_cardcount != 8) {
                _image_get(mostCurrent._p17, 22, 0);
                _image_get(mostCurrent._p18, 22, 0);
                _image_get(mostCurrent._p19, 22, 0);
                _image_get(mostCurrent._p20, 22, 0);
                _image_get(mostCurrent._i17, 0, 0);
                _image_get(mostCurrent._i18, 0, 0);
                _image_get(mostCurrent._i19, 0, 0);
                _image_get(mostCurrent._i20, 0, 0);
                if (_cardcount != 10) {
                    _image_get(mostCurrent._p21, 22, 0);
                    _image_get(mostCurrent._p22, 22, 0);
                    _image_get(mostCurrent._p23, 22, 0);
                    _image_get(mostCurrent._p24, 22, 0);
                    _image_get(mostCurrent._p25, 22, 0);
                    _image_get(mostCurrent._p26, 22, 0);
                    _image_get(mostCurrent._p27, 22, 0);
                    _image_get(mostCurrent._p28, 22, 0);
                    _image_get(mostCurrent._p29, 22, 0);
                    _image_get(mostCurrent._p30, 22, 0);
                    _image_get(mostCurrent._i21, 0, 0);
                    _image_get(mostCurrent._i22, 0, 0);
                    _image_get(mostCurrent._i23, 0, 0);
                    _image_get(mostCurrent._i24, 0, 0);
                    _image_get(mostCurrent._i25, 0, 0);
                    _image_get(mostCurrent._i26, 0, 0);
                    _image_get(mostCurrent._i27, 0, 0);
                    _image_get(mostCurrent._i28, 0, 0);
                    _image_get(mostCurrent._i29, 0, 0);
                    _image_get(mostCurrent._i30, 0, 0);
                }
            }
        }
        return "";
    }

    public static String _trackevent(String _category, String _action, String _label, long _value) throws Exception {
        try {
            // Sends one analytics event and dispatches it at once. Any failure is recorded so the
            // game flow continues.
            mostCurrent._analytics.TrackEvent(_category, _action, _label, _value);
            mostCurrent._analytics.Dispatch();
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _setfittedtext(LabelWrapper _mylabel, String _newtext, float _maxinitialtextsize,
            float _lowerlimittextsize, int _textcolor) throws Exception {
        StringUtils _utils = new StringUtils();
        // With 40 as the start and 10 as the floor, text too tall at 40 is tried at 39, then 38,
        // and so on. The floor size is used even if the text still overflows.
        _mylabel.setTextSize(_maxinitialtextsize);
        _mylabel.setTextColor(_textcolor);
        int _height = _utils.MeasureMultilineTextHeight(_mylabel.getObject(), _newtext);
        // Shrinks the text until it fits the label height or reaches the lower limit.
        while (_height > _mylabel.getHeight() && _maxinitialtextsize > _lowerlimittextsize) {
            _maxinitialtextsize -= 1.0F;
            _mylabel.setTextSize(_maxinitialtextsize);
            _height = _utils.MeasureMultilineTextHeight(_mylabel.getObject(), _newtext);
        }
        _mylabel.setText(_newtext);
        return "";
    }

    public static String _placecard(ImageViewWrapper _cardface, ImageViewWrapper _cardcover) throws Exception {
        // Shows the face and centers its cover inside with a margin of 20 thousandths; a 200 px
        // face on a 1000 px panel gets a 160 px cover offset by 20 px. BringToFront keeps the
        // cover on top, so taps reach its click handler.
        _cardface.setVisible(true);
        _cardcover.setLeft(_cardface.getLeft() + _scalewidth(20));
        _cardcover.setTop(_cardface.getTop() + _scaleheight(20));
        _cardcover.setWidth(_cardface.getWidth() - _scalewidth(40));
        _cardcover.setHeight(_cardface.getHeight() - _scaleheight(40));
        _cardcover.setVisible(true);
        _cardcover.BringToFront();
        return "";
    }

    public static String _refreshscores() throws Exception {
        // Colors each counter by the share of its limit that is left: under 20% dark red, under
        // 40% yellow, otherwise black. With 6 moves allowed, 2 left is 33% and yellow, and 1 left
        // is 17% and red.
        float _movespercent = (float) (Double.parseDouble(_movesleft) / _moveslimit * 100.0);
        if (_movespercent < 20.0F) {
            mostCurrent._l1.setTextColor(Colors.RGB(140, 0, 0));
        } else if (_movespercent < 40.0F) {
            mostCurrent._l1.setTextColor(Colors.RGB(237, 215, 61));
        } else {
            mostCurrent._l1.setTextColor(Colors.RGB(0, 0, 0));
        }
        float _timepercent = (float) (Double.parseDouble(_timeleft) / _timelimit * 100.0);
        if (_timepercent < 20.0F) {
            mostCurrent._l2.setTextColor(Colors.RGB(140, 0, 0));
        } else if (_timepercent < 40.0F) {
            mostCurrent._l2.setTextColor(Colors.RGB(237, 215, 61));
        } else {
            mostCurrent._l2.setTextColor(Colors.RGB(0, 0, 0));
        }
        mostCurrent._l1.setText(_movesleft);
        mostCurrent._l2.setText(_timeleft);
        return "";
    }

    public static String _timer1_tick() throws Exception {
        // Runs after each card's fade. It stops itself and the countdown, then blocks the UI
        // thread for 500 ms so the turned card stays visible.
        _fliptimer.setEnabled(false);
        _countdowntimer.setEnabled(false);
        _busywait(_flipdelaymillis);
        if (_flippedcount >= 2) {
            // A match compares the face tags, that is, the card values. Both covers show frame 27;
            // after the delay the faces show frame 23, the covers show the card's own frame, and
            // the covers are tagged 2 as matched.
            if (mostCurrent._matchfirstcard.getTag().equals(mostCurrent._matchsecondcard.getTag())) {
                _image_get(mostCurrent._matchfirstcover, 27, 0);
                _image_get(mostCurrent._matchsecondcover, 27, 0);
                Common.DoEvents();
                _busywait(_matchdelaymillis);
                _image_get(mostCurrent._matchfirstcard, 23, (int) BA.ObjectToNumber(mostCurrent._matchfirstcard.getTag()));
                _image_get(mostCurrent._matchsecondcard, 23, (int) BA.ObjectToNumber(mostCurrent._matchsecondcard.getTag()));
                _image_get(mostCurrent._matchfirstcover, (int) BA.ObjectToNumber(mostCurrent._matchfirstcard.getTag()), 0);
                _image_get(mostCurrent._matchsecondcover, (int) BA.ObjectToNumber(mostCurrent._matchsecondcard.getTag()), 0);
                mostCurrent._matchfirstcover.setTag(2);
                mostCurrent._matchsecondcover.setTag(2);
            } else {
                // A miss shows frame 28 on both covers, costs one move, then turns both cards
                // back.
                _image_get(mostCurrent._matchfirstcover, 28, 0);
                _image_get(mostCurrent._matchsecondcover, 28, 0);
                _movesleft = BA.NumberToString(Double.parseDouble(_movesleft) - 1.0);
                Common.DoEvents();
                _busywait(_matchdelaymillis);
                _flipbackpair(mostCurrent._matchfirstcard, mostCurrent._matchfirstcover);
                _flipbackpair(mostCurrent._matchsecondcard, mostCurrent._matchsecondcover);
            }
            // Reset only after a full pair, so a single turned card leaves the count at 1.
            _flippedcount = 0;
        }
        _refreshscores();
        // The countdown resumes only while the round is still going.
        if (!_checkgamewon()) {
            _countdowntimer.setEnabled(true);
        }
        _setcardsenabled(true);
        return "";
    }

    public static String _timer2_tick() throws Exception {
        try {
            // Every 100 ms moves imageview3 by 12 thousandths of the width, using its tag as the
            // position. At 1080 px the step is 12 and the limit 108: nine ticks outward, one tick
            // that reverses, nine ticks back, then a tick that resets the direction.
            if (_slidedirection > 0) {
                if (BA.ObjectToNumber(mostCurrent._imageview3.getTag()) < _scalewidth(100)) {
                    int _left = (int) BA.ObjectToNumber(mostCurrent._imageview3.getTag()) + _scalewidth(12);
                    mostCurrent._imageview3.setTag(_left);
                    mostCurrent._imageview3.setLeft(_left);
                    // Mirrors imageview4, so its gap from the right edge equals imageview3's gap
                    // from the left edge.
                    mostCurrent._imageview4.setLeft(mostCurrent._activity.getWidth() - mostCurrent._imageview3.getLeft()
                            - mostCurrent._imageview4.getWidth());
                } else {
                    _slidedirection = -1;
                }
            } else if (BA.ObjectToNumber(mostCurrent._imageview3.getTag()) > 0.0) {
                int _left = (int) BA.ObjectToNumber(mostCurrent._imageview3.getTag()) - _scalewidth(12);
                mostCurrent._imageview3.setTag(_left);
                mostCurrent._imageview3.setLeft(_left);
                mostCurrent._imageview4.setLeft(mostCurrent._activity.getWidth() - mostCurrent._imageview3.getLeft()
                        - mostCurrent._imageview4.getWidth());
            } else {
                _slidedirection = 1;
                mostCurrent._imageview3.setTag(0);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _timer3_tick() throws Exception {
        // Each second, unless paused, takes one second off the clock and checks for the end. When
        // time runs out, _checkgamewon stops this timer through _showresult.
        if (!_paused) {
            _timeleft = BA.NumberToString(Double.parseDouble(_timeleft) - 1.0);
            _refreshscores();
            _checkgamewon();
        }
        return "";
    }

    public static String _showadpopup() throws Exception {
        try {
            // Shows the popup ad panel once _wincount has reached _startlevel and a connection is
            // detected.
            if (_wincount >= _startlevel && _isonline()) {
                mostCurrent._panelview2.BringToFront();
                mostCurrent._panelview2.setVisible(true);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _showresult(boolean _win) throws Exception {
        // Stops play and shows the result panel with the win or loss text. It then resets the main
        // screen and the menu, keeps the panel up for 3 seconds while pumping events, and hides
        // it.
        _refreshscores();
        _sleepmillis(250);
        _fliptimer.setEnabled(false);
        _countdowntimer.setEnabled(false);
        if (_layoutmode == 1) {
            mostCurrent._panelvincita.SetLayout(0,
                    mostCurrent._imagetop.getHeight() + mostCurrent._admobpanel.getHeight(),
                    mostCurrent._activity.getWidth(),
                    mostCurrent._activity.getHeight() - mostCurrent._imagetop.getHeight()
                    - mostCurrent._admobpanel.getHeight());
        } else {
            mostCurrent._panelvincita.SetLayout(0, mostCurrent._imagetop.getHeight(),
                    mostCurrent._activity.getWidth(),
                    mostCurrent._activity.getHeight() - mostCurrent._imagetop.getHeight()
                    - mostCurrent._admobpanel.getHeight());
        }
        // imageview1 takes the top half of the panel, imageview2 the next 40% and label1 the rest.
        // Both images are 600 thousandths wide and start at 200 thousandths.
        mostCurrent._imageview1.SetLayout((int) (_scalewidth(400) / 2.0), 0, _scalewidth(600),
                (int) (mostCurrent._panelvincita.getHeight() / 2.0));
        mostCurrent._imageview2.SetLayout((int) (_scalewidth(400) / 2.0),
                mostCurrent._imageview1.getTop() + mostCurrent._imageview1.getHeight(), _scalewidth(600),
                (int) (mostCurrent._panelvincita.getHeight() * 4 / 10.0));
        mostCurrent._label1.SetLayout(0,
                mostCurrent._imageview2.getTop() + mostCurrent._imageview2.getHeight(),
                mostCurrent._activity.getWidth(),
                mostCurrent._panelvincita.getHeight() - mostCurrent._imageview2.getTop()
                - mostCurrent._imageview2.getHeight());
        mostCurrent._panelvincita.setVisible(true);
        if (_win) {
            _trackevent("" + _lasttappedtext, _currenttimetext(), "-", 1L);
            _setfittedtext(mostCurrent._label1, _localizedtext(2), 40.0F, 10.0F, Colors.RGB(139, 0, 0));
            _image_set(mostCurrent._imageview2, "", 0);
            _playsound("");
            _wincount++;
        } else {
            // Running out of moves takes priority: text 8 if no moves remain, otherwise text 7 for
            // time out.
            String _textresult = Double.parseDouble(_movesleft) <= 0.0 ? _localizedtext(8) : _localizedtext(7);
            _trackevent("" + _lasttappedtext, _currenttimetext(), "-", 1L);
            _setfittedtext(mostCurrent._label1, _textresult, 40.0F, 10.0F, Colors.RGB(139, 0, 0));
            _image_set(mostCurrent._imageview2, "", 0);
            _playsound("app.mp3");
            _wincount++;
        }
        _layoutmainscreen();
        _sleepmillis(1);
        // _showmenu toggles, so the menu appears only if it was hidden at this point.
        _showmenu(true);
        _sleepmillis(3000);
        _hidewinpanel();
        return "";
    }

    // Waits while still letting pending UI events run.
    public static String _sleepmillis(int _millisecs) throws Exception {
        // DoEvents runs queued clicks and timer ticks, so handlers can run inside this wait. A
        // value of 0 or less returns at once.
        long _endtime = DateTime.getNow() + _millisecs;
        while (DateTime.getNow() < _endtime) {
            Common.DoEvents();
        }
        return "";
    }

    // Spins without processing any events.
    public static String _busywait(int _millisecs) throws Exception {
        // Holds the UI thread for the whole wait, so no redraw, click or tick is handled until it
        // returns.
        long _endtime = DateTime.getNow() + _millisecs;
        do {
        } while (DateTime.getNow() < _endtime);
        return "";
    }

    /**
     * Posted by onResume. It raises activity_resume only if the instance it captured is still
     * current when it runs, so a resume for an instance paused in the meantime is dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (main.mostCurrent != null && main.mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        /**
         * Raises activity_keypress. A false result for back finishes this activity, and any other
         * result, including null, counts as handled.
         */
        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false,
                    keyCode);
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu item click into the sub named eventName_click, with the item's title as the
     * sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width, then calls afterFirstLayout once. It
     * stops without rescheduling if no instance is current.
     */
    private static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Copies the measured size into the layout params, so they hold fixed pixel
                    // values from then on.
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
