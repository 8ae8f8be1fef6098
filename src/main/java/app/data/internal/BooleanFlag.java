package app.data.internal;

public interface BooleanFlag {
    /*
    @return the current value of the flag.
     */
    boolean isEnabled();
}
