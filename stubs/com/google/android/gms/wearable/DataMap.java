// Stand-in for Google Play services' DataMap (Play services is not here): a map of typed values
// that round-trips through bytes. This app stores ints alone, so ints are the one type written.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Holds and encodes ints only, where Play services' DataMap also stores strings, longs, booleans,
 * arrays and nested DataMaps; the bytes from toByteArray use this stub's own layout, which
 * fromByteArray here reads back.
 */
public class DataMap {

    private static final byte TYPE_INT = 'I';

    private final Map<String, Object> mValues = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        Object value = mValues.get(key);
        return (value instanceof Integer) ? (Integer) value : defaultValue;
    }

    public void putAll(DataMap dataMap) {
        mValues.putAll(dataMap.mValues);
    }

    public Set<String> keySet() {
        return mValues.keySet();
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(mValues.size());
            for (Map.Entry<String, Object> entry : mValues.entrySet()) {
                out.writeUTF(entry.getKey());
                out.writeByte(TYPE_INT);
                out.writeInt((Integer) entry.getValue());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            for (int count = in.readInt(); count > 0; count--) {
                String key = in.readUTF();
                if (in.readByte() != TYPE_INT) {
                    throw new IllegalArgumentException("Unknown type for " + key);
                }
                dataMap.putInt(key, in.readInt());
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return dataMap;
    }
}
