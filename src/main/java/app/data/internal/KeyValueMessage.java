/*
 * Holds a key and a value string, both starting empty, with a bit field beside them, and exposes
 * them through getters. A default instance is created and registered with GeneratedMessage when
 * the class loads, and dynamicMethod serves that instance, new instances and builders by request
 * code.
 */
package app.data.internal;

import comparison.DateUtils;

public final class KeyValueMessage extends GeneratedMessage<KeyValueMessage,
        KeyValueBuilder> implements MessageLiteOrBuilder {

    private int bitField;
    private String key;
    private String value;

    private KeyValueMessage() {
        key = "";
        value = "";
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke) {
        // The switch subtracts one, so codes 1, 3, 4, 5 and 6 give the byte 1, the message info, a
        // new message, a new builder and the default instance; every other code yields null.
        return switch (methodToInvoke - 1) {
            case 0 -> Byte.valueOf((byte) 1);

            case 2 -> {
                Object[] objects = new Object[]{"", "", ""};
                yield new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3 -> new KeyValueMessage();

            case 4 -> new KeyValueBuilder((DateUtils) null);

            case 5 -> DEFAULT_INSTANCE;

            default -> null;
        };
    }

    public static KeyValueMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    private static final KeyValueMessage DEFAULT_INSTANCE = new KeyValueMessage();

    static {
        GeneratedMessage.registerDefaultInstance(KeyValueMessage.class, DEFAULT_INSTANCE);
    }
}
