/*
 * Writes and reads Java-serialized objects as files named by the caller in the app's files
 * directory. A later save under the same name replaces the earlier file. Errors from the streams
 * reach the caller unchanged.
 */
package com.lantazo.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects (the feeds shown last) in files of the app's private storage, one
 * file per name, so that they can be shown again before the server answers.
 */
public final class FeedStorage {
    private FeedStorage() {
    }

    public static void saveObject(Context context, Serializable object, String name) throws Exception {
        // try-with-resources closes the stream even when writing fails. An object holding a
        // non-serializable field throws NotSerializableException.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), name)))) {
            out.writeObject(object);
        }
    }

    /** The object saved under this name, or null when none was. */
    public static Object readObject(Context context, String name) throws Exception {
        File file = new File(context.getFilesDir(), name);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The result is an Object, so the caller casts it to the saved type; reading needs the
            // same classes that were saved.
            return in.readObject();
        }
    }
}
