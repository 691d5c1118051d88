// Stand-in for hashtag-helper (not served here): colours each #word of a TextView and makes it
// clickable; a click hands on the word without its '#'.
package com.volokh.danylo.hashtaghelper;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagHelper {
    private static final Pattern TAG = Pattern.compile("#(\\w+)");
    private final int color;
    private final OnHashTagClickListener listener;

    private HashTagHelper(int color, OnHashTagClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    /**
     * Only the text already in the view is marked, unlike the library, which also watches the view
     * for later edits.
     */
    public void handle(TextView textView) {
        SpannableString text = new SpannableString(textView.getText());
        Matcher m = TAG.matcher(text);
        while (m.find()) {
            final String word = m.group(1);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onHashTagClicked(word);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                }
            }, m.start(), m.end(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    public static class Creator {
        public static HashTagHelper create(int color, OnHashTagClickListener listener) {
            return new HashTagHelper(color, listener);
        }
    }

    public interface OnHashTagClickListener {
        void onHashTagClicked(String hashTag);
    }
}
