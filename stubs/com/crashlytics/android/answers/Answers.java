// Stand-in for Answers analytics (com.crashlytics.android.answers): sends nothing, writes each
// event to the Android log (tag "Answers").
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {}

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) { log(event); }

    public void logContentView(ContentViewEvent event) { log(event); }

    public void logSearch(SearchEvent event) { log(event); }

    public void logShare(ShareEvent event) { log(event); }

    private static void log(AnswersEvent<?> event) {
        Log.i(TAG, event == null ? "null event ignored" : event.toString());
    }
}
