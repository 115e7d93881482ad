/*
 * Backs a drag grid with a list of maps read under the keys "text", "image", "is_new" and
 * "_stick". Each getView inflates a new item view and loads its icon from assets under a
 * configuration path. The DragGridAdapter methods reorder, hide, remove and add items. Each of
 * these refreshes the grid; remove and add also set dataChanged, tell a DragGridViewActivity host
 * and switch a bound GridView between emptyHeight and wrap_content.
 */
package com.nd.component.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.component.DragGridViewActivity;
import com.nd.component.R;
import com.nd.component.util.ToastUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签的拖拽适配器
 */
public class TagGridAdapter extends BaseAdapter implements DragGridAdapter {
	
	private static final String TAG = TagGridAdapter.class.getSimpleName();
	
    private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * -1 means no item is hidden; getView makes the matching slot INVISIBLE.
     */
    private int hiddenPosition = -1;
    /**
     * No limit by default; addItem refuses new items once getCount reaches it.
     */
    private int maxCount = Integer.MAX_VALUE;
    private GridView gridView;
    private int emptyHeight = 0;
    private boolean dataChanged = false;
    private String configPrePath = "";
    private boolean allowStick = false;
    
    /**
     * Copies the given items into its own list. The asset prefix is derived once from the local
     * protocol configuration.
     */
    public TagGridAdapter(Context context, List<HashMap<String, Object>> items) {
        super();
        this.items.addAll(items);
        inflater = LayoutInflater.from(context);
        this.context = context;
        String prtocol = ProtocolUtils.getLocalConfig();
        configPrePath = ProtocolUtils.getConfigPrePath(this.context,prtocol);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so every item starts from the layout defaults, including the
        // badge visibility.
        View view = inflater.inflate(R.layout.maincomponent_drag_grid_item, null);

        TextView tv = (TextView) view.findViewById(R.id.item_text);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_new_tag);
        // Each item must hold a Boolean under "is_new"; unboxing a missing value throws.
        boolean isNew = (Boolean)(items.get(position).get("is_new"));
        if(isNew){
            icon.setVisibility(View.VISIBLE);
        }
        tv.setText((CharSequence) items.get(position).get("text"));
        String image = (String)items.get(position).get("image");
        AssetManager assets = context.getAssets();
        Drawable drawable = null;
        InputStream ins = null;
        try {
			// The asset path is configPrePath, a separator, then the image name. On failure the
			// error is logged and the text is shown without an icon.
			ins = assets.open(configPrePath + File.separator + image);
			final Bitmap bitmap = BitmapFactory.decodeStream(ins);
			drawable = new BitmapDrawable(bitmap);
            float drawableWidth = context.getResources().getDimension(R.dimen.skin_maincomponent_dp25);
            int drawableWidthInt = (int) drawableWidth;
            // setCompoundDrawables needs explicit bounds, so the icon is sized to a square of the
            // dimension value.
            drawable.setBounds(0,0, drawableWidthInt,drawableWidthInt);
            tv.setCompoundDrawables(null, drawable, null, null);
		} catch (Exception e) {
			Logger.e(TAG,e.getMessage());
		} finally {
			if (ins != null) {
				try {
					ins.close();
				} catch (Exception e) {
					Logger.e(TAG,e.getMessage());
				}
			}
		}

        if(position == hiddenPosition){
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void moveItem(int oldPosition, int newPosition) {
        // Bubbles the item one step at a time, shifting the items between by one. E.g. [A,B,C,D]
        // moved 0 to 2 swaps into [B,C,A,D]; the final set writes A at 2 again.
        Map<String, Object> temp = items.get(oldPosition);
        if(oldPosition < newPosition){
            for(int i=oldPosition; i<newPosition; i++){
                Collections.swap(items, i, i+1);
            }
        }else if(oldPosition > newPosition){
            for(int i=oldPosition; i>newPosition; i--){
                Collections.swap(items, i, i-1);
            }
        }
        items.set(newPosition, temp);
        this.dataChanged = true;
    }

    @Override
    public void setDragging(boolean drag) {
    }

    @Override
    public void setHiddenPosition(int hiddenPosition) {
        this.hiddenPosition = hiddenPosition;
        // The refresh triggers the relayout whose pre-draw pass DragGridView animates.
        notifyDataSetChanged();
    }
    
    @Override
    public void removeItem(int position) {
        items.remove(position); // 移除数据
        // An emptied list shrinks the bound grid to emptyHeight.
        if (getCount() == 0 && gridView != null) {
        	gridView.getLayoutParams().height = emptyHeight; 
        } 
        notifyDataSetChanged();
        if (context instanceof DragGridViewActivity) {
        	((DragGridViewActivity)context).onDataChanged();
        }
        this.dataChanged = true;
    }

    @Override
    public boolean addItem(Object object) {
        boolean result = false;
		// At capacity the item is refused with a toast. An item whose "_stick" is "true" is also
		// refused, unless allowStick is set.
		if (maxCount <= getCount()) {
			ToastUtil.showToastResId(context, R.string.maincomponent_last_tag_must_to_keep, Toast.LENGTH_SHORT);
		} else {
			if (object != null && object instanceof Map) {
                final Map<String, Object> translate = ((Map)object);
                if (!allowStick && TextUtils.equals((String)translate.get("_stick"), "true")) {
                    ToastUtil.showToastResId(context, R.string.maincomponent_can_not_move_to_more, Toast.LENGTH_SHORT);
                    return false;
                }
				items.add(translate);
				notifyDataSetChanged();
			}
			// Once the list holds items, the bound grid goes back to wrap_content height.
			if (getCount() > 0 && gridView != null) {
				gridView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			this.dataChanged = true;
			if (context instanceof DragGridViewActivity) {
				((DragGridViewActivity)context).onDataChanged();
			}
	        result = true;
		}
        return result;
    }

    @Override
    public Object getItemAt(int position) {
        // Positions at or past the end return null instead of throwing.
        if (position >= getCount()) {
        	return null;
        }
        return items.get(position);
    }

    public void setMaxCount(int maxCount) {
    	this.maxCount = maxCount;
	}

	/**
	 * Binds the grid whose height removeItem and addItem adjust, and the height used when the list
	 * is empty.
	 */
	public void bindGridView(GridView gridView, int emptyHeight) {
		this.gridView = gridView;
		this.emptyHeight = emptyHeight;
	}
	
	/**
	 *判断数据是否已经改变
	 * @return
	 */
	public boolean isDataChanged() {
		return dataChanged;
	}

	/**
	 * Empties the list and drops the inflater, context, grid and path.
	 */
	public void clear(){
        items.clear();
        inflater = null;
        context = null;
        gridView = null;
        configPrePath = null;
    }

    public void setAllowStick(boolean allow) {
        allowStick = allow;
    }
}
