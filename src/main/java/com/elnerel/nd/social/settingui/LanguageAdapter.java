/*
 * List adapter for a language picker: setLanguages appends items and marks the entry matching the
 * app's current language, getView draws each row with a check icon on the selected entry, and a
 * row click changes the selection, logs an analytics event and redraws. The selected field is the
 * state shared by all three, and getSelected lets the screen read the choice.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.setting.ui.model.LanguageItem;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.AnalyticsUtils;

public class LanguageAdapter extends ListAdapterBase<LanguageItem> implements View.OnClickListener {

	
	/**
	 * Compared by reference in getView, so it must be one of the instances held in items.
	 */
	private LanguageItem selected;
	
	/**
	 * Field initializers run just after the superclass constructor returns, so this reads the
	 * inherited context as set there; the suffix is appended to every row title.
	 */
	private String rtlSuffix = context.getString(R.string.setting_arabo_lrm);
	
	public LanguageAdapter(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Items accumulate across calls rather than being replaced; a null list is ignored.
	 */
	public void setLanguages(List<LanguageItem> list) {
		if (list != null) {
			if (items == null) {
				items = new ArrayList<LanguageItem>();
			}
			items.addAll(list);
			// An empty language type matches the item typed "default"; otherwise the first item
			// with an equal type wins. If nothing in the new list matches, the earlier selection
			// stays.
			String curLangType = AppFactory.instance().getAppLanguageType();
			for(LanguageItem i : list) {
			    if (TextUtils.isEmpty(curLangType) && "default".equals(i.getLanguageType())) {
			        selected = i;
			        break;
			    }
			    else if (!TextUtils.isEmpty(curLangType) && curLangType.equals(i.getLanguageType())) {
			        selected = i;
			        break;
			    }
			}
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    LanguageViewHolder holder = null;
	    View view = null;
	    try {
            if (convertView != null) {
                holder = (LanguageViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.setting_language_item_view, null);
                ViewGroup.LayoutParams params = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.height = context.getResources().getDimensionPixelOffset(
                        R.dimen.setting_language_item_height);
                view.setLayoutParams(params);
                holder = new LanguageViewHolder();
                holder.title = (TextView) view.findViewById(R.id.tv_title);
                holder.checkIcon = (ImageView) view.findViewById(R.id.img_check);
                view.setTag(holder);
            }

            // Refreshed on every bind so a recycled row reports its current position when clicked.
            holder.position = position;
            LanguageItem item = (LanguageItem) getItem(position);

            holder.title.setText(item.getName() + rtlSuffix);
            // Reset first because a recycled row may still show the icon from an earlier
            // selection.
            holder.checkIcon.setVisibility(View.INVISIBLE);
            if (selected == item) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
            // onClick finds the row through the holder stored as the view's tag.
            view.setOnClickListener(this);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		return view;
	}

	public LanguageItem getSelected() {
		return selected;
	}
	
	private class LanguageViewHolder {
		TextView title;
		ImageView checkIcon;
		int position;

		private LanguageViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			LanguageViewHolder holder = (LanguageViewHolder) v.getTag();
			selected = (LanguageItem) getItem(holder.position);
			// The default entry logs a plain event; any other choice logs its display name under
			// languageName.
			if ("default".equals(selected.getLanguageType())) {
				AnalyticsUtils.trackEvent(context,
						"social_setting_languageSelectDefined", null);
			} else {
				Map<String, String> map = new HashMap<String, String>();
				map.put("languageName", selected.getName());
				AnalyticsUtils.trackEvent(context, "social_setting_languageSelectOthers", map);
			}
			notifyDataSetChanged();
		}
	}
}
