/*
 * Contract for every view the factory returns: take the text, start and stop the animation, report
 * its type, and accept one end listener.
 */
package com.nd.texteffect.base;

import com.nd.texteffect.bean.EffectType;

public interface EffectView {
	// 开始动画
	void startAnimation();

	// 停止动画
	void stopAnimation();
	
	void setEffectText(String text);

	// 获取动画类型
	EffectType getEffectType();

	String getEffectText();

	// 设置动画的监听器
	void setAnimatorListener(EffectEndListener l);
}
