package nd.sdp.android.im.transmit_sdk.task.interfaces;

/** Work to do with the result of a transfer before the task counts as done. */
public interface IDoAfterTransmit<T> {
    void doAfterTransmit(T result) throws Exception;
}
