package app.data.internal;

public final class EventBuilder extends GeneratedBuilder<Event, EventBuilder> {
    /*
    Creates a new EventBuilder instance with default initializations.
     */
    public EventBuilder() {
        super(Event.getDefaultInstance());
    }

    /*
    Sets the name of the event.
     */
    public final EventBuilder setName(String name) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Event.setName(this.instance, name);
        return this;
    }

    /*
    Sets the origin of the event.
     */
    public final EventBuilder setOrigin(String origin) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Event.setOrigin(this.instance, origin);
        return this;
    }

    /*
    Sets the timestamp of the event.
     */
    public final EventBuilder setTimestamp(long timestamp) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Event.setTimestamp(this.instance, timestamp);
        return this;
    }

    /*
    Sets the value of the event.
     */
    public final EventBuilder setValue(double value) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Event.setValue(this.instance, value);
        return this;
    }

    public EventBuilder(SupplierUtils unused) {
        super(Event.getDefaultInstance());
    }
}
