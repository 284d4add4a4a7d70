package data.source;

/**
 * getData always returns null, so callers have to handle a null Record.
 */
public class DataSource2 {
    public Record getData(){
        return null;
    }
}
