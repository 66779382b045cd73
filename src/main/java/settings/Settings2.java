/*
 * Protobuf nano message with one optional submessage, values, which holds three optional int32
 * fields. writeTo and computeSerializedSize emit a field only when it is set: values when it is
 * non-null, and each int when its bit in presenceBits is on. mergeFrom reads tags until tag 0,
 * filling known fields and passing others to storeUnknownField. clear resets every field and sets
 * cachedSize to -1, marking the size as not yet computed.
 */
package settings;

import java.io.IOException;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;

public final class Settings2 extends ExtendableMessageNano<settings.Settings2>
        implements Cloneable {
    /**
     * Null means field 1 is absent. mergeFrom creates it the first time the field appears;
     * otherwise it must be assigned directly.
     */
    public Values values;

    public Settings2() {
        clear();
    }

    public final Settings2 clear() {
        values = null;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (values != null) {
            // Field number 1, length-delimited, which matches tag 10 in mergeFrom since (1 << 3) |
            // 2 = 10.
            output.writeMessage(1, values);
        }
        super.writeTo(output);
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (values != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, values);
        }
        return size;
    }

    @Override
    public final settings.Settings2 mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws IOException {
        // Tag 0 means the input is exhausted. A repeated field 1 merges into the existing values
        // instead of replacing it.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10: {
                    if (values == null) {
                        values = new Values();
                    }
                    input.readMessage(values);
                    break;
                }
                default: {
                    // Unrecognised tags are kept as unknown field data. A false return stops
                    // parsing and returns what was read so far.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final settings.Settings2 clone() {
        settings.Settings2 clone;
        try {
            clone = (settings.Settings2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        // super.clone copies only the reference, so values is cloned separately to keep the copy's
        // submessage apart from the original's.
        if (values != null) {
            clone.values = values.clone();
        }
        return clone;
    }

    public static final class Values extends ExtendableMessageNano<settings.Settings2.Values>
            implements Cloneable {
        /**
         * Bits 0x1, 0x2 and 0x4 record whether first, second and third were set, so a set value of
         * 0 is still written while an unset one is skipped.
         */
        private int presenceBits;
        private int first;
        private int second;
        private int third;

        public Values() {
            clear();
        }

        public final Values clear() {
            presenceBits = 0;
            first = 0;
            second = 0;
            third = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Field numbers 1 to 3 are written as varints, which mergeFrom sees as tags 8, 16 and
            // 24; for example (2 << 3) | 0 = 16.
            if ((presenceBits & 0x1) != 0) {
                output.writeInt32(1, first);
            }
            if ((presenceBits & 0x2) != 0) {
                output.writeInt32(2, second);
            }
            if ((presenceBits & 0x4) != 0) {
                output.writeInt32(3, third);
            }
            super.writeTo(output);
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must test the same bits as writeTo so that the computed size matches the bytes
            // written.
            if ((presenceBits & 0x1) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, first);
            }
            if ((presenceBits & 0x2) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, second);
            }
            if ((presenceBits & 0x4) != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, third);
            }
            return size;
        }

        @Override
        public final settings.Settings2.Values mergeFrom(com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        first = input.readInt32();
                        presenceBits |= 0x1;
                        break;
                    }
                    case 16: {
                        second = input.readInt32();
                        presenceBits |= 0x2;
                        break;
                    }
                    case 24: {
                        third = input.readInt32();
                        presenceBits |= 0x4;
                        break;
                    }
                    default: {
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Each setter sets the presence bit along with the value; a value stored without its bit
         * would be left out of the output.
         */
        public final settings.Settings2.Values setThird(int value) {
            presenceBits |= 0x4;
            third = value;
            return this;
        }

        public final settings.Settings2.Values setFirst(int value) {
            presenceBits |= 0x1;
            first = value;
            return this;
        }

        public final settings.Settings2.Values setSecond(int value) {
            presenceBits |= 0x2;
            second = value;
            return this;
        }

        @Override
        public final Values clone() {
            try {
                // The fields of Values are all ints, so super.clone copies them by value and there
                // is no submessage to clone separately.
                return (Values) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

    }
}
