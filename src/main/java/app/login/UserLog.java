package app.login;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Per-thread buffered logger.
 */
public final class UserLog {
    public static boolean enabled = false;
    public static ThreadLocal threadLog = new ThreadLocal() {
        @Override
        public final LogBuffer initialValue() {
            return new LogBuffer();
        }

    };

    private static final String TAG = "userlog";

    /**
     * Starts a log block. All logs up to the matching endSection are kept in a
     * per-thread buffer.
     */
    public static synchronized void beginSection() {
        ((LogBuffer) UserLog.threadLog.get()).depth++;
    }

    /**
     * Ends a log block and emits the buffered logs once the outermost block is closed.
     */
    public static synchronized void endSection() {
        final LogBuffer buffer = (LogBuffer) UserLog.threadLog.get();
        buffer.depth--;
        if (buffer.depth < 0) {
            buffer.depth = 0;
            Log.e("userlog", "Log was not started");
        }
        flush(buffer);
    }

    /**
     * Logs a debug message. The text is added to the current log buffer.
     *
     * @param format message to be logged with optional placeholders
     * @param args   optional arguments for the placeholders in the message
     */
    public static synchronized void logDebug(final String format, final Object... args) {
        LogBuffer buffer = (LogBuffer) UserLog.threadLog.get();
        buffer.entries.add(new LogEntry(false, "LoginServiceImpl",
                String.format(Locale.ENGLISH, format, args), null));
        flush(buffer);
    }

    /**
     * Logs an exception as an error entry of the current log buffer.
     *
     * @param tag       tag of the entry
     * @param message   message to be attached to the stack trace
     * @param exception any exception
     */
    public static synchronized void logException(final String tag, final String message, final Exception exception) {
        final LogBuffer buffer = (LogBuffer) UserLog.threadLog.get();
        buffer.entries.add(new LogEntry(true, tag, message, exception));
        flush(buffer);
    }

    /**
     * Logs an error message. The text is added to the current log buffer.
     *
     * @param format message to be logged with optional placeholders
     * @param args   optional arguments for the placeholders in the message
     */
    public static synchronized void logError(final String format, final Object... args) {
        LogBuffer buffer = (LogBuffer) UserLog.threadLog.get();
        buffer.entries.add(new LogEntry(true, "LoginServiceImpl",
                String.format(Locale.ENGLISH, format, args), null));
        flush(buffer);
    }

    /**
     * Prints out the log entries contained in the provided buffer if the
     * provided buffer has reached the surrounding log block.
     *
     * @param buffer the log buffer to process
     */
    public static synchronized void flush(final LogBuffer buffer) {
        if (buffer.depth == 0 && buffer.entries.size() != 0) {
            long lastTimestamp = ((LogEntry) buffer.entries.get(0)).timestamp;
            final Iterator<LogEntry> iterator = buffer.entries.iterator();
            while (iterator.hasNext()) {
                final LogEntry logEntry = iterator.next();
                if (UserLog.enabled || logEntry.isError) {
                    final long timestamp = logEntry.timestamp;
                    String tag = logEntry.tag;
                    if (tag.length() > 15) {
                        final String tag2 = logEntry.tag;
                        tag = tag2.substring(tag2.length() - 15);
                    }
                    final String format = String.format(Locale.ENGLISH,
                            "(+%-4d) [%15s] %s",
                            timestamp - lastTimestamp,
                            tag,
                            logEntry.message);
                    if (logEntry.isError) {
                        final Exception exception = logEntry.exception;
                        if (exception != null) {
                            Log.e(UserLog.TAG, format, exception);
                        } else {
                            Log.e(UserLog.TAG, format);
                        }
                    } else if (UserLog.enabled) {
                        Log.d(UserLog.TAG, format);
                    }
                    lastTimestamp = timestamp;
                }
            }
            if (UserLog.enabled) {
                Log.d(UserLog.TAG, String.format(Locale.ENGLISH, " --- Total: %d ms",
                        SystemClock.elapsedRealtime() - ((LogEntry) buffer.entries.get(0)).timestamp));
            }
            buffer.entries.clear();
        }
    }

    /**
     * Container for log entries.
     */
    public static final class LogBuffer {
        public int depth;
        public ArrayList entries;

        public LogBuffer() {
            this.depth = 0;
            this.entries = new ArrayList<LogEntry>();
        }
    }

    /**
     * A single log entry.
     */
    public static final class LogEntry {
        public String tag;
        public String message;
        public Exception exception;
        public long timestamp;
        public boolean isError;

        public LogEntry() {
            throw null;
        }

        public LogEntry(final boolean isError,
                        final String tag,
                        final String message,
                        final Exception exception) {
            super();
            this.tag = tag;
            this.message = message;
            this.exception = exception;
            this.timestamp = SystemClock.elapsedRealtime();
            this.isError = isError;
        }

    }
}
