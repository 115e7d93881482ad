/*
 * Supplies the grid cells for one page of text effects, where each cell is an inflated item view
 * showing an effect's icon and name. A single selected position, set from outside through
 * setSelectedPosition, decides which cell is drawn selected with its check mark visible. Changing
 * that position triggers a full refresh, so every visible cell is rebound with the new highlight.
 */
package com.nd.texteffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.bean.EffectParams;

import java.util.List;

public class EffectAdapter extends BaseAdapter {
	private Context context;
	private List<EffectParams> effects;
	/**
	 * Index of the highlighted cell within this adapter's list; -1 means no cell is highlighted.
	 */
	private int selectedPosition = -1;

	public EffectAdapter(Context context, List<EffectParams> effects) {
		this.context = context;
		this.effects = effects;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public int getCount() {
		return effects == null ? 0 : effects.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing for a position past the end, e.g. position 6 on a page
		// holding six items.
		return effects == null || position >= effects.size() ? null : effects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EffectItemView itemView = (EffectItemView) convertView;
		if (itemView == null) {
			itemView = new EffectItemView(context);
		}
		if (position < effects.size()) {
			EffectParams params = effects.get(position);
			itemView.bind(params);
			// Both branches set the selected and chosen state on every bind, so a recycled view
			// never keeps the highlight of the item it showed before.
			if (selectedPosition >= 0 && selectedPosition == position) {
				itemView.setSelected(true);
				itemView.setChosen(true);
			} else {
				itemView.setSelected(false);
				itemView.setChosen(false);
			}
		}
		return itemView;
	}

	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		notifyDataSetChanged();
	}

	private class EffectItemView extends RelativeLayout {
		private ImageView icon;
		private TextView nameView;
		private ImageView selectIcon;

		public EffectItemView(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.texteffect_item_choose, this);
			icon = (ImageView) findViewById(R.id.iv_effect);
			nameView = (TextView) findViewById(R.id.tv_name);
			selectIcon = (ImageView) findViewById(R.id.iv_select);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Shows the value of getLevel in the name view and uses getDuration as the icon's image
		 * resource id.
		 */
		public void bind(EffectParams params) {
			nameView.setText(params.getLevel());
			icon.setImageResource(params.getDuration());
		}

		public void setChosen(boolean select) {
			if (select) {
				selectIcon.setVisibility(View.VISIBLE);
			} else {
				selectIcon.setVisibility(View.GONE);
			}
		}
	}
}
