/*
 * Makes a deep copy by writing the object to an in-memory byte stream with Java serialization and
 * reading it back. The copy shares no objects reached through serialized fields.
 */
package nd.sdp.android.im.core.utils.cloneUtils;

import com.nd.sdp.imapp.fix.Hack;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copy through serialization.
 */
public final class ObjectCloner {
    private ObjectCloner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T cloneObject(T object) throws CloneNotSupportedException {
        // Null fails instanceof, so cloneObject(null) throws instead of returning null.
        if (!(object instanceof Serializable)) {
            throw new CloneNotSupportedException(String.valueOf(object));
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bos);
            out.writeObject(object);
            out.flush();
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            return (T) in.readObject();
        } catch (Exception e) {
            throw new CloneNotSupportedException(e.toString());
        }
    }
}
