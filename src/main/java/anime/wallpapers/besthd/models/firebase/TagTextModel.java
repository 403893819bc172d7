/*
 * Room entity for the table "tagTextModel" that stores tag strings with a numeric timestamp. The
 * tag is the primary key, so storing the same tag again clashes with the existing row, and the
 * DAO's conflict strategy decides the outcome. The timestamp is a double and has no unit stated
 * here.
 */
package anime.wallpapers.besthd.models.firebase;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "tagTextModel")
public class TagTextModel {
    @ColumnInfo(name = "timeStamp")
    private double TimeStamp;
    @ColumnInfo(name = "tag")
    @PrimaryKey
    @NonNull
    private String tag;

    /**
     * Room creates rows through this constructor and then fills the private fields through the
     * setters.
     */
    public TagTextModel() {

    }

    public double getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(double timeStamp) {
        this.TimeStamp = timeStamp;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    public void setTag(@NonNull String tag) {
        this.tag = tag;
    }
}
