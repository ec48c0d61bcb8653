// Stand-in for the runtime's AnimationWrapper: an AlphaAnimation that raises "<event>_animationend" when it ends.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import anywheresoftware.b4a.BA;

public class AnimationWrapper {
    public static final int REPEAT_REVERSE = Animation.REVERSE;
    private Animation animation;

    public void InitializeAlpha(BA ba, String eventName, float fromAlpha, float toAlpha) {
        animation = new AlphaAnimation(fromAlpha, toAlpha);
        String event = eventName.toLowerCase(BA.cul) + "_animationend";
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                ba.raiseEvent(AnimationWrapper.this, event);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }

    public void setDuration(long duration) {
        animation.setDuration(duration);
    }

    public void setRepeatCount(int count) {
        animation.setRepeatCount(count);
    }

    public void setRepeatMode(int mode) {
        animation.setRepeatMode(mode);
    }

    public void Start(View view) {
        view.startAnimation(animation);
    }
}
