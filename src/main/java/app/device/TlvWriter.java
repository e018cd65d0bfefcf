/*
 * Serializes values into a growable ByteBuffer as tagged fields. Each field starts with a head
 * that packs a type code and a field tag, and numbers get the smallest encoding that holds them.
 * writeObject dispatches on the runtime type. Containers write a count, then their elements at tag
 * 0, with map values at tag 1. Structs write an opening head, let the struct write its own fields
 * through this writer, then write a closing head. The buffer's position marks the end of the
 * written data.
 */
package app.device;

import com.tencent.turingcam.oqKCa;
import com.tencent.turingface.sdk.mfa.ucT3w;
import com.tencent.turingface.sdk.mfa.yiZAu;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class TlvWriter {
    /**
     * If this charset is unavailable, writeString falls back to the platform default encoding.
     */
    public String charset = "GBK";
    public ByteBuffer buffer;

    public TlvWriter(int initialCapacity) {
        this.buffer = ByteBuffer.allocate(initialCapacity);
    }

    /**
     * Zero takes type 12 with no payload, so it costs only the head; any other byte takes type 0
     * plus one payload byte, and 3 covers a two-byte head.
     */
    public final void writeByte(byte value, int tag) {
        ensureCapacity(3);
        if (value == 0) {
            this.writeHead((byte)12, tag);
        } else {
            this.writeHead((byte)0, tag);
            this.buffer.put(value);
        }
    }

    /**
     * Floats always use type 4 followed by four IEEE 754 bytes; 6 covers a two-byte head plus the
     * payload.
     */
    public final void writeFloat(float value, int tag) {
        this.ensureCapacity(6);
        this.writeHead((byte)4, tag);
        this.buffer.putFloat(value);
    }

    /**
     * Grows to twice the sum of the request and the old capacity, copying only the bytes before
     * position. E.g. capacity 16, position 14 and a request of 6 allocate 44 bytes, copy 14 and
     * continue writing at 14.
     */
    public final void ensureCapacity(int requiredRemaining) {
        if (this.buffer.remaining() < requiredRemaining) {
            int newCapacity = (requiredRemaining + this.buffer.capacity()) * 2;
            ByteBuffer newBuffer = ByteBuffer.allocate(newCapacity);
            newBuffer.put(this.buffer.array(), 0, this.buffer.position());
            this.buffer = newBuffer;
        }
    }

    public final void writeInt(int value, int tag) {
        this.ensureCapacity(6);
        // Values in short range go to writeShort, which may narrow them further; e.g. 100 ends as
        // type 0 with one byte, while 40000 takes type 2 with four bytes.
        if (value < -32768 || value > 32767) {
            this.writeHead((byte)2, tag);
            this.buffer.putInt(value);
        } else {
            this.writeShort((short)value, tag);
        }
    }

    public final void writeLong(long value, int tag) {
        this.ensureCapacity(10);
        // Only values outside int range use type 3 with eight bytes; the rest narrow through
        // writeInt.
        if (value < (long)Integer.MIN_VALUE || value > (long)Integer.MAX_VALUE) {
            this.writeHead((byte)3, tag);
            this.buffer.putLong(value);
        } else {
            this.writeInt((int)value, tag);
        }
    }

    public final void writeStruct(ucT3w struct, int tag) {
        this.ensureCapacity(2);
        // The struct's a(this) call writes its fields between this type 10 opening head and the
        // type 11 closing head, which always carries tag 0 whatever tag was given.
        this.writeHead((byte)10, tag);
        struct.a(this);
        this.ensureCapacity(2);
        this.writeHead((byte)11, 0);
    }

    public final void writeObject(Object value, int tag) {
        if (value instanceof Byte) {
            this.writeByte(((Byte)value).byteValue(), tag);
        } else if (value instanceof Boolean) {
            // Booleans are stored as bytes 1 or 0, so false encodes as the payload-free type 12.
            this.writeByte((byte)((Boolean)value ? 1 : 0), tag);
        } else if (value instanceof Short) {
            this.writeShort(((Short)value).shortValue(), tag);
        } else if (value instanceof Integer) {
            this.writeInt(((Integer)value).intValue(), tag);
        } else if (value instanceof Long) {
            this.writeLong(((Long)value).longValue(), tag);
        } else if (value instanceof Float) {
            this.writeFloat(((Float)value).floatValue(), tag);
        } else if (value instanceof Double) {
            // Doubles are never narrowed: type 5 followed by eight bytes.
            double doubleValue = (Double)value;
            this.ensureCapacity(10);
            this.writeHead((byte)5, tag);
            this.buffer.putDouble(doubleValue);
        } else if (value instanceof String) {
            this.writeString((String)value, tag);
        } else if (value instanceof Map) {
            this.writeMap((Map)value, tag);
        } else if (value instanceof List) {
            this.writeList((List)value, tag);
        } else if (value instanceof ucT3w) {
            this.writeStruct((ucT3w)value, tag);
        } else if (value instanceof byte[]) {
            this.writeBytes((byte[])value, tag);
        } else if (value instanceof boolean[]) {
            // Primitive arrays use list type 9 with the length as an int at tag 0, then each
            // element at tag 0 through the matching writer, so each element is narrowed on its
            // own.
            boolean[] boolArray = (boolean[])value;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt(boolArray.length, 0);
            boolean[] boolArray2 = boolArray;
            int n = boolArray.length;
            int i = 0;
            while (i < n) {
                boolean b = boolArray2[i];
                this.writeByte((byte)(b ? 1 : 0), 0);
                ++i;
            }
        } else if (value instanceof short[]) {
            short[] shortArray = (short[])value;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt(shortArray.length, 0);
            short[] shortArray2 = shortArray;
            int n = shortArray.length;
            int i = 0;
            while (i < n) {
                short s = shortArray2[i];
                this.writeShort(s, 0);
                ++i;
            }
        } else if (value instanceof int[]) {
            int[] intArray;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt((intArray = (int[])value).length, 0);
            int[] intArray2 = intArray;
            int n = intArray.length;
            int i = 0;
            while (i < n) {
                int item = intArray2[i];
                this.writeInt(item, 0);
                ++i;
            }
        } else if (value instanceof long[]) {
            long[] longArray;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt((longArray = (long[])value).length, 0);
            long[] longArray2 = longArray;
            int n = longArray.length;
            int i = 0;
            while (i < n) {
                long l = longArray2[i];
                this.writeLong(l, 0);
                ++i;
            }
        } else if (value instanceof float[]) {
            float[] floatArray = (float[])value;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt(floatArray.length, 0);
            float[] floatArray2 = floatArray;
            int n = floatArray.length;
            int i = 0;
            while (i < n) {
                float f = floatArray2[i];
                this.writeFloat(f, 0);
                ++i;
            }
        } else if (value instanceof double[]) {
            double[] doubleArray = (double[])value;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt(doubleArray.length, 0);
            double[] doubleArray2 = doubleArray;
            int n = doubleArray.length;
            int i = 0;
            while (i < n) {
                double d = doubleArray2[i];
                this.ensureCapacity(10);
                this.writeHead((byte)5, 0);
                this.buffer.putDouble(d);
                ++i;
            }
        } else if (value.getClass().isArray()) {
            Object[] objArray = (Object[])value;
            this.ensureCapacity(8);
            this.writeHead((byte)9, tag);
            this.writeInt(objArray.length, 0);
            Object[] objectArray = objArray;
            int n = objArray.length;
            int i = 0;
            while (i < n) {
                Object object = objectArray[i];
                this.writeObject(object, 0);
                ++i;
            }
        } else if (value instanceof Collection) {
            this.writeList((Collection)value, tag);
        } else {
            throw new yiZAu(oqKCa.b("write object error: unsupport type. ").append(value.getClass()).toString());
        }
    }

    public final void writeString(String value, int tag) {
        byte[] bytes;
        try {
            // The length rules below count encoded bytes, not characters.
            bytes = value.getBytes(this.charset);
        }
        catch (UnsupportedEncodingException ex) {
            bytes = value.getBytes();
        }
        this.ensureCapacity(bytes.length + 10);
        // Up to 255 bytes takes type 6 with a one-byte length, read as unsigned. Longer strings
        // take type 7 with a four-byte length; e.g. 300 bytes write the head, the int 300, then
        // the data.
        if (bytes.length > 255) {
            this.writeHead((byte)7, tag);
            this.buffer.putInt(bytes.length);
            this.buffer.put(bytes);
        } else {
            this.writeHead((byte)6, tag);
            this.buffer.put((byte)bytes.length);
            this.buffer.put(bytes);
        }
    }

    public final <T> void writeList(Collection<T> values, int tag) {
        this.ensureCapacity(8);
        this.writeHead((byte)9, tag);
        // A null collection is written as an empty list: a count of 0 and no elements.
        this.writeInt(values == null ? 0 : values.size(), 0);
        if (values != null) {
            for (T value : values) {
                this.writeObject(value, 0);
            }
        }
    }

    public final <K, V> void writeMap(Map<K, V> values, int tag) {
        this.ensureCapacity(8);
        this.writeHead((byte)8, tag);
        this.writeInt(values == null ? 0 : values.size(), 0);
        if (values != null) {
            // Each entry writes its key at tag 0 and then its value at tag 1, in the map's
            // iteration order.
            for (Map.Entry<K, V> entry : values.entrySet()) {
                K key = entry.getKey();
                this.writeObject(key, 0);
                V mapValue = entry.getValue();
                this.writeObject(mapValue, 1);
            }
        }
    }

    public final void writeShort(short value, int tag) {
        this.ensureCapacity(4);
        // Shorts in byte range narrow to writeByte; e.g. -5 becomes type 0 with one byte, while
        // 300 takes type 1 with two bytes.
        if (value < -128 || value > 127) {
            this.writeHead((byte)1, tag);
            this.buffer.putShort(value);
        } else {
            this.writeByte((byte)value, tag);
        }
    }

    /**
     * Byte arrays use type 13, then a fixed type 0 head with tag 0, then the length through
     * writeInt, then the raw bytes.
     */
    public final void writeBytes(byte[] bytes, int tag) {
        this.ensureCapacity(bytes.length + 8);
        this.writeHead((byte)13, tag);
        this.writeHead((byte)0, 0);
        this.writeInt(bytes.length, 0);
        this.buffer.put(bytes);
    }

    // Type goes in the low nibble; tags below 15 share the byte, larger ones follow a 0xF0 marker.
    public final void writeHead(byte type, int value) {
        // E.g. type 6 with tag 3 gives the single byte 0x36, while tag 20 gives 0xF6 followed by
        // 0x14.
        if (value < 15) {
            this.buffer.put((byte)(type | value << 4));
        } else if (value < 256) {
            this.buffer.put((byte)(type | 240));
            this.buffer.put((byte)value);
        } else {
            throw new yiZAu("tag is too large: " + value);
        }
    }
}
