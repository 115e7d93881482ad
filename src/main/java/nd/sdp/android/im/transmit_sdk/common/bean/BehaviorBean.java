/*
 * Holds a value of type T and republishes each value given to set through an RxJava
 * BehaviorSubject. A subscriber through asObservable first gets the latest value set before it
 * subscribed, then every later one.
 */
package nd.sdp.android.im.transmit_sdk.common.bean;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * 行为数据Bean
 * 
 *
 * @param <T> bean类型
 */
public class BehaviorBean<T> {
	
	
	private BehaviorSubject<T> mBehaviorSubject = BehaviorSubject.create();

	private Observable<T> sample;

	private T bean;

	public BehaviorBean() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 获取Bean
	 * 
	 * @return bean
	 */
	public T get() {
		return bean;
	}

	/**
	 * 设置bean，并通知观察者
	 * 
	 * @param bean bean
	 */
	public void set(T bean) {
		this.bean = bean;
		mBehaviorSubject.onNext(bean);
	}

	/**
	 * 可观察对象
	 * 
	 * @return 可观察对象
	 */
	public Observable<T> asObservable() {
		if (sample == null) {
			sample = mBehaviorSubject.asObservable();
		}
		return sample;
	}
}
