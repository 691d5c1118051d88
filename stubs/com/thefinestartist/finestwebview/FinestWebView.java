// Stand-in for FinestWebView (not served here): opens an in-app screen with a WebView that loads
// the address under the title.
package com.thefinestartist.finestwebview;

import android.content.Context;
import android.content.Intent;

public class FinestWebView {

    public static class Builder {
        private final Context context;
        private String title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder titleDefault(String title) {
            this.title = title;
            return this;
        }

        /** The stand-in's screen has no icon menu at all. */
        public Builder disableIconMenu(boolean disable) {
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(context, FinestWebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", title);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
