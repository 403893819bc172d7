/*
 * Room converters that map a Date to its epoch-millisecond Long and back, passing null through
 * unchanged both ways.
 */
package anime.wallpapers.besthd.data.room_sqlite;

import android.arch.persistence.room.TypeConverter;

import java.util.Date;

public class DateTypeConverter {
    @TypeConverter
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }
}
