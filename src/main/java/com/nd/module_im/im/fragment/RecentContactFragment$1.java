package com.nd.module_im.im.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.module_im.R;
import com.nd.module_im.im.widget.MessageItemViewHolder;
import com.nd.module_im.im.widget.recycler.BaseHeaderFooterAdapter;
import com.nd.module_im.im.widget.recycler.HeaderFooterRecyclerAdapter;
import com.nd.sdp.imapp.fix.Hack;

class RecentContactFragment$1 extends HeaderFooterRecyclerAdapter {
	final RecentContactFragment fragment;
	
	 RecentContactFragment$1(final RecentContactFragment fragment, RecyclerView.Adapter adapter, int headerCount, int footerCount) {
		super(adapter, headerCount, footerCount);
		
		if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
		
		this.fragment = fragment;
		
		
	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater inflater, ViewGroup parent, int headerViewType) {
		View header = inflater.inflate(R.layout.im_chat_layout_header_contact_tab, parent, false);
		LinearLayout view = (LinearLayout) header.findViewById(R.id.llContactTab);
		fragment.addContacTopList(view);
		return new BaseHeaderFooterAdapter.HeaderViewHolder(header);
	}

	@Override
	public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater inflater, ViewGroup parent, int footerViewType) {
		return null;
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int headerPosition) {
		
		
	}

	@Override
	public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int footerPosition) {
		
		
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		super.onViewRecycled(holder);
		if (holder != null && holder instanceof MessageItemViewHolder) {
			((MessageItemViewHolder) holder).recycle();
		}
	}
}
