/*
 * Builds the add-goods and edit-goods form, validates it, submits it through mNetControl, then
 * uploads or replaces the goods images. onCreate checks the Intent: a GoodsInfo extra switches to
 * edit mode and fills the form, otherwise a blank GoodsInfo is created for the given store. Every
 * reply, for both the category list and each submission, comes back through requestResult, keyed
 * on msgType. The info record collects all form values, new camera or gallery photos (img) and
 * existing images (imgList). mapID and imgId pair deleted existing images with new photos when an
 * edit is sent.
 */
package com.norrenor.mobile.activity.myshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.norrenor.mobile.activity.CameraActivity;
import com.norrenor.mobile.until.ViewInject;
import com.norrenor.mobile.canstant.Constants;
import com.norrenor.mobile.distribution.R;
import com.norrenor.mobile.entity.GoodsImg;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.ShopCate;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.soap.respone.GetGoodsCateResp;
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
import java.util.HashMap;
import java.util.List;

/**
 * <pre>
 * 文件名：ShopAddActivity
 * 功能：添加商品
 * </pre>
 */
public class ShopAddActivity extends CameraActivity {

	@ViewInject(R.id.vip_price)
	EditText mVipPrice;
	@ViewInject(R.id.distributionPrice)
	EditText mDistributionPrice;
	@ViewInject(R.id.market_price)
	EditText mMarketPrice;
	@ViewInject(R.id.score)
	EditText mScore;
	@ViewInject(R.id.brief)
	EditText mbrief;
	@ViewInject(R.id.isdistribution)
	CheckBox mIsDistribution;

	private ImageView mGoodsImg;
	private ArrayAdapter<String> mAdapter;
	private EditText shopName;
	private EditText shopInventory;
	private Spinner shopType;

	private List<String> cateList;
	private ArrayList<ShopCate> shopCateList;
	private PopupWindow window = null;
	private HashMap<View, Integer> imgMap = new HashMap<View, Integer>();
	private String storeID;
	/**
	 * Shared goods record: the spinner and checkbox listeners write cate_id and isDistribution
	 * into it at once, while rightOclick copies the text fields into it on submit.
	 */
	private GoodsInfo info;
	/**
	 * True only when a GoodsInfo extra was received; it picks the edit-or-add call in rightOclick.
	 */
	private boolean isEdite = false;

	@ViewInject(R.id.goods_ioc)
	private LinearLayout mGoodsIoc;
	/**
	 * Keys 0..imgId map to the ids of existing images the user deleted, in the order they were
	 * deleted.
	 */
	private HashMap<Integer, String> mapID = new HashMap<Integer, String>();

