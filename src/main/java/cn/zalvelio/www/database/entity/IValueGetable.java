package cn.zalvelio.www.database.entity;

/**
 * A day's row that a chart reads one value from, keyed by its date.
 */
public interface IValueGetable {
    Integer getEntityValue();
}
