package app.data.internal;

/*
A listener that is notified when the observed configuration changes.
 */
public interface Runnable2 {
    // Called after the observed configuration has changed.
    public abstract void run();
}
