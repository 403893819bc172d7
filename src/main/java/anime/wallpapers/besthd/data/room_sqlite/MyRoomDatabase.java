/*
 * Holds the single Room database for the app, which has one table of tags. It is built lazily
 * under a class lock and then shared by every caller through getDatabase.
 */
package anime.wallpapers.besthd.data.room_sqlite;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;
import android.content.Context;

import anime.wallpapers.besthd.MyApplication;
import anime.wallpapers.besthd.data.room_sqlite.dao.TagStringDao;
import anime.wallpapers.besthd.models.firebase.TagTextModel;
import anime.wallpapers.besthd.utils.CommonUtils;

@Database(entities = {TagTextModel.class},  version = 1, exportSchema = false)
@TypeConverters(DateTypeConverter.class)
public abstract class MyRoomDatabase extends RoomDatabase {

    public abstract TagStringDao tagStringDao();

    // volatile makes a fully built instance visible to threads that read it outside the lock.
    private static volatile MyRoomDatabase INSTANCE;

    // The context is only used by the first call. The file name comes from the application package
    // name with its dots removed and then passed through stripAccents, so "a.b.c" becomes "abc"
    // before that step. With no migration defined, a schema version change makes Room drop and
    // recreate the tables, discarding stored tags.
    public static MyRoomDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (MyRoomDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            MyRoomDatabase.class,
                            CommonUtils.stripAccents(
                                    MyApplication.getInstance().getPackageName().replace(".", ""))).fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }

}
