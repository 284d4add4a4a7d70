/*
 * Exposes a single method, getData, whose body returns null for the Record.
 */
package data.source;

public class DataSource {
    public Record getData(){
        return null;
    }
}
