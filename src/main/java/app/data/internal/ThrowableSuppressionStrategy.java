package app.data.internal;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/*
SuppressionStrategy that keeps suppressed exceptions in a map keyed by weak references to the
throwable, so no strong reference to the throwable is held.
 */
public final class ThrowableSuppressionStrategy extends SuppressionStrategy {
    public final ReferenceTable references = new ReferenceTable(6);

    /*
    Records an exception as suppressed by the given throwable.

    @param t The throwable to which to add the exception.
    @param exception The exception to be suppressed.
    @throws IllegalArgumentException if the exception is t.
     */
    @Override
    public final void addSuppressed(Throwable t, Throwable exception) {
        if (exception == t) {
            throw new IllegalArgumentException("Self suppression is not allowed.", exception);
        }

        // Clean up any references whose throwables have been collected.
        Reference<? extends Throwable>reference;
        while ((reference = ((ReferenceQueue) this.references.queue).poll()) != null) {
            ((ConcurrentHashMap) this.references.map).remove(reference);
        }

        // Store the exception in the map, using t as the key.
        List<Throwable> suppressed = (List<Throwable>) ((ConcurrentHashMap) this.references.map).get(new ThrowableRef(t, null));
        if (suppressed == null) {
            suppressed = new Vector<>(2);
            List<Throwable> list = (List<Throwable>) ((ConcurrentHashMap) this.references.map).putIfAbsent(new ThrowableRef(t, (ReferenceQueue<Throwable>) this.references.queue), suppressed);
            if (list != null) {
                suppressed = list;
            }
        }
        suppressed.add(exception);
    }
}
