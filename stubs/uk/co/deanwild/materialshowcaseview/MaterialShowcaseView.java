// Stand-in for MaterialShowcaseView (not served here): after a delay, shows a text over the
// screen by its target view, closed by its dismiss button. A single-use id, once shown, is not
// shown again (kept in preferences).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final LinearLayout box;
    private final TextView content;
    private final Button dismiss;
    private View target;
    private long delay;
    private String singleUseId;
    private Runnable onDismissed;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        // The overlay is a plain dark layer over the whole screen, target included, with no fade,
        // while the library cuts a highlighted shape around the target and animates in and out.
        setBackgroundColor(0xDD000000);
        setClickable(true);
        box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        content = new TextView(activity);
        content.setTextColor(Color.WHITE);
        content.setTextSize(18);
        dismiss = new Button(activity);
        box.addView(content);
        box.addView(dismiss);
        addView(box, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        dismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(MaterialShowcaseView.this);
                if (onDismissed != null) {
                    onDismissed.run();
                }
            }
        });
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
    }

    void setOnDismissed(Runnable onDismissed) {
        this.onDismissed = onDismissed;
    }

    void show(long delayMs) {
        if (singleUseId != null) {
            if (prefs(activity).getBoolean(singleUseId, false)) {
                return;
            }
            prefs(activity).edit().putBoolean(singleUseId, true).commit();
        }
        postDelayedOnTarget(delayMs);
    }

    private void postDelayedOnTarget(long delayMs) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The text goes just below the target, or above it when the target is low.
                int[] at = new int[2];
                target.getLocationInWindow(at);
                boolean below = at[1] + target.getHeight() / 2 < root.getHeight() / 2;
                ((LayoutParams) box.getLayoutParams()).gravity = below ? Gravity.TOP : Gravity.BOTTOM;
                box.setTranslationY(below ? at[1] + target.getHeight() : -(root.getHeight() - at[1]));
                root.addView(MaterialShowcaseView.this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }, delayMs);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setContentText(String text) {
            view.content.setText(text);
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismiss.setText(text);
            return this;
        }

        public Builder setDelay(int delayMs) {
            view.delay = delayMs;
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            view.show(view.delay);
            return view;
        }
    }
}
