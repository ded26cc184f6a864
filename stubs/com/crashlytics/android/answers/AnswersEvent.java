// Stand-in for Answers analytics (com.crashlytics.android.answers): shared base of the events,
// holding the event's predefined and custom attributes in insertion order.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent<T>> {
    private final Map<String, String> predefined = new LinkedHashMap<>();
    private final Map<String, String> custom = new LinkedHashMap<>();

    public T putCustomAttribute(String key, String value) {
        custom.put(key, value);
        return self();
    }

    /** Stores one of the event type's own attributes (contentName, query, ...). */
    T putPredefined(String key, String value) {
        predefined.put(key, value);
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** The event's name, or null for the predefined event types. */
    String name() {
        return null;
    }

    @Override
    public String toString() {
        String name = name();
        return getClass().getSimpleName() + (name == null ? "" : " \"" + name + "\"")
                + (predefined.isEmpty() ? "" : " " + predefined)
                + (custom.isEmpty() ? "" : " custom " + custom);
    }
}
