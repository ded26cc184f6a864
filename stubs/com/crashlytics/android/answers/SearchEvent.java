// Stand-in for Answers analytics (com.crashlytics.android.answers): a search event.
package com.crashlytics.android.answers;

public class SearchEvent extends AnswersEvent<SearchEvent> {
    public SearchEvent putQuery(String query) { return putPredefined("query", query); }
}
