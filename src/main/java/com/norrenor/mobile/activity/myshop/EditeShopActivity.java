/*
 * Lets the user edit their shop's profile. onCreate first looks up the form views, then fills them
 * from the UserInfo passed in the intent, then requests the store categories. requestResult
 * handles two kinds of response: the category reply, which fills the spinner and preselects the
 * current category, and the edit reply, which updates the locally stored user and closes the
 * screen. The existing logo, a failed load, or a new camera or gallery picture each end up in
 * info.ShopLogo as a string from Base64Img. rightOclick checks the form, writes it into info and
 * sends the edit.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.norrenor.mobile.activity.CameraActivity;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.db.BaseDbMg;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.ShopCate;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetStoreCateResp;
import com.norrenor.mobile.soap.respone.ShopEditeResp;
import com.norrenor.mobile.until.Base64Img;
import com.norrenor.mobile.until.StringUtils;
import com.norrenor.mobile.until.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.welnemex.android.img.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on CameraActivity for startCmaera, choiceCmaera and the cemareResult callback, and on
 * mNetControl whose replies arrive in requestResult.
 */
public class EditeShopActivity extends CameraActivity {

	private ImageView mBtn_add_house_pic;
	private EditText mWx;
	
	private EditText mShopName;
	
	private EditText mFreight;
	private Spinner shopType;
	private EditText promotionIncome; //分销收益
	private EditText announcement;
	
