/*
 * Requests the current store's sale goods at page loadedCount, first switching the shared loading
 * views to the loading state when they exist.
 */
package com.norrenor.mobile.activity.myshop;

import android.view.View;

import com.norrenor.mobile.canstant.Constants;

public class SaleGoodsFragment extends GoodsBaseFragment 
{
	@Override
	protected void sentRequest() {
		if(mLoadingAgain!=null){
			mLoadingAgain.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
			mXListView.setVisibility(View.GONE);
		}

		if (mNetControl != null) {
			mNetControl.sendSaleGoodsInfo(Constants.storeID,loadedCount);
		}
	}
	
}
