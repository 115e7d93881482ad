/*
 * Runs a group join that carries file attachments. Picked files become tiles on the view's
 * platter. submit waits for the platter's uploads to finish, then UploadSubscriber calls
 * submitJoin with the uploaded ids. Each subscription field is non-null while its stage runs, and
 * the matching subscriber clears it when that stage ends. getJoinSession fetches the group's join
 * session in the edit widget's session type.
 */
package com.nd.module_im.group.verification.join.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.module_im.R;
import com.nd.module_im.group.verification.join.AttachmentJoin;
import com.nd.module_im.group.verification.join.AttachmentJoin.AttachmentView;
import com.nd.module_im.group.verification.platter.FileTile;
import com.nd.sdp.im.editwidget.filetransmit.data.CSSession;
import com.nd.sdp.im.editwidget.tilePlatter.tile.ITileRemovedListener;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseAddTile;
import com.nd.sdp.im.editwidget.tilePlatter.tile.impl.BaseTile;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AttachmentJoinVerifier implements AttachmentJoin {

	 AttachmentView view = null;
	 
	 public AttachmentJoinVerifier(@NonNull AttachmentView view) {
		 this.view = view;
		 // Never executed; only references Hack.
		 if (Boolean.FALSE) {
			 System.out.println(Hack.class);
		 }
	}
	 
	Subscription joinSubscription;
	Subscription uploadSubscription;
	
	@Override
	public void submit() {
		// While either stage runs the call is ignored, so repeated submits start no second upload
		// or join.
		if (joinSubscription == null && uploadSubscription == null) {
			if(view != null){
				view.showLoading();
			}
			uploadTiles();
		}
	}
	
	private void uploadTiles() {
		// UploadSubscriber fills this with each FileTile's dentry id once the uploads complete.
		ArrayList dentryIds = new ArrayList<>();
		uploadSubscription = view.getPlatter().getUploadTileCompletedObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new UploadSubscriber(this, dentryIds));
	}
	
	final void submitJoin(String note, List<String> attachments)  {
		// The join call blocks, so it runs on an io thread; results arrive on the main thread.
		joinSubscription = Observable.create(new JoinGroupOnSubscribe(this, note, attachments)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new JoinResultSubscriber(this));
	}

	@SuppressWarnings("unchecked")
	@Override
	public Observable<CSSession> getJoinSession() {
		// Only the fetch is placed on io; the caller chooses where to observe.
		return Observable.create(new JoinSessionOnSubscribe(this)).map(new CsSessionMapper(this)).subscribeOn(Schedulers.io());
	}

	@Override
	public void handlePickerResult(PhotoPickerResult pickerResult, BaseAddTile addTile, Context context,
			ITileRemovedListener listener) {
		
		if(pickerResult == null || addTile == null || context == null || listener == null){
			return;
		}
		
		List<String> mFiles = pickerResult.getPathList();
		// The picked set replaces every existing tile instead of adding to them.
		view.getPlatter().clearAllTiles();
		if (mFiles != null && mFiles.size() > 0) {
			for (String path : mFiles) {
				File file = new File(path);
				if(file.exists()){
					FileTile chatFileTile = new FileTile(context, listener, this, view.getPlatter(), file);
			        view.getPlatter().addTile(chatFileTile);
				}	
			}
			// The add tile is appended only while fewer than three tiles exist: two picked files
			// give three tiles, and three give no add tile.
			if(view.getPlatter().getAllTiles() != null && !view.getPlatter().getAllTiles().isEmpty()){
				if(view.getPlatter().getAllTiles().size() < 3){
					view.getPlatter().addTile(addTile);
				}
			}else{
				// No picked path existed on disk, so the add tile is left alone on the platter.
				view.getPlatter().addTile(addTile);
			}
			
		}else{
			// With no paths the platter holds only the add tile.
			view.getPlatter().addTile(addTile);
		}
	}

	@Override
	public PickerConfig createPickerConfig(int maxChooseCount) {
		
		// Existing file tile paths are preselected in the picker; with none, an empty list is
		// passed.
		List<BaseTile> chatFileTiles = view.getPlatter().getExistedTiles(FileTile.class);
		PickerConfig result = null;
		if(chatFileTiles != null && !chatFileTiles.isEmpty()){
			ArrayList<String> preSelectedFiles = new ArrayList<String>();
			for (BaseTile baseTile : chatFileTiles) {
				preSelectedFiles.add(((FileTile)baseTile).getPath());
			}
			result = buildPickerConfig(maxChooseCount, false, false, preSelectedFiles);
		}else{
			result = buildPickerConfig(maxChooseCount, false, false, new ArrayList<String>());
		}
		
		return result;
	}
	
	/**
	 * Images only, with no original-photo option, capped at maxChooseCount.
	 */
	private PickerConfig buildPickerConfig(int maxChooseCount, boolean needOriginPhotoCheckBox,
			boolean defOriginPhoto, ArrayList<String> preSelectedFiles) {
		return new PickerConfig.Builder()
				.setMaxCount(maxChooseCount)
				.setChooseImages(preSelectedFiles)
				.setNeedOriginal(needOriginPhotoCheckBox)
				.setSelectImagesOriginal(defOriginPhoto)
				.setDoneTextRes(R.string.picker_choose)
				.setVideo(false).build();
	}
}
