/*
 * Builds the lists of selectable effects and turns a chosen EffectParams into a concrete effect
 * view. Each view is created with the context alone and has its text set before it is returned.
 * createView checks the requested type against each known case in turn and falls back to an
 * artillery view. KNOCKWALL, LIGHTNING, AIRPLANE and FLASHSHAKE have creators but appear in
 * neither list.
 */
package com.nd.texteffect.base;

import android.content.Context;

import com.nd.texteffect.R;
import com.nd.texteffect.bean.EffectParams;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.view.AirPlaneView;
import com.nd.texteffect.view.ArtilleryView;
import com.nd.texteffect.view.BarrageView;
import com.nd.texteffect.view.FlashShakeView;
import com.nd.texteffect.view.KnockWallView;
import com.nd.texteffect.view.LightningView;
import com.nd.texteffect.view.NormalView;
import com.nd.texteffect.view.PinyinView;
import com.nd.texteffect.view.ShyView;

import java.util.ArrayList;

public class EffectFactory {
	/**
	 * Builds a new list on every call, so callers may change it. Entries keep the order they are
	 * added, NORMAL first and PINYIN last, and each pairs its type with a label string and an icon
	 * resource.
	 */
	public static ArrayList<EffectParams> getAllEffects() {
		ArrayList<EffectParams> result = new ArrayList<EffectParams>();
		result.add(new EffectParams(EffectType.NORMAL,
				R.string.texteffect_normal,
				R.drawable.flashchat_icon_texteffect_normal));

		result.add(new EffectParams(EffectType.RANDOM,
				R.string.texteffect_random,
				R.drawable.flashchat_icon_texteffect_random));
		result.add(new EffectParams(EffectType.ARTILLERY,
				R.string.texteffect_artillery,
				R.drawable.flashchat_icon_texteffect_artillery));
		result.add(new EffectParams(EffectType.SHY,
				R.string.texteffect_shy,
				R.drawable.flashchat_icon_texteffect_shy));
		result.add(new EffectParams(EffectType.BARRAGE,
				R.string.texteffect_barrage,
				R.drawable.flashchat_icon_texteffect_barrage));
		result.add(new EffectParams(EffectType.PINYIN,
				R.string.texteffect_pinyin,
				R.drawable.flashchat_icon_texteffect_phonetic));
		return result;
	}
	
	/**
	 * Uses the type-only EffectParams constructor, so these four entries carry no label or icon.
	 * NORMAL and RANDOM are not included.
	 */
	public static ArrayList<EffectParams> getDefaultEffects() {
		ArrayList<EffectParams> result = new ArrayList<EffectParams>();
		result.add(new EffectParams(EffectType.ARTILLERY));
		result.add(new EffectParams(EffectType.SHY));
		result.add(new EffectParams(EffectType.BARRAGE));
		result.add(new EffectParams(EffectType.PINYIN));
		return result;
	}
	
	/**
	 * mParam must not be null, because getType is called on it before any branch is taken. content
	 * is passed unchanged to the view's setEffectText.
	 */
	public static EffectView createView(Context mContext, String content,
			EffectParams mParam) {
		if (mParam.getType() == EffectType.ARTILLERY) {
			return createArtilleryView(mContext, content);
		} else if (mParam.getType() == EffectType.KNOCKWALL) {
			return createKnockWallView(mContext, content);
		} else if (mParam.getType() == EffectType.LIGHTNING) {
			return createLightningView(mContext, content);
		} else if (mParam.getType() == EffectType.AIRPLANE) {
			return createAirPlaneView(mContext, content);
		} else if (mParam.getType() == EffectType.FLASHSHAKE) {
			return createFlashShakeView(mContext, content);
		} else if(EffectType.PINYIN == mParam.getType()){
			return createPinyinView(mContext, content);
		} else if(EffectType.BARRAGE == mParam.getType()){
			return createBarrageView(mContext, content);
		} else if(mParam.getType() == EffectType.SHY){
			return createShyView(mContext, content);
		} else if(mParam.getType() == EffectType.NORMAL){
			return createNormalView(mContext, content);
		}
		// Reached by any type without a branch above, RANDOM included. For example, the RANDOM
		// entry from getAllEffects ends up here and yields an ArtilleryView.
		return createArtilleryView(mContext, content);
	}

	/**
	 * This and every creator below return the view with its text already set, so getEffectText
	 * holds content before startAnimation is called.
	 */
	private static EffectView createArtilleryView(Context mContext,
			String content) {
		ArtilleryView result = new ArtilleryView(mContext);
		result.setEffectText(content);
		return result;
	}

	private static EffectView createFlashShakeView(Context mContext,
			String content) {
		FlashShakeView result = new FlashShakeView(mContext);
		result.setEffectText(content);
		return result;
	}


	private static EffectView createAirPlaneView(Context mContext,
			String content) {
		AirPlaneView result = new AirPlaneView(mContext);
		result.setEffectText(content);
		return result;
	}

	private static EffectView createLightningView(Context mContext,
			String content) {
		LightningView result = new LightningView(mContext);
		result.setEffectText(content);
		return result;
	}

	private static EffectView createNormalView(Context mContext,
			String content) {
		NormalView result = new NormalView(mContext);
		result.setEffectText(content);
		return result;
	}
	
	private static EffectView createShyView(Context mContext,
			String content) {
		ShyView result = new  ShyView(mContext);
		result.setEffectText(content);
		return result;
	}
	private static EffectView createKnockWallView(Context mContext,
			String content) {
		KnockWallView result = new KnockWallView(mContext);
		result.setEffectText(content);
		return result;
	}

	private static EffectView createPinyinView(Context mContext,
			String content) {
		PinyinView result = new PinyinView(mContext);
		result.setEffectText(content);
		return result;
	}

	private static EffectView createBarrageView(Context mContext,
			String content) {
		BarrageView result = new BarrageView(mContext);
		result.setEffectText(content);
		return result;
	}
}
