/*
 * Version-check callback that reports a VersionModel or a failure message, plus completion.
 */
package anime.wallpapers.besthd.interfaces;

import anime.wallpapers.besthd.models.VersionModel;

public interface IVersionChecker {
    void onSuccess(VersionModel model);

    void onFail(String msg);

    void onComplete();
}
