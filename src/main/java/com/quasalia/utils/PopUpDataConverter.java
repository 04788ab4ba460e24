package com.quasalia.utils;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** The popup keeps its own copy of the goods it shows, so the links it rewrites leave the list's item as it was. */
public class PopUpDataConverter {

    public static Recommand convert(Recommand recommand) {
        return copy(recommand);
    }

    public static BottomTip convert(BottomTip bottomTip) {
        return copy(bottomTip);
    }

    /** A copy through serialization; the item itself when it cannot be copied. */
    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T copy(T item) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(item);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            return item;
        }
    }
}
