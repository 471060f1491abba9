/*
 * Wraps a ListView with a header row and a footer row, both hidden until enabled. Tapping the
 * header asks the listener to refresh. The footer asks it to load more, either when tapped or when
 * a scroll comes to rest with the list's end in view. mLoading blocks a second request until the
 * listener's owner calls stopLoadMore.
 */
package com.norrenor.mobile.adpter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;

/**
 * 加载更多的列表: always one header row (its refresh hint shows when refresh is enabled; a tap
 * refreshes), and a footer that asks the listener for more when a scroll stops at it or it is tapped.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView mHeader;
	private final TextView mFooter;
	private IXListViewListener mListener;
	private boolean mPullLoad;
	private boolean mLoading;
	private boolean mAtBottom;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHeader = hint(R.string.xlistview_header_hint_normal, new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		// As a header view it counts toward totalItemCount even while hidden.
		addHeaderView(mHeader, null, false);
		mFooter = hint(R.string.xlistview_footer_hint_normal, new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		// The list registers itself as its own scroll listener, so it can track whether its end is
		// in view.
		super.setOnScrollListener(this);
	}

	/** a hidden row with a hint */
	private TextView hint(int text, OnClickListener onClick) {
		// Padding is 12 dp, so at density 2.0 each side is 24 px.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		TextView v = new TextView(getContext());
		v.setText(text);
		v.setPadding(pad, pad, pad, pad);
		v.setVisibility(View.GONE);
		v.setOnClickListener(onClick);
		return v;
	}

	public void setPullRefreshEnable(boolean enable) {
		mHeader.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 加载完成 */
	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText(R.string.xlistview_footer_hint_normal);
	}

	private void startLoadMore() {
		// Does nothing while loading is disabled, while a load is still running, or when no
		// listener is set.
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText(R.string.xlistview_header_hint_loading);
			mListener.onLoadMore();
		}
	}

	/** 滑到底部后停下: the user scrolled until the footer is in view */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && mAtBottom) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The header and footer are always two of totalItemCount, so > 2 requires at least one
		// data row. For example, 10 data rows give 12 items, and a first visible item of 8 with 4
		// visible reaches 12, which is the bottom.
		mAtBottom = totalItemCount > 2 && firstVisibleItem + visibleItemCount >= totalItemCount;
	}
}
