package app.data.internal;

import java.util.List;
import java.util.Objects;

public final class Event extends GeneratedMessage<Event, EventBuilder> implements ProtoMessage {
    private static final Event DEFAULT_INSTANCE = new Event();

    private int bitField;
    private ProtoList<Event> items;
    private String name;
    private String origin;
    private long timestamp;
    private float ratio;
    private double value;

    /*
    Represents an event with an optional name, origin, timestamp, and value.
     */
    public Event() {
        this.name = "";
        this.origin = "";
        this.items = (ProtoList<Event>) (ProtoList) ProtoArrayList.EMPTY;
    }

    /*
    Adds an item to the event.
    @param event The event to which the item is to be added.
    @param item The item to be added.
     */
    public static void addItem(Event event, Event item) {
        ProtoList<Event> list = event.items;
        if (!list.isModifiable()) {
            event.items = GeneratedMessage.mutableCopy(list);
        }
        event.items.add(item);
    }

    /*
    Adds all items from the given iterable to the event.
    @param event The event to which the items are to be added.
    @param iterable The iterable containing the items to be added.
     */
    public static void addAllItems(Event event, Iterable iterable) {
        ProtoList<Event> list = event.items;
        if (!list.isModifiable()) {
            event.items = GeneratedMessage.mutableCopy(list);
        }
        AbstractMessageBase.addAll(iterable, event.items);
    }

    /*
    Clears all items from the event.
    @param event The event whose items are to be removed.
     */
    public static void clearItems(Event event) {
        event.items = (ProtoList<Event>) (ProtoList) ProtoArrayList.EMPTY;
    }

    public static EventBuilder newBuilder() {
        return (EventBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Event getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /*
    Sets the name of the event.
    @param event The event to which the name is to be set.
    @param name The name to be set.
     */
    public static void setName(Event event, String name) {
        Objects.requireNonNull(name);
        event.bitField |= 1;
        event.name = name;
    }

    /*
    Sets the origin of the event.
    @param event The event to which the origin is to be set.
    @param origin The origin to be set.
     */
    public static void setOrigin(Event event, String origin) {
        Objects.requireNonNull(origin);
        event.bitField |= 2;
        event.origin = origin;
    }

    /*
    Clears the origin of the event.
    @param event The event whose origin is to be cleared.
     */
    public static void clearOrigin(Event event) {
        event.bitField &= -3;
        event.origin = DEFAULT_INSTANCE.origin;
    }

    /*
    Sets the timestamp of the event.
    @param event The event to which the timestamp is to be set.
    @param timestamp The timestamp to be set.
     */
    public static void setTimestamp(Event event, long timestamp) {
        event.bitField |= 4;
        event.timestamp = timestamp;
    }

    /*
    Clears the timestamp of the event.
    @param event The event to which the timestamp is to be cleared.
     */
    public static void clearTimestamp(Event event) {
        event.bitField &= -5;
        event.timestamp = 0L;
    }

    /*
    Sets the value of the event.
    @param event The event to which the value is to be set.
    @param value The value to be set.
     */
    public static void setValue(Event event, double value) {
        event.bitField |= 16;
        event.value = value;
    }

    /*
    Clears the value of the event.
    @param event The event to which the value is to be cleared.
     */
    public static void clearValue(Event event) {
        event.bitField &= -17;
        event.value = 0.0d;
    }

    /*
    Checks if the event has a value.
     */
    public final boolean hasValue() {
        return (this.bitField & 16) != 0;
    }

    /*
    Gets the value of the event.
     */
    public final double getValue() {
        return this.value;
    }

    /*
    Gets the list of items associated with the event.
     */
    public final List<Event> getItemsList() {
        return this.items;
    }

    /*
    Gets the number of items associated with the event.
     */
    public final int getItemsCount() {
        return this.items.size();
    }

    /*
    Checks if the event has a name.
     */
    public final boolean hasName() {
        return (this.bitField & 1) != 0;
    }

    /*
    Gets the name of the event.
     */
    public final String getName() {
        return this.name;
    }

    /*
    Checks if the event has an origin.
     */
    public final boolean hasOrigin() {
        return (this.bitField & 2) != 0;
    }

    /*
    Gets the origin of the event.
     */
    public final String getOrigin() {
        return this.origin;
    }

    /*
    Checks if the event has a timestamp.
     */
    public final boolean hasTimestamp() {
        return (this.bitField & 4) != 0;
    }

    /*
    Gets the timestamp of the event.
     */
    public final long getTimestamp() {
        return this.timestamp;
    }
 
    /*
    Checks if the event has a ratio.
     */
    public final boolean hasRatio() {
        return (this.bitField & 8) != 0;
    }

    /*
    Gets the ratio of the event.
     */
    public final float getRatio() {
        return this.ratio;
    }

    /*
    Dispatches the generated-message operations by index.
     */
    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = new Object[8];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = "";
                objArr[3] = "";
                objArr[4] = "";
                objArr[5] = "";
                objArr[6] = "";
                objArr[7] = Event.class;
                return new RawSchemaInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Event();
            case 4:
                return new EventBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessage.registerDefaultInstance(Event.class, DEFAULT_INSTANCE);
    }
}
