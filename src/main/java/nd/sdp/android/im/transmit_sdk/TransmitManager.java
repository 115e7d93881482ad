/*
 * Static entry points for the transmit SDK: factories for task and query builders, and an
 * Observable that resolves the download URL of a dentry.
 */
package nd.sdp.android.im.transmit_sdk;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.obj.CSClient;

import nd.sdp.android.im.transmit_sdk.query.impl.TransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ITransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.impl.builder.TransmitTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;

import rx.Observable;
import rx.Subscriber;

/**
 * Transmit SDK API
 */
public class TransmitManager {

	public static final String TAG = "FILE_TRANSMIT";

	public TransmitManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * create task builder base on business type
	 *
	 * @param serviceName business type
	 * @return ITaskBuilder
	 */
	public static ITaskBuilder taskBuilder(@NonNull String serviceName) {

		// Each call creates a new builder for the given serviceName.
		return new TransmitTaskBuilder(serviceName);
	}

	/**
	 * create transmit query builder.
	 *
	 * @return ITransmitQueryBuilder
	 */
	public static ITransmitQueryBuilder queryBuilder() {

		return new TransmitQueryBuilder();
	}

	/**
	 * emits the download url of the dentry, or null if the request fails
	 */
	public static Observable<String> getDownloadUrlByDentryId(
			final String serviceName, final String dentryId, final int size,
			final IGetToken iGetToken, final IGetSession iGetSession) {
		// The lookup runs synchronously inside call, so it executes on whatever thread subscribes
		// and is repeated for every subscription.
		return Observable.create( new Observable.OnSubscribe<String>() {
                  {
                      if (Boolean.FALSE) {
                          System.out.println(Hack.class);
                      }
                  }

                  @Override
                  public void call(Subscriber<? super String> subscriber) {
					// Any exception becomes a null emission followed by onCompleted, so
					// subscribers never receive onError and must check the emitted value for null.
					try {
						subscriber.onNext(CSClient
								.getDownloadUrlByDentryId(serviceName,
										dentryId, size, iGetToken, iGetSession));
					} catch (Exception e) {
						e.printStackTrace();
                        subscriber.onNext(null);
					}
                    subscriber.onCompleted();
				}
		});
	}
}
