package nd.sdp.android.im.transmit_sdk.task.interfaces.task;

/** A transfer task; submit starts it and answers its result (the task id for background tasks). */
public interface ITransmitTask<T> {
    T submit() throws Exception;
}
