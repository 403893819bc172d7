/*
 * Declares the queries and writes Room runs against the tagTextModel table, returning LiveData for
 * observed reads and an RxJava Single for a one-shot read.
 */
package anime.wallpapers.besthd.data.room_sqlite.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import anime.wallpapers.besthd.models.firebase.TagTextModel;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface TagStringDao {


    /**
     * REPLACE means a tag already present is overwritten instead of raising a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllTagStringModel(List<TagTextModel> modelList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateTagTextModel(TagTextModel model);

    @Query("DELETE FROM tagTextModel")
    void deleteAllTagStringModel();

    @Query("select * from tagTextModel")
    LiveData<List<TagTextModel>> getAllTagStringLiveData();

    /**
     * The keyword is wrapped in % on both sides for a contains match. A null keyword makes the
     * pattern NULL, so SQLite returns no rows.
     */
    @Query("SELECT * FROM  tagTextModel WHERE tag LIKE '%'|| :KeyWord|| '%' ORDER BY tag DESC LIMIT 4")
    LiveData<List<TagTextModel>> getListTagStringWithKeywordLimit(String KeyWord);

    /**
     * Unlike the LiveData reads, this emits one snapshot per subscription and does not react to
     * later changes.
     */
    @Query("SELECT * from tagTextModel")
    Single<List<TagTextModel>> getAllTagStringSingle();

}
