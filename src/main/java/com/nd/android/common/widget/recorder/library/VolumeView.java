/*
 * A meter that draws one of seven volume bitmaps. setVolume picks a level from 0 to 6, and lower
 * levels sit lower on the view. The bitmaps are decoded at construction and recycled when the
 * window becomes gone, after which onDraw draws nothing.
 */
package com.nd.android.common.widget.recorder.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

public class VolumeView extends View {

	/**
	 * Range bounds that only widen: any reading outside 0 to 10000 extends them for later calls.
	 */
	private double maxVolume = 10000;
	private double minVolume = 0;
	int volumeLevel = 0;
	ArrayList<Bitmap> bitmaps = new ArrayList();
	Context context = null;
	int yOffset = 0;
	int spareCounter = 0;

	public VolumeView(Context context) {
		this(context, null);
		loadBitmaps(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public VolumeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps(context);
	}

	public void loadBitmaps(Context context) {
		this.context = context;
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_1));
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_2));
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_3));
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_4));
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_5));
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_6));
		bitmaps.add(decodeBitmap(R.drawable.audio_record_volume_7));
	}

	public Bitmap decodeBitmap(int id) {

		return BitmapFactory.decodeResource(context.getResources(), id);
	}

	public void onDraw(Canvas canvas) {
		if (volumeLevel >= 6) {
			volumeLevel = 6;
		}
		if (volumeLevel == -1)
			return;
		// Each level moves the bitmap up by 23 pixels: level 0 draws at y=138 and level 6 at y=0.
		yOffset = 153 - volumeLevel * 23 - 15;
		Bitmap bitmap = this.bitmaps.get(volumeLevel);
		if ((bitmap != null) && (bitmap.isRecycled()))
			return;
		canvas.drawBitmap(bitmap, 0, yOffset, null);
	}

	/**
	 * The level is the reading's position in the range, scaled to 0 to 6 and truncated. In 0 to
	 * 10000, a reading of 5000 gives 3, 9999 gives 5, and only the maximum gives 6.
	 */
	public void setVolume(double volume) {
		if (volume < this.minVolume) {
			this.minVolume = volume;
		}
		if (volume > this.maxVolume) {
			this.maxVolume = volume;
		}
		if (this.maxVolume - this.minVolume > 0) {
			this.volumeLevel = (int) ((volume - this.minVolume) / (this.maxVolume - this.minVolume) * 6);
		} else {
			this.volumeLevel = 6;
		}
		invalidate();
	}

	/**
	 * 8 is View.GONE. Recycled bitmaps are not reloaded, so the meter stays blank if it is shown
	 * again.
	 */
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		if (visibility == 8) {
			for (Bitmap item : bitmaps) {
			
				if (item != null) {
					item.recycle();
				}
			}
		}
	}
}
