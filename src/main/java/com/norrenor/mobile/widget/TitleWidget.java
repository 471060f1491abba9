/*
 * A reusable title bar view. Each constructor inflates a shared title layout into this view and
 * caches its left image and right button. The methods then fill and reveal three areas of that
 * layout: the middle, with text or a custom layout; the right, with the button or a custom layout;
 * and the left image, which can act as a back control. Every method works on the layout built in
 * init, so init must run before any of them, which all three constructors ensure.
 */
package com.norrenor.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrenor.mobile.distribution.R;

public class TitleWidget extends RelativeLayout{
	
	/**
	 * The inflated title layout; every lookup and visibility change goes through it.
	 */
	private RelativeLayout mTitleLayout;
	private Button mRightBt;
	/**
	 * The left image, used as the back control by showBackButton.
	 */
	private ImageView mLiftBt;

	
	private LayoutInflater inflater = null;
	/**
	 * The context kept for inflating the title layout and any custom views.
	 */
	private Context mContext; 
	
	
	public TitleWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}


	public TitleWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}


	public TitleWidget(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	
	
	/**
	 * Inflating with a null root drops any size given on the layout's root element in XML, so
	 * explicit layout params are supplied when it is added.
	 */
	private void init(){
		
		//实例化布局 
		mTitleLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.title_widget_layout, null);
		
		this.addView(mTitleLayout,new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Searches the whole tree under this view, which now includes the inflated layout.
		mLiftBt = (ImageView) this.findViewById(R.id.left_image_button);
		mRightBt = (Button) this.findViewById(R.id.right_image_button);

	}
	
	
	
	//设置title的背景
	public void setTitleBackgroundColor(int color){
		// Takes a color value, not a resource ID.
		mTitleLayout.setBackgroundColor(color);
	}
	
	
	/**
	 * 通过资源ID来设置背景
	 * @param color
	 */
	public void setTitleBackground(int color){
		// Despite the parameter name, this takes a drawable or color resource ID.
		mTitleLayout.setBackgroundResource(color);
	}
	
	//--------------------------------- 标题内容  ----------------------------
	 
        /**
         * 显示标题文字，并设置文字大小和颜色
         * @param text
         * @param color
         * @return TextView 返回类型
         */
	public TextView createTitleTextView(CharSequence text,int color) {
		// The middle container is made visible first, so the text shows even if the layout hides
		// it initially.
		mTitleLayout.findViewById(R.id.middle_layout).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) mTitleLayout.findViewById(R.id.middle_title_text);
		titleView.setText(text);
		// The one-argument setTextSize uses scaled pixels, so this is 20sp.
		titleView.setTextSize(20);
		titleView.setTextColor(color);
		return titleView;
	}
	
	
	public TextView createTitleTextView(int textID,int color) {
		// Resolves the string resource, then uses the text-and-color overload, so it also gets
		// size 20.
		return createTitleTextView(getResources().getString(textID),color);
	}
	
	
	
	

	/**
	 * Unlike the color overloads, this one sets only the text and keeps the layout's default size
	 * and color.
	 */
	public TextView createTitleTextView(int res) {
		mTitleLayout.findViewById(R.id.middle_layout).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) mTitleLayout.findViewById(R.id.middle_title_text);
		titleView.setText(res);
		return titleView;
	}

	
	public TextView createTitleTextView(String text) {
		mTitleLayout.findViewById(R.id.middle_layout).setVisibility(View.VISIBLE);
		TextView titleView = (TextView) mTitleLayout.findViewById(R.id.middle_title_text);
		titleView.setText(text);
		return titleView;
	}
	
	
	//------------------------------------定制 内容 ---------------------------
	
	/**
	 * 创建标题制定内容的中间布局
	* @param layoutID
	* @return View 返回类型
	 */
	public View createCenterView(int layoutID){
		FrameLayout layout = (FrameLayout) mTitleLayout.findViewById(R.id.middle_layout);
		//隐藏标题文字
		TextView titleView = (TextView) mTitleLayout.findViewById(R.id.middle_title_text);
		// The title text is set to GONE so the custom view fills the middle area alone.
		titleView.setVisibility(View.GONE);
		
		//将制定视图 填入标题文字部分
		View centerView = LayoutInflater.from(mContext).inflate(layoutID,null);
		RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Each call appends another view; views added by earlier calls stay in the container.
		layout.addView(centerView,r);
		layout.setVisibility(View.VISIBLE);
		return centerView;
	}
	
	/**
	 * 创建右边制定内容的布局
	* @param layoutID
	* @return View 返回类型
	 */
	public View createRightView(int layoutID){
		FrameLayout layout = (FrameLayout) mTitleLayout.findViewById(R.id.right_layout);
		//隐藏右边按钮
		Button rBt  = (Button) layout.findViewById(R.id.right_image_button);
		// The right button is hidden so the custom view takes its place; isShowRightBtn(true)
		// would bring it back beside the custom view.
		rBt.setVisibility(View.GONE);
		
		//将制定视图 填入右边布局
		View centerView = LayoutInflater.from(mContext).inflate(layoutID,null);
		RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout.addView(centerView,r);
		layout.setVisibility(View.VISIBLE);
		return centerView;
	}
	//---------------------- 右边按钮  ---------------------
	
	/**
           * 显示右边按钮并设置其背景
           * @param bgID
           * @return Button 返回类型
           */
	public Button createRightIBtn(int bgID) {
		View mTitleRightLayout = mTitleLayout.findViewById(R.id.right_layout);
		// The right container is shown first; otherwise the button would stay invisible even when
		// set to VISIBLE.
		mTitleRightLayout.setVisibility(View.VISIBLE);
		mRightBt.setBackgroundResource(bgID);
		mRightBt.setVisibility(View.VISIBLE);
		return mRightBt;
	}
	
	
	/**
	 * 设置右边按钮的文字
	 * @param textid
	 * @return Button 返回类型
	 */
	    public Button createRightBtn(int textid){
	
	    	// Only the text is changed; neither the button's nor the right container's visibility
	    	// is touched.
	    	mRightBt.setText(textid);
	    
	        return mRightBt;

	    }
	    
	    
	    /**
             * 显示或隐藏右边按钮
             * @param isShow
             */
	    public void isShowRightBtn(boolean isShow){
	    	if(isShow){
	    		mRightBt.setVisibility(View.VISIBLE);
	    	}else{
	    		// GONE rather than INVISIBLE, so the button gives up its space in the layout.
	    		mRightBt.setVisibility(View.GONE);
	    	}
	    	
	    }
	    /**
	     * 显示或隐藏左边按钮
	     * @param isShow
	     */
	    public void isShowLeftBtn(boolean isShow){
	    	if(isShow){
	    		mLiftBt.setVisibility(View.VISIBLE);
	    	}else{
	    		mLiftBt.setVisibility(View.GONE);
	    	}
	    	
	    }
	    
	    
	    
	    
	    
	    /**
         * 点击左边按钮时执行返回
         * @param activity
         */
        public void showBackButton(final Activity activity){
            
            // Sets the listener only; each call replaces the earlier listener and does not change
            // the image's visibility.
            mLiftBt.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

        
	

	

}
