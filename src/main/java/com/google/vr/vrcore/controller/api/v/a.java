/*
 * Protocol-buffer nano message with one optional nested message as field 1, whose nested type a_2
 * holds three optional int fields numbered 1 to 3 and tracked by a presence bitmask. Both classes
 * size and write only the fields that are set, parse tagged input field by field, and keep
 * unrecognized fields through the ExtendableMessageNano base. clone deep-copies the nested message
 * so copies never share it.
 */
package com.google.vr.vrcore.controller.api.v;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class a extends ExtendableMessageNano<a> implements Cloneable {
    /**
     * Null means field 1 is absent, so sizing and writing skip it.
     */
    public a_2 b_3;

    public a() {
        clear();
    }

    public final a clear() {
        b_3 = null;
        unknownFieldData = null;
        // -1 marks the serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }

    @Override
    public final a clone() {
        try {
            a copy = (a) super.clone();
            if (b_3 != null) {
                // super.clone is shallow, so without this the copy and the original would share
                // and mutate one nested message.
                copy.b_3 = b_3.clone();
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (b_3 != null) {
            size += CodedOutputByteBufferNano.b(1, b_3);
        }
        return size;
    }

    public final a mergeFrom_2(CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.n();
            // A zero tag marks the end of the input.
            if (tag == 0) {
                return this;
            } else if (tag == 10) {
                if (b_3 == null) {
                    b_3 = new a_2();
                }
                input.a(b_3);
            } else if (!super.storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (b_3 != null) {
            output.a(1, b_3);
        }
        // Known fields are written before any preserved unknown ones.
        super.writeTo(output);
    }

    @Override
    public
    final
    MessageNano
    mergeFrom(CodedInputByteBufferNano input) throws IOException {
        return mergeFrom_2(input);
    }

    public static final class a_2 extends ExtendableMessageNano<a_2> implements Cloneable {
        private int c;
        private int d;
        private int e_4;
        /**
         * Presence bitmask: 1 for c, 2 for d, 4 for e_4; a set bit means the field is written even
         * when its value is zero.
         */
        private int b_3;

        public a_2() {
            clear();
        }

        /**
         * Example: b(0) stores 0 and sets bit 1, so field 1 is still written as an explicit zero.
         */
        public final a_2 b(int value) {
            c = value;
            b_3 |= 1;
            return this;
        }

        public final a_2 c(int value) {
            d = value;
            b_3 |= 2;
            return this;
        }

        public final a_2 a(int value) {
            e_4 = value;
            b_3 |= 4;
            return this;
        }

        public final a_2 clear() {
            c = 0;
            d = 0;
            e_4 = 0;
            b_3 = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public final a_2 clone() {
            try {
                // All own fields are ints, so the inherited field copy is enough for them.
                return (a_2) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        protected final int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sizing checks the same bits as writeTo, so the computed size matches the bytes
            // written.
            if ((b_3 & 1) != 0) {
                size += CodedOutputByteBufferNano.c(1, c);
            }
            if ((b_3 & 2) != 0) {
                size += CodedOutputByteBufferNano.c(2, d);
            }
            if ((b_3 & 4) != 0) {
                size += CodedOutputByteBufferNano.c(3, e_4);
            }
            return size;
        }

        public final a_2 mergeFrom_2(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.n();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (varint); each read
                    // also sets the matching presence bit.
                    case 8:
                        c = input.f();
                        b_3 |= 1;
                        break;
                    case 16:
                        d = input.f();
                        b_3 |= 2;
                        break;
                    case 24:
                        e_4 = input.f();
                        b_3 |= 4;
                        break;
                    default:
                        if (!super.storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public final void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            // Fields are written in field-number order, each only when its bit is set.
            if ((b_3 & 1) != 0) {
                output.a(1, c);
            }
            if ((b_3 & 2) != 0) {
                output.a(2, d);
            }
            if ((b_3 & 4) != 0) {
                output.a(3, e_4);
            }
            super.writeTo(output);
        }

        @Override
        public
        final
        MessageNano
        mergeFrom(CodedInputByteBufferNano input) throws IOException {
            return mergeFrom_2(input);
        }
    }
}
