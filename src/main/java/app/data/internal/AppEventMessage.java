/*
 * Holds one event record (timestamp, name, origin, last-seen time, value and ratio) with a bit
 * field that marks which fields were set. Static setters and clearers change a given instance in
 * place and keep each field and its bit in step, while the instance getters and has-methods read
 * them back. One default instance is built when the class loads and is registered with
 * GeneratedMessage, and dynamicMethod hands out that instance, new instances and builders by
 * request code.
 */
package app.data.internal;

import java.util.Objects;

public final class AppEventMessage extends
        GeneratedMessage<AppEventMessage, AppEventBuilder> implements
        MessageLiteOrBuilder {
    /**
     * Presence bits: 1 timestamp, 2 name, 4 origin, 8 lastSeen, 32 value; a has-method tests only
     * its bit, so a field set to its default value still reports present.
     */
    private int bitField;
    private long timestampMicros;
    private String name;
    private String origin;
    private long lastSeen;
    private double value;
    private float ratio;

    private AppEventMessage() {
        name = "";
        origin = "";
    }

    public static AppEventBuilder newBuilder() {
        return (AppEventBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static AppEventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setTimestampMicros(AppEventMessage appEventMessage, long timestamp) {
        appEventMessage.bitField |= 1;
        appEventMessage.timestampMicros = timestamp;
    }

    public static void setName(AppEventMessage appEventMessage, String name) {
        Objects.requireNonNull(name);
        appEventMessage.bitField |= 2;
        appEventMessage.name = name;
    }

    public static void setOrigin(AppEventMessage appEventMessage, String origin) {
        Objects.requireNonNull(origin);
        appEventMessage.bitField |= 4;
        appEventMessage.origin = origin;
    }

    public static void clearOrigin(AppEventMessage appEventMessage) {
        // -5 keeps every bit except 4, so only the origin bit drops: a bit field of 13 becomes 9;
        // lastSeen and value clear the same way with -9 and -33.
        appEventMessage.bitField &= -5;
        appEventMessage.origin = DEFAULT_INSTANCE.origin;
    }

    public static void setLastSeen(AppEventMessage appEventMessage, long lastSeen) {
        appEventMessage.bitField |= 8;
        appEventMessage.lastSeen = lastSeen;
    }

    public static void clearLastSeen(AppEventMessage appEventMessage) {
        appEventMessage.bitField &= -9;
        appEventMessage.lastSeen = 0L;
    }

    public static void setValue(AppEventMessage appEventMessage, double value) {
        appEventMessage.bitField |= 32;
        appEventMessage.value = value;
    }

    public static void clearValue(AppEventMessage appEventMessage) {
        appEventMessage.bitField &= -33;
        appEventMessage.value = 0.0;
    }

    public double getValue() {
        return value;
    }

    public boolean hasTimestampMicros() {
        return (bitField & 1) != 0;
    }

    public long getTimestampMicros() {
        return timestampMicros;
    }

    public String getName() {
        return name;
    }

    public boolean hasOrigin() {
        return (bitField & 4) != 0;
    }

    public String getOrigin() {
        return origin;
    }

    public boolean hasLastSeen() {
        return (bitField & 8) != 0;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public boolean hasValue() {
        return (bitField & 32) != 0;
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // Request codes are offset by one: 1 gives the byte 1, 3 the message info, 4 a fresh
        // instance, 5 a new builder and 6 the shared default; any other code, 2 included, gives
        // null.
        return switch (methodToInvoke - 1) {
            case 0 -> Byte.valueOf((byte) 1);

            case 2 -> {
                Object[] objects = new Object[]{"", "", "", "", "", "", ""};
                yield new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3 -> new AppEventMessage();

            case 4 -> new AppEventBuilder(null);

            case 5 -> DEFAULT_INSTANCE;

            default -> null;
        };
    }

    /**
     * This initializer runs before the static block below, so the instance already exists when it
     * is registered.
     */
    private static final AppEventMessage DEFAULT_INSTANCE = new AppEventMessage();

    static {
        GeneratedMessage.registerDefaultInstance(AppEventMessage.class, DEFAULT_INSTANCE);
    }
}
