/*
 * Handles a concern-add notification by parsing the concern JSON in the message into a Concern
 * with Jackson and setting shake to 1. The concern is then saved on an IO thread if not already
 * stored, and listeners are notified on the main thread.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.concern;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.sdk.friend.impl.MyFriendsImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 收到关注通知的处理类 
 */
public class SMPAddFriendConcern extends BaseSMPFriendConcern {
	public static final String Command = "NTF_CONCERN_ADD";
	public SMPAddFriendConcern(Context context, SystemMessageImpl msg) {
		super(context, msg);
		// 保留对Hack类的引用
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void procSelfBusiness() {
		String jsonObjectStr = mMessageObject.optString(FIELD_CONCERN);
		if(null != jsonObjectStr){
			ObjectMapper mapper = new ObjectMapper();
			try {
				// A malformed string, or one that does not map onto Concern, throws here and is
				// only printed, so nothing is saved or notified.
				Concern concern = mapper.readValue(jsonObjectStr, Concern.class);
				concern.setShake(1);
				addConcern(concern);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void addConcern(Concern concern) {
        Observable.just(concern)
        .filter(new Func1<Concern, Boolean>() {
            @Override
            public Boolean call(Concern concern) {
                // The filter always passes, so listeners are notified whether or not a row was
                // inserted. An exception thrown while saving goes to mOnError instead.
                MyFriendsImpl.getInstance().getConcernModule().saveConcernDbOnNotExist(concern);
                return true;
            }
        })
		.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Concern>() {
            @Override
            public void call(Concern concern) {
                MyFriendsImpl.getInstance().notifyAddConcern(concern);
            }
        }, mOnError);
    }

}
