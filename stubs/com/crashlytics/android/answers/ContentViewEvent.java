// Stand-in for Answers analytics (com.crashlytics.android.answers): a content-view event.
package com.crashlytics.android.answers;

/**
 * Keeps content name, type and id as predefined attributes.
 */
public class ContentViewEvent extends AnswersEvent<ContentViewEvent> {
    public ContentViewEvent putContentName(String contentName) { return putPredefined("contentName", contentName); }

    public ContentViewEvent putContentType(String contentType) { return putPredefined("contentType", contentType); }

    public ContentViewEvent putContentId(String contentId) { return putPredefined("contentId", contentId); }
}
