package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class RecommendGroupFunctionImpl implements IRecommendGroupFunction {

	public RecommendGroupFunctionImpl() {
		// 仅保留对 Hack 类的引用，不会执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void init(String baseUrl, Context context) {

		// The address lives in the shared Configuration singleton, so a later init changes it for
		// every instance and every pending subscription.
		Configuration.getInstance().init(baseUrl, context);
	}

	@Override
	public void logout() {
		// TODO 注销当前用户，释放资源
	}

	@Override
	public Observable<Boolean> isEnable() {
		// Nothing runs until subscription, and each subscriber triggers its own RecommendGroupDao
		// call.
		return Observable.create(new RecommendGroupFunctionImpl$1(this));
	}

	@Override
	public Observable<Boolean> disable() {

		return Observable.create(new RecommendGroupFunctionImpl$2(this));
	}

	@Override
	public Observable<Boolean> enable() {

		return Observable.create(new RecommendGroupFunctionImpl$3(this));
	}

	@Override
	public Observable<Boolean> joinGroup(long groupId, long recommendId) {

		return Observable.create(new RecommendGroupFunctionImpl$4(this, groupId, recommendId));

	}

}
