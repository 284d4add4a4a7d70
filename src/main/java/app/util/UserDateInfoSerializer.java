/*
 * Converts a UserDateInfo to a URL-encoded string and back using Java object serialization. The
 * bytes are mapped one-to-one onto ISO-8859-1 characters, which survive the round trip unchanged,
 * and URL encoding turns them into plain ASCII text. deserialize undoes the two steps in reverse
 * order.
 */
package app.util;

import android.util.Log;

import com.veepoo.protocol.model.datas.UserDateInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UserDateInfoSerializer {
    public static UserDateInfo deserialize(String encoded) {

        UserDateInfo userDateInfo = null;
        String redStr = null;
        try {
            redStr = URLDecoder.decode(encoded, "UTF-8");
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr.getBytes("ISO-8859-1"));

            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    // Only UserDateInfo or one of its superclasses may be resolved; any other
                    // class descriptor in the stream stops the read.
                    if (!isUserDateInfoType(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unexpected class");
                    }
                    return super.resolveClass(desc);
                }
            };

            userDateInfo = (UserDateInfo) objectInputStream.readObject();

            objectInputStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {

        }

        // Null whenever decoding, class checking or reading fails, because every exception is
        // swallowed.
        return userDateInfo;
    }

    private static boolean isUserDateInfoType(String name) {
        // Walks from UserDateInfo up through each superclass until getSuperclass returns null
        // after Object.
        for (Class<?> c = UserDateInfo.class; c != null; c = c.getSuperclass()) {
            if (c.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static String serialize(UserDateInfo userDateInfo) throws IOException {

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream objectOutputStream = new ObjectOutputStream(arrayOutputStream);

        objectOutputStream.writeObject(userDateInfo);

        // ISO-8859-1 maps each byte to exactly one character, so no byte is lost before URL
        // encoding.
        String latin1Text = arrayOutputStream.toString("ISO-8859-1");
        String encoded = URLEncoder.encode(latin1Text, "UTF-8");

        objectOutputStream.close();
        arrayOutputStream.close();

        Log.d("serial", "serialize str =" + encoded);

        return encoded;

    }
}
