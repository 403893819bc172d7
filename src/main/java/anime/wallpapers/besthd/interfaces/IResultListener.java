/*
 * Generic callback that reports either a typed result or a failure message.
 */
package anime.wallpapers.besthd.interfaces;

public interface IResultListener<T> {
    void onSuccess(T t);

    void onFail(String msg);
}
