package app.data.internal;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/*
A WeakReference that maintains a correct view of equals() and hashCode() methods.
 */
public final class ThrowableRef extends WeakReference<Throwable> {

    public final int identityHash;

    /*
    Creates a new reference to the given throwable.

    @param t The throwable to reference.
    @param queue The reference queue to associate with this reference.
     */
    public ThrowableRef(Throwable t, ReferenceQueue<Throwable> queue) {
        super(t, queue);
        this.identityHash = System.identityHashCode(t);
    }

    /*
    Compares this reference to the specified object. The result is true if and only if the argument is not null
    and is a ThrowableRef object whose referent is reference-equal to the referent of this weak reference if still live.

    @param obj The object to compare this ThrowableRef against.
    @return True if the specified object is equal to this ThrowableRef.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != ThrowableRef.class) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        ThrowableRef ref = (ThrowableRef) obj;
        return this.identityHash == ref.identityHash && get() == ref.get();
    }

    /*
    Returns a hash code value for this WeakReference.

    @return The identity hash code of the referent.
     */
    @Override
    public final int hashCode() {
        return this.identityHash;
    }
}
