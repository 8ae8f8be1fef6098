package app.data.internal;

/*
Describes a field by its number, its type and whether it repeats.
 */
public interface FieldSpec<MessageType extends FieldSpec<MessageType>> extends Comparable<MessageType> {
    // Check if the field is repeated.
    boolean isRepeated();

    // Get the field type.
    FieldType getLiteType();

    // Get the field number.
    int getNumber();
}
