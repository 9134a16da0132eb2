/*
 * Lets a part write its state into a save and read it back.
 */
package framework.storage;

import java.io.DataInputStream;
import java.io.IOException;

public interface Saveable {
    public void save(DataBase dataBase);
    public void load(DataInputStream in) throws IOException;
}
