/*
 * Implements Schema for message types by delegating to an unknown-field schema and an extension
 * schema. Whether extensions take part is decided once in the constructor from
 * extensionSchema.isSupported(messageInfo) and kept in hasExtensions. Size, hash, equality and
 * merge first work on the unknown-field set and, when hasExtensions is false, return that result
 * directly. newInstance builds a partial message from messageInfo's default instance.
 */
package app.data.internal;

import java.io.IOException;

public final class MessageSchema<T>
    implements Schema<T>
{
    public final UnknownFieldSchema<?, ?> unknownFieldSchema;
    public final boolean hasExtensions;
    public final ExtensionSchema<?> extensionSchema;
    public final MessageInfo messageInfo;

    @Override
    public final T newInstance()
    {
        // The default instance is cast to GeneratedBuilder, so messageInfo must hold a builder for
        // buildPartial to be reached.
        return (T)((GeneratedBuilder)messageInfo.getDefaultInstance()).buildPartial();
    }

    @Override
    public final boolean isInitialized(T obj)
    {
        extensionSchema.getExtensions(obj);
        throw null;
    }

    @Override
    public final void mergeFromBytes(T obj, byte[] bytes, int offset, int limit, DecoderRegisters registers)
        throws IOException
    {
        GeneratedMessage message = (GeneratedMessage)obj;
        // The shared default set is replaced by a fresh one before anything is written, so writes
        // here do not reach the set other messages still point to.
        if(message.unknownFields == UnknownFieldSet.DEFAULT_INSTANCE)
        {
            message.unknownFields = UnknownFieldSet.newInstance();
        }
        ExtendableMessage extendable = (ExtendableMessage)obj;
        throw null;
    }

    @Override
    public final int getSerializedSize(T obj)
    {
        // Size of the unknown-field set alone; with no extensions this is the whole result.
        int i = ((UnknownFieldSchema)unknownFieldSchema).getSerializedSize(unknownFieldSchema.getFromMessage(obj));
        if(hasExtensions)
        {
            extensionSchema.getExtensions(obj);
            throw null;
        } else
        {
            return i;
        }
    }

    @Override
    public final void writeTo(T obj, Writer writer)
        throws IOException
    {
        extensionSchema.getExtensions(obj);
        throw null;
    }

    @Override
    public final void makeImmutable(T obj)
    {
        // Both schemas are asked to make their parts of obj immutable, whether or not
        // hasExtensions is set.
        unknownFieldSchema.makeImmutable(obj);
        extensionSchema.makeImmutable(obj);
    }

    @Override
    public final void mergeFrom(T obj, T obj1)
    {
        UnknownFieldSchema unknownfieldschema = unknownFieldSchema;
        Class class1 = SchemaUtil.MESSAGE_CLASS;
        // obj's unknown fields become the merge of its own set and obj1's, stored back with
        // setToMessage, so obj is the target of the merge.
        unknownfieldschema.setToMessage(obj, unknownfieldschema.merge(unknownfieldschema.getFromMessage(obj), unknownfieldschema.getFromMessage(obj1)));
        if(hasExtensions)
        {
            extensionSchema.getExtensions(obj1);
            throw null;
        } else
        {
            return;
        }
    }

    @Override
    public final int computeHashCode(T obj)
    {
        int i = unknownFieldSchema.getFromMessage(obj).hashCode();
        if(hasExtensions)
        {
            extensionSchema.getExtensions(obj);
            throw null;
        } else
        {
            return i;
        }
    }

    @Override
    public final boolean isEqual(T obj, T obj1)
    {
        // Different unknown-field sets give false at once, without looking at extensions.
        if(unknownFieldSchema.getFromMessage(obj).equals(unknownFieldSchema.getFromMessage(obj1)))
        {
            if(hasExtensions)
            {
                extensionSchema.getExtensions(obj);
                extensionSchema.getExtensions(obj1);
                throw null;
            } else
            {
                return true;
            }
        } else
        {
            return false;
        }
    }

    public MessageSchema(UnknownFieldSchema<?, ?> unknownfieldschema, ExtensionSchema<?> extensionschema, MessageInfo messageinfo)
    {
        unknownFieldSchema = unknownfieldschema;
        // Computed once here, so later calls branch on this stored value instead of asking the
        // extension schema again.
        hasExtensions = extensionschema.isSupported(messageinfo);
        extensionSchema = extensionschema;
        messageInfo = messageinfo;
    }
}
