/*
 * Builds a paged picker of text effects: the full effect list is cut into pages of six, and each
 * page is a three-column grid backed by its own EffectAdapter, shown in a view pager with one
 * radio-button dot per page. Dots and pages keep each other in step, since selecting a page checks
 * its dot and checking a dot moves the pager. Clicking a cell or calling setSelectedEffect finds
 * the effect's page and slot, highlights it in that page's adapter while clearing every other
 * page, and reports the choice to the listener.
 */
package com.nd.texteffect;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.base.EffectFactory;
import com.nd.texteffect.bean.EffectParams;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EffectChooseView extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
	private WrapContentViewPager pager;
	private RadioGroup dotGroup;
	private List<EffectParams> effects;

	/**
	 * One adapter per page, in page order, so index i here matches pager page i and the page
	 * number computed in setSelectedEffect.
	 */
	private List<EffectAdapter> effectAdapters;
	private OnEffectSelectedListener listener;

	public EffectChooseView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * All constructors reach this one, so the views and pages are built as soon as the widget
	 * exists.
	 */
	public EffectChooseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
		initPages();
	}

	public EffectChooseView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initViews(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.texteffect_choose_view_bg);
		inflate(context, R.layout.texteffect_choose_view, this);
		pager = (WrapContentViewPager) findViewById(R.id.vpEffects);
		dotGroup = (RadioGroup) findViewById(R.id.rgDot);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onPageSelected(int position) {
				selectDot(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				//nothing
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				//nothing
			}
		});
	}

	private void initPages() {
		effects = EffectFactory.getAllEffects();
		// Ceiling of size / 6: 14 effects give 14 / 6 + 1 = 3 pages, while 12 effects give exactly
		// 2.
		int pageCount = effects.size() % 6 == 0 ? effects.size() / 6 : effects.size() / 6 + 1;
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams gridParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		if (effectAdapters == null) {
			effectAdapters = new ArrayList<EffectAdapter>();
		} else {
			effectAdapters.clear();
		}
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < pageCount; i++) {
			LinearLayout layout = new LinearLayout(getContext());
			layout.setLayoutParams(lp);
			EffectGridView gridView = new EffectGridView(getContext());
			gridView.setNumColumns(3);
			gridView.setSelector(android.R.color.transparent);
			gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.effecttext_chooseview_viewpager_padding));
			gridView.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.effecttext_chooseview_viewpager_padding));
			// Slices this page's six entries from the full list and trims the last page: with 14
			// effects, page 2 covers indices 12 up to 14.
			List<EffectParams> effectPages = effects.subList(i * 6, (i + 1) * 6 > effects.size() ? effects.size() : (i + 1) * 6);
			EffectAdapter adapter = new EffectAdapter(getContext(), effectPages);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Looks the effect up through the clicked grid's own adapter, because position
					// is relative to that page and not to the full list.
					EffectParams effect = (EffectParams) parent.getAdapter().getItem(position);
					setSelectedEffect(effect.getType().getValue());
				}
			});
			effectAdapters.add(adapter);
			layout.addView(gridView, gridParams);
			views.add(layout);
		}
		EffectPagerAdapter pageAdapter = new EffectPagerAdapter(views);
		pager.setAdapter(pageAdapter);
		initDots();
	}

	private void initDots() {
		dotGroup.removeAllViews();
		int size = pager.getAdapter().getCount();
		// With a single page or none, no dots are shown at all.
		if (size <= 1) {
			return;
		}
		int margin = dpToPx(getContext(), 5);
		int dotSize = dpToPx(getContext(), 8);
		for (int i = 0; i < size; i++) {
			RadioButton radioButton = new RadioButton(getContext());
			radioButton.setOnCheckedChangeListener(this);
			radioButton.setButtonDrawable(R.drawable.effecttext_choose_view_dot);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(dotSize, dotSize);
			layoutParams.rightMargin = margin;
			layoutParams.leftMargin = margin;
			dotGroup.addView(radioButton, layoutParams);
		}
		// Checks the dot of the page already showing, which is the first page right after setup.
		int pager = this.pager.getCurrentItem();
		selectDot(pager);
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Only the newly checked dot acts; the dot losing its check also fires this callback and
		// is ignored. When the check came from selectDot, the pager is already on that page.
		if (checked) {
			int index = dotGroup.indexOfChild(button);
			this.pager.setCurrentItem(index);
		}
	}

	private void selectDot(int position) {
		View view = dotGroup.getChildAt(position);
		if (view != null) {
			((RadioButton) view).setChecked(true);
		}
	}

	private EffectParams getRandomEffect() {
		ArrayList<EffectParams> effects = EffectFactory.getDefaultEffects();
		EffectParams effect = null;
		Random random = new Random();
		// nextInt throws if the default effect list is empty.
		int randomIndex = random.nextInt(effects.size());
		effect = effects.get(randomIndex);
		return effect;
	}

	/**
	 * position is the page and index the slot within it; every other page's adapter is reset to
	 * -1, so at most one cell is highlighted across all pages.
	 */
	private void updateSelection(int position, int index) {
		if (this.effectAdapters != null) {
			selectDot(position);
			for (int i = 0; i < this.effectAdapters.size(); i++) {
				if (i == position) {
					this.effectAdapters.get(i).setSelectedPosition(index);
				} else {
					this.effectAdapters.get(i).setSelectedPosition(-1);
				}
			}
		}
	}

	public void setOnEffectSelectedListener(OnEffectSelectedListener listener) {
		this.listener = listener;
		// Registering triggers an immediate callback for value -1, which also highlights the first
		// slot of the first page.
		setSelectedEffect(-1);
	}

	public void setSelectedEffect(int effectValue) {
		if (effectValue >= 0) {
			int size = effects == null ? 0 : effects.size();
			for (int i = 0; i < size; i++) {
				EffectParams effect = effects.get(i);
				if (effect.getType().getValue() == effectValue) {
					// Maps a flat index to page and slot, e.g. index 8 lands on page 1, slot 2.
					int position = i / 6;
					int index = i % 6;
					updateSelection(position, index);
					break;
				}
			}
		} else {
			// A negative value selects the first slot of the first page; the search above leaves
			// the highlight unchanged when no effect has the value.
			updateSelection(0, 0);
		}
		if (listener != null) {
			// For the random entry the second argument is the type value of a randomly drawn
			// default effect; otherwise both arguments carry the same value.
			if (effectValue == EffectType.RANDOM.getValue()) {
				listener.onSelected(effectValue, getRandom());
			} else {
				listener.onSelected(effectValue, effectValue);
			}
		}
	}

	public int getRandom() {
		return getRandomEffect().getType().getValue();
	}

	private class EffectPagerAdapter extends PagerAdapter {
		private List<View> pageViews;

		public EffectPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Pages are built up front and kept in the list, so instantiating only attaches one and
		 * destroying only detaches it.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View pageView = pageViews.get(position);
			container.addView(pageView);
			return pageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5 + 0.5, so 8 px.
		return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	
	static class EffectGridView extends GridView {

		public EffectGridView(Context context) {
			super(context);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Offers the grid nearly unlimited height with AT_MOST, so it measures all its rows
			// instead of scrolling; the shift keeps the size clear of the two mode bits of a
			// MeasureSpec.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
