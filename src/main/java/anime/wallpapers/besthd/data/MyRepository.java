/*
 * Gives the app one access point to the stored tag table. Reads go straight to the Room DAO as
 * LiveData. Writes are handed to AsyncTask instances, so they run off the calling thread and the
 * methods return at once. mapDataTagStringSQLiteAndServer reads the stored rows, then fetches tag
 * strings from the server through Retrofit, and when the two lists differ it replaces the table
 * contents, which in turn makes the LiveData queries re-emit. Every method works through the one
 * DAO taken from the process-wide database in the constructor.
 */
package anime.wallpapers.besthd.data;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.os.AsyncTask;

import anime.wallpapers.besthd.data.room_sqlite.MyRoomDatabase;
import anime.wallpapers.besthd.data.room_sqlite.dao.TagStringDao;
import anime.wallpapers.besthd.interfaces.ICallMyApiForApp;
import anime.wallpapers.besthd.models.firebase.TagTextModel;
import anime.wallpapers.besthd.utils.CommonUtils;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyRepository {

    /**
     * DAO shared by every method here and passed into each background task, so all reads and
     * writes hit the same database instance.
     */
    private TagStringDao tagStringDao;

    public MyRepository(Application application) {
        // getDatabase returns the same database object on each call, so repositories built from
        // different components share one connection pool and one invalidation tracker.
        tagStringDao = MyRoomDatabase.getDatabase(application).tagStringDao();
    }


    /**
     * A null model is ignored. Otherwise the insert-or-replace runs on an AsyncTask, so the row is
     * not yet written when this method returns; LiveData observers see it only after the
     * background write lands.
     */
    public void insertTagTextModel(TagTextModel textModelInput) {
        if (textModelInput != null) {
            new InsertTagTextModelTask(tagStringDao, textModelInput).execute();
        }
    }

    /**
     * Emits the stored tag list first. It then emits the server list only if it differs from the
     * stored one, and in that case also rewrites the table with it. Subscribing on io keeps the Room
     * read off the main thread; onNext and onError run on the main thread.
     */
    public void mapDataTagStringSQLiteAndServer() {
        // The server answers with plain strings, and the flatMap wraps each one in a TagTextModel
        // with only its tag set. For example, a response of ["a","b"] becomes two models tagged
        // "a" and "b", while a null response becomes an empty list rather than an error.
        Single<List<TagTextModel>> dataAll = DataServices.createNoCacheRetrofitService(ICallMyApiForApp.class,
                DataServices.buildAPIRequest()).getDataALLTagStringSing().subscribeOn(Schedulers.io())
                .flatMap(listTagString -> {
                    List<TagTextModel> listTagModel = new ArrayList<>();
                    if (listTagString != null) {
                        for (int i = 0; i < listTagString.size(); i++) {
                            TagTextModel tagTextModel = new TagTextModel();
                            tagTextModel.setTag(listTagString.get(i));
                            listTagModel.add(tagTextModel);
                        }
                    }
                    return Single.just(listTagModel);
                });
        // The server list passes on only when CommonUtils.areEqualIgnoringOrder returns false for
        // it and the stored list. The comparator returns 0 when two tags are equal and 1
        // otherwise.
        tagStringDao.getAllTagStringSingle()
                .flatMapObservable(listTagTextModels -> dataAll.observeOn(Schedulers.io()).toObservable()
                        .filter(tagTextModels -> !CommonUtils.areEqualIgnoringOrder(tagTextModels, listTagTextModels, (c1, c2) -> !c1.getTag().equals(c2.getTag()) ? 1 : 0))
                        .flatMapSingle(tagTextModels -> {
                            // The table rewrite is queued on an AsyncTask, so the list is emitted
                            // downstream without waiting for the rows to be stored.
                            deleteAllFillListTagString(tagTextModels);
                            return Single.just(tagTextModels);
                        }).startWith(listTagTextModels))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<TagTextModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TagTextModel> listTagTextModels) {
                        CommonUtils.showLogDebug("onNext" + listTagTextModels.size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure of either the stored read or the server call ends the stream
                        // here and is only logged, so the table keeps its previous contents.
                        CommonUtils.showLogDebug("Throwable" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Room re-runs this query whenever tagTextModel changes, so observers also receive the rows
     * written by the server sync.
     */
    public LiveData<List<TagTextModel>> getAllTagStringLiveData() {
        return tagStringDao.getAllTagStringLiveData();
    }

    /**
     * A null list is ignored, leaving the stored rows untouched.
     */
    private void deleteAllFillListTagString(List<TagTextModel> modelList) {
        if (modelList != null) {
            new DeleteAndFillListTagTask(tagStringDao, modelList).execute();
        }
    }

    /**
     * Replaces the whole table with a given list on a background thread.
     */
    private static class DeleteAndFillListTagTask extends AsyncTask<Void, Void, Void> {
        private TagStringDao mMyDao;
        private List<TagTextModel> modelList;

        DeleteAndFillListTagTask(TagStringDao mDao, List<TagTextModel> input) {
            this.mMyDao = mDao;
            this.modelList = input;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mMyDao != null && modelList != null) {
                // The delete must come first: the REPLACE insert alone would overwrite matching
                // tags but keep rows whose tags are missing from the new list. Each DAO call runs
                // in its own transaction.
                mMyDao.deleteAllTagStringModel();
                mMyDao.insertAllTagStringModel(modelList);
            }
            return null;
        }
    }

    /**
     * Writes one model on a background thread.
     */
    private static class InsertTagTextModelTask extends AsyncTask<Void, Void, Void> {
        private TagStringDao mMyDao;
        private TagTextModel model;

        InsertTagTextModelTask(TagStringDao mDao, TagTextModel input) {
            this.mMyDao = mDao;
            this.model = input;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            if (mMyDao != null && model != null) {
                // Despite the method name, this is an INSERT OR REPLACE, so a new tag adds a row
                // and an existing tag overwrites its row.
                mMyDao.updateTagTextModel(model);
            }
            return null;
        }
    }

    /**
     * Returns at most four tags containing the keyword, sorted by tag in descending order,
     * refreshed whenever the table changes.
     */
    public LiveData<List<TagTextModel>> getListTagStringWithKeywordLimitLiveData(String mKey) {
        return tagStringDao.getListTagStringWithKeywordLimit(mKey);
    }

}
