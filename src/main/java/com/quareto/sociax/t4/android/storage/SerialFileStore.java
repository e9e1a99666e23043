/*
 * Stores one Java-serialized object per file in the app's private internal storage. saveObject
 * writes, loadObject reads back, and fileExists guards loading. Failures are reported as false or
 * null instead of exceptions. A file that fails with InvalidClassException is deleted, so later
 * loads return null.
 */
package com.quareto.sociax.t4.android.storage;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialFileStore {
    /**
     * Returns true only after writeObject and flush both succeed. MODE_PRIVATE replaces any
     * existing file of that name, and a null context is caught, giving false.
     */
    public static boolean saveObject(Context ct, Serializable ser, String file){
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean value = false;
        try {
            fos = ct.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            value = true;
        } catch(Exception e){
            value = false;
            e.printStackTrace();
        } finally {
            // The streams are closed in separate try blocks, so a null stream from an earlier
            // failure, or a failing close, does not block the other close.
            try {
                oos.close();
            } catch(Exception e){}
            try {
                fos.close();
            } catch(Exception e){}
        }
        return value;
    }

    public static Serializable loadObject(Context ct, String file){
        // A null context or an absent file returns null without opening anything.
        if(!fileExists(ct, file)){
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        Serializable ser = null;
        try {
            fis = ct.openFileInput(file);
            ois = new ObjectInputStream(fis);
            ser = (Serializable) ois.readObject();
        } catch(FileNotFoundException e){
            // Covers the file disappearing between the existence check and the open.
            ser = null;
        } catch(Exception e){
            ser = null;
            e.printStackTrace();
            // 类版本不兼容时删除缓存文件
            if(e instanceof InvalidClassException){
                ct.getFileStreamPath(file).delete();
            }
        } finally {
            try {
                ois.close();
            } catch(Exception e){}
            try {
                fis.close();
            } catch(Exception e){}
        }
        return ser;
    }

    public static boolean fileExists(Context ct, String file){
        // A null context counts as a missing file rather than an error.
        if(ct != null && ct.getFileStreamPath(file).exists()){
            return true;
        }
        return false;
    }
}
