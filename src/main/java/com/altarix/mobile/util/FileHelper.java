/*
 * Stores Java-serialized objects in private files named by key, and reads them back by the same
 * key.
 */
package com.altarix.mobile.util;

import android.content.Context;

import com.altarix.mobile.App;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 本地缓存：keeps one Serializable object per key, in a file of that name in the app's files dir.
 */
public class FileHelper {

	/**
	 * MODE_PRIVATE replaces any file already stored under key. A write error, such as an object
	 * that is not Serializable, is only printed, and the caller is not told.
	 */
	public static void saveEntity(Object entity, String key) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(App.getContext().openFileOutput(key, Context.MODE_PRIVATE));
			out.writeObject(entity);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when nothing is stored under the key or it cannot be read.
	 */
	public static Object getEntity(String key) {
		try {
			ObjectInputStream in = new ObjectInputStream(App.getContext().openFileInput(key));
			Object entity = in.readObject();
			in.close();
			return entity;
		} catch (Exception e) {
			return null;
		}
	}
}
