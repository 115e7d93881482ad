/*
 * Holds one value and pushes each value passed to set to the current subscribers of a
 * PublishSubject; instances are created only through create.
 */
package nd.sdp.android.im.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * 支持观察者模式 的 Bean
 *
 *
 * @param <T> 值的类型
 */
public class ObservableBean<T> {

	private PublishSubject<T> subject;

	private T value;

	private ObservableBean() {
		subject = PublishSubject.create();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public T get() {

		return value;
	}

	public void set(T value) {
		this.value = value;
		// Later subscribers receive only later values, never the current one, so they must read it
		// with get.
		subject.onNext(value);
	}

	public static <T> ObservableBean<T> create() {
		return new ObservableBean<T>();
	}

	public Observable<T> asObservable() {
		return subject.asObservable();
	}

}
