/*
 * Zip function that merges the group info map and the join order into the parameter map for the
 * payment event. It fills an order detail from the group avatar, the policy amount and the group's
 * name and introduction, then turns the order info and the detail into JSON values.
 */
package com.nd.module_im.group.join.policy;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.OrderDetail;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.impl.ParamInputNumber;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import rx.functions.Func2;

class PayParamsBuilder implements Func2 {
	final PayHandler owner;
	final long groupId;

	PayParamsBuilder(PayHandler payHandler, long groupId) {
		this.owner = payHandler;
		this.groupId = groupId;
	}

	@Override
	public Object call(Object o1, Object o2) {
		// The casts follow zip's argument order: first the group info map, then the JoinOrderInfo.
		return buildPayParams(
				(Map<String, Object>) o1,
				(JoinOrderInfo) o2);
	}

	public MapScriptable buildPayParams(Map<String, Object> aGroupMap, JoinOrderInfo aOrderInfo) {
		MapScriptable aParams = null;
		try {
			OrderDetail orderDetail = new OrderDetail();
			orderDetail.pic = AvatarManger.instance.getDisplayUri(EntityGroupType.GROUP, String.valueOf(groupId));
			// The amount comes from the first policy parameter, which must be a ParamInputNumber.
			orderDetail.money = String.valueOf(((ParamInputNumber)(owner.policy.getParam().get(0))).getAmount());
			orderDetail.name = (String) aGroupMap.get("gname");
			orderDetail.desc = (String) aGroupMap.get("introduction");

			// 组装支付参数
			aParams = new MapScriptable<>();
			aParams.put("source_component_id", "com.nd.social.im");
			aParams.put("pay_params",
					ClientResourceUtils.turnObjectToJsonParams(aOrderInfo.orderInfo));
			aParams.put("order_detail", ClientResourceUtils.turnObjectToJsonParams(orderDetail));
		} catch (Exception e) {
			// Any failure, such as a null map or a missing parameter, makes the result null, and
			// PaymentSubscriber reports that as an error instead of paying.
			e.printStackTrace();
			aParams = null;
		}

		return aParams;
	}
}