	/**
	 * Index of the last entry in mapID, so -1 means no existing image was deleted; the edit reply
	 * counts it back down as it uses entries.
	 */
	private int imgId = -1;
	private String imageName;
	// 显示选项类Option
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.image_pinterest)
			.showImageOnFail(R.drawable.image_pinterest).resetViewBeforeLoading()
			.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new FadeInBitmapDisplayer(300)).build();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		Intent intent = getIntent();
		if(intent != null){
			info = (GoodsInfo) intent.getSerializableExtra("GoodsInfo");
			if(info == null){
				info = new GoodsInfo();
				storeID = intent.getStringExtra("Store_id");
			}else{
				isEdite = true;
				initDate();
			}
		}
		mNetControl.sendGetGoodsCate();
	}
	/**
	 * 成员对象初始化数据
	 */
	private void initDate() {
		// Replaces the add title set in initTitle.
		titleLayout.createTitleTextView(R.string.shop_edit_title);
		shopName.setText(info.name);
		mMarketPrice.setText(StringUtils.decimalFormatString(info.market_price));
		mVipPrice.setText(StringUtils.decimalFormatString(info.vip_price));
		mDistributionPrice.setText(StringUtils.decimalFormatString(info.distributionPrice));
		shopInventory.setText(""+info.max_bought);
		mScore.setText(info.return_score);
		mbrief.setText(info.brief);
		// The checkbox starts unchecked, so setChecked(false) fires no listener and the field is
		// disabled here by hand. setChecked(true) does fire the listener, which sets
		// isDistribution to 1 and enables the price field.
		if(info.isDistribution == 0){
			mIsDistribution.setChecked(false);
			mDistributionPrice.setEnabled(false);
		}else{
			mIsDistribution.setChecked(true);
		}
		// Existing images are shown as 84-pixel thumbnails whose delete buttons record their ids
		// in mapID.
		for(GoodsImg img:info.imgList){
			View imageView = getImageView(img, mInflater,84);
			mGoodsIoc.addView(imageView);
		}
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.my_shop_add;
	}

	/**
	 * 标题栏初始化
	 */
	private void initTitle() {
		titleLayout.createTitleTextView(R.string.shop_add_title);
		titleLayout.showBackButton(this);
		mRightBt = titleLayout.createRightBtn(R.string.over);
		shopName = (EditText) findViewById(R.id.shopName);
		shopInventory = (EditText) findViewById(R.id.shopInventory);
		shopType = (Spinner) findViewById(R.id.shopType);
		mGoodsImg = (ImageView) findViewById(R.id.btn_add_goods_pic);
		mGoodsImg.setOnClickListener(mOnClickListener);
		// Disabled until the checkbox is ticked; unticking also clears the field, so rightOclick
		// finds it empty and keeps no stale distribution price.
		mDistributionPrice.setEnabled(false);
		mIsDistribution.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					info.isDistribution = 1;
					mDistributionPrice.setEnabled(true);
				}else{
					info.isDistribution = 0;
					mDistributionPrice.setEnabled(false);
					mDistributionPrice.setText("");
				}
			}
		});
	}

	private void initSprinner(ArrayList<ShopCate> shopCateLists) {
		// cateList is built in the same order as shopCateList, so a spinner position indexes
		// straight back to its ShopCate id.
		this.shopCateList = shopCateLists;
		cateList = new ArrayList<String>();
		for (ShopCate cateInfo : shopCateList) { // 遍历list,找出name存到新的list中给spinner 遍历
			cateList.add(cateInfo.name);
		}
		mAdapter = new ArrayAdapter<String>(ShopAddActivity.this,
				android.R.layout.simple_spinner_item, cateList);
		mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉列表的样式
		shopType.setAdapter(mAdapter);
		shopType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // 选择item的选择点击监听事件
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
						info.cate_id = shopCateList.get(position).id;
					}
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}
	
	/**
	 * Thumbnail for an image already on the server. It is loaded only when IMGURL has text, at
	 * max_w by max_w. Deleting it removes the view and the imgList entry and stores the image id
	 * under the next mapID key.
	 */
	public View getImageView(final GoodsImg img,LayoutInflater inflater,int max_w) {
		final View view = inflater.inflate(R.layout.goods_edit_image, null);
		ImageView iview = (ImageView) view.findViewById(R.id.edit_image);
		String url = StringUtils.getUri(img.IMGURL);
		if(StringUtils.hasText(img.IMGURL)){
			ImageUtils.displayImage(url, iview, options, 
					new SimpleImageLoadingListener(){
				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) { 
				}
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
				}
			},max_w,max_w);
		}
		ImageView deleteImg = (ImageView)view.findViewById(R.id.delete_camera_img);
		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGoodsIoc.removeView(view);
				info.imgList.remove(img);
				// 记录被删除的已有图片id，编辑提交时用于替换或删除
				mapID.put(++imgId, img.id);
			}
		});
		return view;
	}
	
	/**
	 * Thumbnail for a newly taken or picked photo; deleting it only drops the bitmap from
	 * info.img, since nothing has been uploaded yet.
	 */
	public View getImageView(final Bitmap photo,LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.goods_edit_image, null);
		ImageView iview = (ImageView) view.findViewById(R.id.edit_image);
		iview.setImageBitmap(photo);
		ImageView deleteImg = (ImageView)view.findViewById(R.id.delete_camera_img);
		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGoodsIoc.removeView(view);
				info.img.remove(photo);
			}
		});
		return view;
	}

	@Override
	public void initialize() {

	}

	@Override
	public void requestResult(AResponseMsg object) {
		if ("GetShopCate".equals(object.msgType)) {
			if (object.soapResult.ErrNo == 0) {
				GetGoodsCateResp resp = (GetGoodsCateResp) object;
				initSprinner(resp.shopCateList);
				// In edit mode the spinner is moved to the saved category; the return stops at the
				// first match, and with no match the spinner keeps its default item.
				if(!StringUtils.isNull(info.cate_id)){
					int position = 0;
					for(ShopCate cate:resp.shopCateList){
						if(info.cate_id.equals(cate.id)){
							shopType.setSelection(position);
							return;
						}
						position ++;
					}
				}
			}
		}else if("GoodsAdd".equals(object.msgType)){
			toCloseProgressMsg();
			if(object.soapResult.ErrNo == 0){
				showToastShort("商品添加成功");
				// Each new photo is sent as a Base64 string with indexes 0, 1, 2…, passing this
				// reply's Errmsg where the edit path passes info.id.
				int index = 0;
				for(Bitmap photo:info.img){
					mNetControl.sendAddGoodsImg(object.soapResult.Errmsg, 
							Base64Img.convertIconToString(photo),index ++);
				}
				Intent mIntent = new Intent();
				mIntent.setClass(this, ShopAddOverActivity.class);
				startActivity(mIntent);
				finish();
			}else{
				showToastShort(object.soapResult.Errmsg);
			}
		}else if("GoodsEidtGoodsInfo".equals(object.msgType)){
			toCloseProgressMsg();
			if(object.soapResult.ErrNo == 0){
				showToastShort("商品编辑成功");
				// New photos take over deleted image ids from the last one back. Example: existing
				// ids A and B deleted (mapID {0:A,1:B}, imgId 1) and one photo added: the photo is
				// sent for B and imgId drops to 0. Photos beyond the deleted count are sent with
				// "0".
				for(Bitmap photo:info.img){
					if(imgId >= 0){
						mNetControl.sendEidtGoodsIMG(info.id, 
								Base64Img.convertIconToString(photo),mapID.get(imgId --));
					}else{
						mNetControl.sendEidtGoodsIMG(info.id, 
								Base64Img.convertIconToString(photo),"0");
					}
				}
				// Deleted ids left without a new photo are sent with a null image; in the example
				// above this sends A.
				for(int i = imgId;i >= 0;i --){
					mNetControl.sendEidtGoodsIMG(info.id, null, mapID.get(i));
				}
				Intent mIntent = new Intent();
				mIntent.setClass(this, ShopAddOverActivity.class);
				startActivity(mIntent);
				finish();
			}else{
				showToastShort(object.soapResult.Errmsg);
			}
		}
	}

	@Override
	public void rightOclick(View v) {
		if(StringUtils.isNull(shopName.getText().toString().trim())){
			showToastShort("商品名称不能为空");
		}else{
			info.name = shopName.getText().toString().trim();
			try{
				if(StringUtils.isNull(mMarketPrice.getText().toString().trim())){
					showToastShort("商品价格不能为空");
					return;
				}else if(Float.parseFloat(mMarketPrice.getText().toString().trim()) <= 0.0F){
					showToastShort("商品价格不能小于0");
					return;
				}
				info.market_price = mMarketPrice.getText().toString().trim();
			}catch(Exception e){
				e.printStackTrace();
				showToastShort("商品价格格式不正确");
				return;
			}
			if(StringUtils.isNull(info.cate_id)){
				showToastShort("请选择商品类型");
			}else if(StringUtils.isNull(shopInventory.getText().toString().trim())){
				showToastShort("商品库存不能为空");
			}else if(!shopInventory.getText().toString().trim().matches("\\d{1,9}")){
				showToastShort("商品库存须为整数");
			}else{
				// Only whole numbers of up to nine digits reach this parse, so it cannot throw.
				if(Integer.parseInt(shopInventory.getText().toString().trim()) <= 0){
					showToastShort("商品价库存不能小于0");
				}else{
					info.max_bought = shopInventory.getText().toString().trim();
					// The VIP price is optional, but when given it must parse and must not exceed
					// the market price; for example 12 against 10 is refused.
					if(!StringUtils.isNull(mVipPrice.getText().toString().trim())){
						try{
							if(Float.parseFloat(mVipPrice.getText().toString().trim()) > 
								Float.parseFloat(mMarketPrice.getText().toString().trim())){
								showToastShort("会员价不能大于市场价");
								return;
							}
						}catch(Exception e){
							e.printStackTrace();
							showToastShort("会员价格式不正确");
							return;
						}
						info.vip_price = mVipPrice.getText().toString().trim();
					}
					// Must not exceed the VIP price. A parse failure here is only logged and the
					// value is still stored, so with an empty VIP price no comparison takes place.
					if(!StringUtils.isNull(mDistributionPrice.getText().toString().trim())){
						try{
							if(Float.parseFloat(mDistributionPrice.getText().toString().trim()) > 
								Float.parseFloat(mVipPrice.getText().toString().trim())){
								showToastShort("分销价不能大于会员价");
								return;
							}
						}catch(Exception e){
							e.printStackTrace();
						}
						info.distributionPrice = mDistributionPrice.getText().toString().trim();
					}
					if(!StringUtils.isNull(mScore.getText().toString().trim())){
						info.return_score = mScore.getText().toString().trim();
					}
					// Either new photos or remaining existing images count, so an edit can keep
					// its old images without adding any.
					if(info.img.size() <= 0 && info.imgList.size() <= 0){
						showToastShort("商品图片不能为空");
					}else{
						if(!StringUtils.isNull(mbrief.getText().toString().trim())){
							info.brief = mbrief.getText().toString().trim();
						}else{
							info.brief = "此店家太懒了，商品描述一个字都不愿意写。";
						}
						toShowProgressMsg("正在提交");
						// The msgType of the reply tells requestResult which path to follow.
						if(isEdite){
							mNetControl.sendAddGoods(info);
						}else{
							mNetControl.sendAddGoods(storeID, info);
						}
					}
				}
			}
		}
	}

	/**
	 * 弹出框监听事件
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add_goods_pic:
				// The limit counts new and existing images together, so with 5 existing and 3 new
				// ones the popup no longer opens.
				if(info.img.size() + info.imgList.size()>= 8){
					showToastShort("亲，最多支持8张图片");
				}else{
					showOutMenu();
				}
				break;
			case R.id.btn_connel:
				window.dismiss();
				break;
			case R.id.btn_select_picture:
				window.dismiss();
				choiceCmaera();
				break;
			case R.id.btn_photo:
				window.dismiss();
				// A time-stamped name under Constants.IMAGE_ADDRESS; the resulting bitmap comes
				// back through cemareResult.
				imageName = Constants.IMAGE_ADDRESS
						+ Tools.getCurrentTime() + ".jpg";
				startCmaera(imageName);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 显示弹出框
	 */
	private void showOutMenu() {
		LayoutInflater inflat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflat.inflate(R.layout.popmenu, null);
		view.findViewById(R.id.btn_select_picture).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.btn_photo).setOnClickListener(mOnClickListener);
		view.findViewById(R.id.btn_connel).setOnClickListener(mOnClickListener);

		// The window is built once and reused, so the view inflated on the first call stays its
		// content; later inflations only get listeners.
		if (window == null) {
			window = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			// A background drawable lets the focusable popup be dismissed by touching outside it.
			window.setBackgroundDrawable(new BitmapDrawable());
		}
		window.showAtLocation((View) findViewById(R.id.main_layout), Gravity.BOTTOM,0 , 0);
	}
	/**
	 * 商品添加以x番
	 * 
	 * @param v
	 */
	public void addShopX(View v) {
		// Leaves this form without saving and closes it.
		Intent mIntent = new Intent();
		mIntent.setClass(ShopAddActivity.this, ShopAddXActivity.class);
		startActivity(mIntent);
		finish();
	}
	/**
	 * 拍照/相册选取图片回调方法
	 */
	@Override
	public void cemareResult(Bitmap photo) {
		// A null photo is ignored; otherwise the bitmap is queued in info.img and shown in the
		// image row.
		if (photo != null) {
			try {
				info.img.add(photo);
				View view = getImageView(photo,mInflater);
				mGoodsIoc.addView(view);
				imgMap.put(view, info.img.size()-1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
