/*
 * Exposes tag text data to the UI by forwarding each call to a MyRepository built from the
 * Application. The repository decides how SQLite and server data are merged and what LiveData it
 * returns; this class only keeps one repository per view model and filters null saves.
 */
package anime.wallpapers.besthd;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;

import anime.wallpapers.besthd.data.MyRepository;
import anime.wallpapers.besthd.models.firebase.TagTextModel;

import java.util.List;

public class MyAndroidViewModel extends AndroidViewModel {

    /**
     * Built with the Application rather than an Activity, so it can live as long as the view
     * model.
     */
    private final MyRepository myRepository;


    public MyAndroidViewModel(Application application) {
        super(application);
        myRepository = new MyRepository(application);
    }

    public void mapDataTagStringSQLiteAndServer() {
        myRepository.mapDataTagStringSQLiteAndServer();
    }

    public LiveData<List<TagTextModel>> getTagTextLiveData() {
        return myRepository.getAllTagStringLiveData();
    }

    public LiveData<List<TagTextModel>> getListSearchLimitWithKeywordLiveData(String keySearch) {
        return myRepository.getListTagStringWithKeywordLimitLiveData(keySearch);
    }

    /**
     * A null model is dropped silently; nothing reaches the repository.
     */
    public void saveTagTextModel(TagTextModel tagTextModel) {
        if (tagTextModel != null){
            myRepository.insertTagTextModel(tagTextModel);
        }
    }
}
