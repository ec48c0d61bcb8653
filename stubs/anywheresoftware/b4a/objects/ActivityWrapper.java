// Stand-in for the runtime's ActivityWrapper: the activity's BALayout, and LoadLayout, which reads a layout file of the
// assets (one view a line: name, type, parent, then "hidden", "at=left,top,width,height" in thousandths of the parent,
// "art=#colour" and "word=text" for a placeholder), makes its views and binds each to main's field "_<name>".
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        this.view = ba.vg;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void LoadLayout(String layoutFile, BA ba) throws Exception {
        Context context = ba.context;
        HashMap<String, View> parents = new HashMap<>();
        parents.put("activity", view);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(layoutFile), StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] words = line.trim().split("\\s+");
                if (words.length < 3 || words[0].startsWith("#")) {
                    continue;
                }
                View v;
                switch (words[1]) {
                    case "Panel":
                        v = new BALayout(context);
                        break;
                    case "Label":
                        v = new TextView(context);
                        ((TextView) v).setGravity(Gravity.CENTER_VERTICAL);
                        break;
                    case "ProgressBar":
                        v = new ProgressBar(context);
                        break;
                    default:
                        v = new ImageView(context);
                        ((ImageView) v).setScaleType(ImageView.ScaleType.FIT_XY);
                }
                BALayout parent = (BALayout) parents.get(words[2]);
                int[] at = new int[4];
                int art = 0;
                String word = null;
                for (int i = 3; i < words.length; i++) {
                    if (words[i].equals("hidden")) {
                        v.setVisibility(View.GONE);
                    } else if (words[i].startsWith("at=")) {
                        String[] n = words[i].substring(3).split(",");
                        int w = parent.getLayoutParams().width;
                        int h = parent.getLayoutParams().height;
                        at = new int[]{Integer.parseInt(n[0]) * w / 1000, Integer.parseInt(n[1]) * h / 1000,
                                Integer.parseInt(n[2]) * w / 1000, Integer.parseInt(n[3]) * h / 1000};
                    } else if (words[i].startsWith("art=")) {
                        art = Color.parseColor(words[i].substring(4));
                    } else if (words[i].startsWith("word=")) {
                        word = line.substring(line.indexOf("word=") + 5);
                        break;
                    }
                }
                if (art != 0) {
                    v.setBackground(v instanceof ImageView ? new Placeholder(art, word) : new ColorDrawable(art));
                }
                parent.addView(v, new BALayout.LayoutParams(at[0], at[1], at[2], at[3]));
                parents.put(words[0], v);
                ViewWrapper wrapper = (ViewWrapper) ba.activity.getClass().getField("_" + words[0]).get(ba.activity);
                wrapper.innerInitialize(ba, words[0], v);
            }
        }
    }

    // A placeholder picture: one solid rounded shape in the view's colour, with a word on a button.
    private static class Placeholder extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int color;
        private final String word;

        Placeholder(int color, String word) {
            this.color = color;
            this.word = word;
        }

        @Override
        public void draw(Canvas canvas) {
            RectF r = new RectF(getBounds());
            paint.setColor(color);
            canvas.drawRoundRect(r, r.height() / 6, r.height() / 6, paint);
            if (word != null) {
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(Math.min(r.height() / 2, r.width() / (word.length() * 0.6F + 1)));
                canvas.drawText(word, r.centerX(), r.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