	/**
	 * Working copy edited in place by the image callbacks, the spinner listener and rightOclick;
	 * it is the object sent by sendShopEdite.
	 */
	private UserInfo info;
	private List<String> cateList;
	private ArrayList<ShopCate> shopCateList;
	private  ArrayAdapter<String> mAdapter;
	/**
	 * Created once in showOutMenu and reused on later opens.
	 */
	private PopupWindow window = null;
	private String imageName;
	private boolean isFlag=true;
	
	
	/**
	 * Empty or failing logo URIs show the bundled logo drawable; RGB_565 uses two bytes per pixel,
	 * and images fade in over 300 ms.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.logo)
	.showImageOnFail(R.drawable.logo).resetViewBeforeLoading()
	.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.displayer(new FadeInBitmapDisplayer(300)).build();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initDate, which writes into the views looked up here.
		initTitle();
		Intent intent = this.getIntent();
		if (intent != null) {
			// The intent is expected to carry a UserInfo under the "UserInfo" key; later code
			// reads its fields without a null check.
			info = (UserInfo) intent.getSerializableExtra("UserInfo");
			
			if (info.X_Point.equals("0.00")&&info.Y_Point.equals("0.00")) {
			
			} else if (info.X_Point.equals("")&&info.Y_Point.equals("")) {
				
			} else if (info.X_Point.equals("0")&&info.Y_Point.equals("0")) {
				
			}
			initDate();
		}
		mNetControl.sendGetStoreCate();
	}
	
	private void initDate(){
		mShopName.setText(info.shopName);
		mWx.setText(info.WebChatNum);
		mFreight.setText(StringUtils.decimalFormatString(info.Freight));
		promotionIncome.setText(StringUtils.decimalFormatString(info.fenxiao_sun_profit));
		announcement.setText(info.Notice);
			String url = StringUtils.getUri(info.ShopLogo);
			// With no stored logo, info.ShopLogo stays empty, so submitting is refused until a
			// picture is chosen.
			if (StringUtils.hasText(info.ShopLogo)) {
				ImageUtils.displayImage(url, mBtn_add_house_pic,
						options, new SimpleImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
									View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
									View view, FailReason failReason) {
								// Stores the bundled logo drawable instead, so ShopLogo holds
								// image data rather than a URL and passes the empty check on
								// submit.
								info.ShopLogo = Base64Img
										.convertIconToString(BitmapFactory
												.decodeResource(getResources(),
														R.drawable.logo));
							}

							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Replaces the URL with the loaded bitmap, requested at 84 by 84.
								info.ShopLogo = Base64Img
										.convertIconToString(loadedImage);
							}

						}, 84, 84);
			}
	}
	
	
	
	private void initSprinner(ArrayList<ShopCate> shopCateLists){
		shopCateList=shopCateLists;
		// Names are added in the same order as shopCateList, so a spinner position is also an
		// index into that list.
		cateList = new ArrayList<String>();
		for (ShopCate cateInfo : shopCateList) {
			cateList.add(cateInfo.name);
		}
		
		mAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cateList);

		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shopType.setAdapter(mAdapter);
		shopType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, choosing position 2 stores the id of the third category.
				info.storeCate=shopCateList.get(position).id;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	
	
	
	
	@Override
	public void rightOclick(View v) {

		// isFlag starts true and is only set to true here, so the validation branch is the one
		// taken from the shown code.
		if (!isFlag) {
			isFlag = true;
			changeRight();
		} else {
			
			// Checks run in order: name non-empty and at most 10 characters, freight non-empty,
			// logo present, notice at most 30 characters. The first failure shows a toast and
			// stops. Values that already passed are written into info first, so with name "Shop"
			// and an empty freight, info.shopName is already "Shop".
			if (StringUtils.isNull(mShopName.getText().toString().trim())) {
				showToastShort("店铺名称不能为空");
			} else if (mShopName.getText().toString().trim().length() > 10) {
				showToastShort("店铺名称须在10个字以内");
			} else {
				info.shopName = mShopName.getText().toString().trim();
				if (StringUtils.isNull(mFreight.getText().toString().trim())) {
					showToastShort("运费不能为空");
				} else {
					info.Freight = mFreight.getText().toString().trim();
					
					
					
					if (StringUtils.isNull(info.ShopLogo)) {
						showToastShort("店铺图片不能为空");
					} else {
						// An empty field keeps the previous value rather than clearing it.
						if (!StringUtils.isNull(mWx.getText().toString().trim())){
							info.WebChatNum = mWx.getText().toString().trim();
						}
						if (announcement.getText().toString().trim().length() > 30) {
							showToastShort("店铺公告须在"
									+ 30 + "个字以内");
						} else {
							info.Notice = announcement.getText().toString()
									.trim();

							// Closed again in requestResult once the edit reply arrives.
							toShowProgressMsg("正在提交数据");
							mNetControl.sendShopEdite(info);
		
						}

					}
				}
			}
			
		}
	}

	@Override
	public void requestResult(AResponseMsg object) {
		// Any other message type is handled as the edit reply and cast to ShopEditeResp.
		if ("GetStoreCate".equals(object.msgType)) {
			if (object.soapResult.ErrNo==0) {
				GetStoreCateResp resp = (GetStoreCateResp)object;
				initSprinner(resp.shopCateList);
				// Counts in the same order as the spinner items. If storeCate matches the third
				// category, position 2 is selected; with no match the selection is left unchanged.
				int position=0;
				for (ShopCate  cate: resp.shopCateList) {
					if (cate.id.equals(info.storeCate)) {
						shopType.setSelection(position);

						break;
					}
					position++;
				}
			}
		} else {
		toCloseProgressMsg();
		
		if (object.soapResult.ErrNo==0) {
			showToastShort("修改成功");
			ShopEditeResp resp = (ShopEditeResp)object;
			
			// The stored user is updated only when the server returns a logo; the name and notice
			// are copied from info at the same time.
			if (resp.shopLogo!=null) {
				UserInfo userInfo = BaseDbMg.getInstance().getUserSql().query();
				userInfo.ShopLogo = resp.shopLogo;
				userInfo.shopName = info.shopName;
				userInfo.Notice = info.Notice;
				BaseDbMg.getInstance().getUserSql().saveOrUpdate(userInfo);
			}
			// Unlike onBackPressed, this closes the screen without starting MyShopActivity.
			finish();
		} else {
			showToastShort(object.soapResult.Errmsg);
		}
	  }
	}

	@Override
	public void initialize() {

	}
	
	private void initTitle() {
		mBtn_add_house_pic = (ImageView)findViewById(R.id.btn_add_house_pic);
		mShopName = (EditText) findViewById(R.id.shop_name);
		mWx = (EditText) findViewById(R.id.weixin_id);
		
		mFreight = (EditText)findViewById(R.id.freight);
		shopType = (Spinner) findViewById(R.id.shopType);
		promotionIncome = (EditText)findViewById(R.id.shop_promotion_income);
		announcement = (EditText)findViewById(R.id.shop_announcement);
		changeRight();
	}

	private void changeRight() {
		// Sets the title, lets a tap on house_pic open the picture menu, shows the image hint and
		// enables the main fields.
		titleLayout.createTitleTextView(R.string.shop_edite_title);
		findViewById(R.id.house_pic).setOnClickListener(mOnClickListener);
		findViewById(R.id.shop_img_hint).setVisibility(View.VISIBLE);
		mRightBt = titleLayout.createRightBtn(R.string.over);
		mShopName.setEnabled(true);
		mWx.setEnabled(true);
		shopType.setEnabled(true);
		mFreight.setEnabled(true);
	}

	@Override
	public void onBackPressed() {
		// Back explicitly opens MyShopActivity before closing this screen.
		Intent intent = new Intent();
		intent.setClass(this, MyShopActivity.class);
		startActivity(intent);
		finish();
		
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.house_pic:
				showOutMenu();
				break;
			case R.id.btn_connel:
				window.dismiss();
				break;
			case R.id.btn_photo:
				window.dismiss();
				// The photo file name is IMAGE_ADDRESS followed by the current time and ".jpg".
				imageName = Constants.IMAGE_ADDRESS + Tools.getCurrentTime()
						+ ".jpg";
				startCmaera(imageName);
				break;
			case R.id.btn_select_picture:
				window.dismiss();
				choiceCmaera();
				break;

			default:
				break;
			}
		}

	};

	@Override
	protected int getLayoutId() {
		return R.layout.act_shop_edite;
	}

	private void showOutMenu() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popmenu, null);
		view.findViewById(R.id.btn_select_picture).setOnClickListener(
				mOnClickListener);
		view.findViewById(R.id.btn_photo).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.btn_connel)
				.setOnClickListener(mOnClickListener);
		// The window is built only on the first call; later calls show the same window again at
		// the bottom of main_layout.
		if (window == null) {
			window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		window.showAtLocation((View) findViewById(R.id.main_layout), Gravity.BOTTOM, 0,
				0);
	}

	@Override
	public void cemareResult(Bitmap photo) {
		// A null photo is ignored, so the previous logo stays in info and in the view.
		if (photo!=null) {
			info.ShopLogo = Base64Img.convertIconToString(photo);
			mBtn_add_house_pic.setImageBitmap(photo);
		}
	}
}
