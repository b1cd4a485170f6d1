package com.qualerel.shared;

/**
 * Wraps a value published through LiveData that must be acted on once, such as a navigation or
 * a message. getContentIfNotHandled hands the value out the first time only; peekContent always.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    public boolean getHasBeenHandled() {
        return hasBeenHandled;
    }

    /**
     * Returns the content and marks it handled, or null when it was already handled.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
