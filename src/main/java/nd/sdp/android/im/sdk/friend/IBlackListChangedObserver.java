/*
 * Blacklist callbacks: initialization, then each add or removal keyed by userId.
 */
package nd.sdp.android.im.sdk.friend;

public interface IBlackListChangedObserver {
    void onInited();

    void onAddBlackList(String userId);

    void onRemoveBlackList(String userId);
}
