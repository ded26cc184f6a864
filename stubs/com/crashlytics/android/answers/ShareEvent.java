// Stand-in for Answers analytics (com.crashlytics.android.answers): a share event.
package com.crashlytics.android.answers;

/**
 * Keeps shared content's name, type and id as attributes.
 */
public class ShareEvent extends AnswersEvent<ShareEvent> {
    public ShareEvent putContentName(String contentName) { return putPredefined("contentName", contentName); }

    public ShareEvent putContentType(String contentType) { return putPredefined("contentType", contentType); }

    public ShareEvent putContentId(String contentId) { return putPredefined("contentId", contentId); }
}
