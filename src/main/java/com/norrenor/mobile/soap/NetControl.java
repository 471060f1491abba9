/*
 * Builds and queues the app's network calls and passes their results back. Each send method
 * creates a request object and fills its fields from the arguments. It pairs the request with a
 * matching response object whose msgType string names the operation, then hands both to the
 * inherited addTask. When the base class later calls resultInfomation, the response is passed on
 * to the SendRequestListener given to the constructor. Several methods share one response class,
 * so the msgType string is the only thing that tells their results apart.
 */
package com.norrenor.mobile.soap;

import android.widget.TextView;

import com.norrenor.mobile.entity.AddUserInfo;
import com.norrenor.mobile.entity.BankInfo;
import com.norrenor.mobile.entity.GoodsInfo;
import com.norrenor.mobile.entity.UserInfo;
import com.norrenor.mobile.network.message.AResponseMsg;
import com.norrenor.mobile.network.message.ControlManage;
import com.norrenor.mobile.network.message.IResponseMsg;
import com.norrenor.mobile.network.message.SendRequestListener;
import com.norrenor.mobile.soap.request.AccountTransferReq;
import com.norrenor.mobile.soap.request.CheckPhoneNumberReq;
import com.norrenor.mobile.soap.request.DeleteGoodsReq;
import com.norrenor.mobile.soap.request.DeliveryCompanyListReq;
import com.norrenor.mobile.soap.request.DeliveryReq;
import com.norrenor.mobile.soap.request.EditBankInfoReq;
import com.norrenor.mobile.soap.request.GetAddDistributionGoodsReq;
import com.norrenor.mobile.soap.request.GetAddUserIMReq;
import com.norrenor.mobile.soap.request.GetBankInfoReq;
import com.norrenor.mobile.soap.request.GetDistributionIncomeReq;
import com.norrenor.mobile.soap.request.GetDistributorIncomeReq;
import com.norrenor.mobile.soap.request.GetFriendsReq;
import com.norrenor.mobile.soap.request.GetGoodsCateReq;
import com.norrenor.mobile.soap.request.GetIncomeReq;
import com.norrenor.mobile.soap.request.GetModelImgReq;
import com.norrenor.mobile.soap.request.GetModuleListReq;
import com.norrenor.mobile.soap.request.GetOrderListByUserIDStoreIDReq;
import com.norrenor.mobile.soap.request.GetOrderListByUserNameReq;
import com.norrenor.mobile.soap.request.GetOrderListReq;
import com.norrenor.mobile.soap.request.GetSearchUserReq;
import com.norrenor.mobile.soap.request.GetStoreCateReq;
import com.norrenor.mobile.soap.request.GetStoreInfoReq;
import com.norrenor.mobile.soap.request.GetStoreQR_CodeIMGReq;
import com.norrenor.mobile.soap.request.GetSupplierCashReq;
import com.norrenor.mobile.soap.request.GetSupplierIncomeReq;
import com.norrenor.mobile.soap.request.GetWebChatPayURLReq;
import com.norrenor.mobile.soap.request.GoodsAddImgReq;
import com.norrenor.mobile.soap.request.GoodsAddReq;
import com.norrenor.mobile.soap.request.GoodsEidtGoodsIMGReq;
import com.norrenor.mobile.soap.request.GoodsEidtGoodsInfoReq;
import com.norrenor.mobile.soap.request.GoodsInfoReq;
import com.norrenor.mobile.soap.request.LoginReq;
import com.norrenor.mobile.soap.request.MoneyStatisticsReq;
import com.norrenor.mobile.soap.request.MyClienteleReq;
import com.norrenor.mobile.soap.request.OrderStatisticsReq;
import com.norrenor.mobile.soap.request.RegistReq;
import com.norrenor.mobile.soap.request.SellStatisticsReq;
import com.norrenor.mobile.soap.request.ShopEditeReq;
import com.norrenor.mobile.soap.request.VersionCheckForAndroidReq;
import com.norrenor.mobile.soap.respone.AccountTransferResp;
import com.norrenor.mobile.soap.respone.CheckPhoneNumberResp;
import com.norrenor.mobile.soap.respone.DeleteGoodsResp;
import com.norrenor.mobile.soap.respone.DeliveryCompanyListResp;
import com.norrenor.mobile.soap.respone.DeliveryResp;
import com.norrenor.mobile.soap.respone.EditBankInfoResp;
import com.norrenor.mobile.soap.respone.GetAddDistributionGoodsResp;
import com.norrenor.mobile.soap.respone.GetAddUserIMResp;
import com.norrenor.mobile.soap.respone.GetBankInfoResp;
import com.norrenor.mobile.soap.respone.GetDistributionIncomeResp;
import com.norrenor.mobile.soap.respone.GetDistributorIncomeResp;
import com.norrenor.mobile.soap.respone.GetFriendsResp;
import com.norrenor.mobile.soap.respone.GetGoodsCateResp;
import com.norrenor.mobile.soap.respone.GetIncomeResp;
import com.norrenor.mobile.soap.respone.GetModelImgResp;
import com.norrenor.mobile.soap.respone.GetModuleListResp;
import com.norrenor.mobile.soap.respone.GetOrderListResp;
import com.norrenor.mobile.soap.respone.GetSearchUserResp;
import com.norrenor.mobile.soap.respone.GetStoreCateResp;
import com.norrenor.mobile.soap.respone.GetStoreInfoResp;
import com.norrenor.mobile.soap.respone.GetStoreQR_CodeIMGResp;
import com.norrenor.mobile.soap.respone.GetSupplierCashResp;
import com.norrenor.mobile.soap.respone.GetSupplierIncomeResp;
import com.norrenor.mobile.soap.respone.GetWebChatPayURLResp;
import com.norrenor.mobile.soap.respone.GoodsAddResp;
import com.norrenor.mobile.soap.respone.GoodsInfoResp;
import com.norrenor.mobile.soap.respone.LoginResp;
import com.norrenor.mobile.soap.respone.MoneyStatisticsResp;
import com.norrenor.mobile.soap.respone.MyClienteleResp;
import com.norrenor.mobile.soap.respone.OrderStatisticsResp;
import com.norrenor.mobile.soap.respone.RegistResp;
import com.norrenor.mobile.soap.respone.SellStatisticsResp;
import com.norrenor.mobile.soap.respone.ShopEditeResp;
import com.norrenor.mobile.soap.respone.VersionCheckForAndroidResp;

import java.util.List;

/**
 * All queuing and sending goes through ControlManage. This subclass only decides which request and
 * response classes to pair, what fields and msgType to set, and how finished responses reach the
 * listener.
 */
public class NetControl extends ControlManage{
	public NetControl(SendRequestListener listener) {
		// The listener field is not declared here and comes from ControlManage. It may be null;
		// resultInfomation checks for that before every use.
		this.listener = listener;
	}
	@Override
	public void resultInfomation(IResponseMsg respMsg) {
		if(listener != null)
			listener.requestResult((AResponseMsg) respMsg);
	}
	
	
	/** 登录Excute_login */
	public int sendLogin(String userName, String password, String device_token,String phone_brand,String phone_NO,String phone_sim_number,String app_version,UserInfo userInfo){
		// The other send methods follow this pattern: build the request, build its response, set
		// msgType before addTask, and return the request's serialID.
		LoginReq req = new LoginReq();
		req.username=userName;
		req.password=password;
		req.device_token=device_token;
		req.phone_brand=phone_brand;
		req.phone_NO=phone_NO;
		req.phone_sim_number=phone_sim_number;
		req.app_version=app_version;
		LoginResp resp = new LoginResp();
		// The caller's UserInfo is attached to the response, not the request, so that same object
		// travels with the response to the listener once the login result comes back.
		resp.userInfo = userInfo;
		resp.msgType = "Login";
		// serialID is read only after addTask returns. The caller therefore sees any value that
		// addTask assigns while queuing.
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 收益Excute_GetSupplierIncome */
	public int getSupplierIncomeResp(String storeId){
		// The method name ends in Resp, but like every method here it returns the request's int
		// serialID, not a response object.
		GetSupplierIncomeReq req = new GetSupplierIncomeReq();
		req.storeID = storeId;
		GetSupplierIncomeResp resp = new GetSupplierIncomeResp();
		resp.msgType = "GetSupplierIncome";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 注册验证Excute_RegistCheck */
	public int sendCheckPhoneNumberResp(String phone, String references){
		CheckPhoneNumberReq req = new CheckPhoneNumberReq();
		req.phone=phone;
		req.references=references;
		CheckPhoneNumberResp resp = new CheckPhoneNumberResp();
		resp.msgType = "RegistCheck";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 注册Excute_Regis */
	public int sendRegistResp(AddUserInfo info){
		RegistReq req = new RegistReq();
		req.info=info;
		RegistResp resp = new RegistResp();
		// The msgType here is "Regis", not "Regist". Listener code that compares msgType strings
		// must use this exact spelling.
		resp.msgType = "Regis";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 商店获取Excute_GetStoreInfo */
	public int sendGetStoreInfoResp(UserInfo info){
		GetStoreInfoReq req = new GetStoreInfoReq();
		// info is dereferenced right away. A null UserInfo throws NullPointerException here,
		// before any task is queued.
		req.StoreID=info.StoreID;
		req.UserID=info.UserID;
		GetStoreInfoResp resp = new GetStoreInfoResp();
		// The same UserInfo whose IDs were copied into the request also rides on the response and
		// reaches the listener with the result.
		resp.info=info;
		resp.msgType = "GetStoreInfo";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 注册IMExcute_AddUserIM */
	public int sendAddUserIMRsep(String username , String userpwd){
		GetAddUserIMReq req = new GetAddUserIMReq();
		req.username=username;
		req.userpwd=userpwd;
		GetAddUserIMResp resp = new GetAddUserIMResp();
		resp.msgType = "AddUserIM";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 搜索用户Excute_SearchUser */
	public int sendSearchUserResp(String uesrname){
		GetSearchUserReq req = new GetSearchUserReq();
		req.username=uesrname;
		GetSearchUserResp resp = new GetSearchUserResp();
		resp.msgType = "SearchUser";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 供应商的钱sendSupplierCashResp */
	public int sendSupplierCashResp(String StoreID){
		GetSupplierCashReq req = new GetSupplierCashReq();
		req.StoreID=StoreID;
		GetSupplierCashResp resp = new GetSupplierCashResp();
		resp.msgType = "SupplierCash";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 获取库存商品列表GetGoodsList */
	public int sendGoodsInfo(String StoreID,int LoadedCount,int OrderByColumn,int OrderByMode,String KeyWords){
		// LoadedCount is the number of items the caller already has, and it is sent along with the
		// sort column, sort mode and keyword filter. The int codes for column and mode are passed
		// through unchanged.
		GoodsInfoReq req = new GoodsInfoReq();
		req.StoreID=StoreID;
		req.LoadedCount = LoadedCount;
		req.OrderByColumn = OrderByColumn;
		req.OrderByMode = OrderByMode;
		req.KeyWords = KeyWords;
		GoodsInfoResp resp = new GoodsInfoResp();
		resp.msgType = "GetGoodsList";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 获取分销商品GetDistributionGoods */
	public int sendDisbutionGoods(String StoreID, int LoadedCount){
		// The request and response classes are the Income pair, but msgType is
		// "GetDistributionGoods". Code handling this result must key on the msgType, not on the
		// response class.
		GetDistributionIncomeReq req=new GetDistributionIncomeReq();
		req.storeid=StoreID;
		req.loadedCount=LoadedCount;
		GetDistributionIncomeResp resp=new GetDistributionIncomeResp();
		resp.msgType="GetDistributionGoods";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 增加商品GoodsAdd */
	public int sendAddGoods(String StoreID, GoodsInfo info){
		GoodsAddReq req=new GoodsAddReq();
		req.StoreID=StoreID;
		req.info=info;
		GoodsAddResp resp=new GoodsAddResp();
		resp.msgType="GoodsAdd";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 增加商品图片GoodsAddImg */
	public int sendAddGoodsImg(String GoodsID,String imgBase, int indexOfIMGList){
		// Only this single-image upload pairs GoodsAddImgReq with GoodsAddResp. The same response
		// class also serves the goods add, edit and image-edit calls, so msgType "GoodsAddImg" is
		// what marks this result.
		GoodsAddImgReq req=new GoodsAddImgReq();
		req.GoodsID=GoodsID;
		// imgBase goes into the request's imgBs field as given, with no conversion here.
		req.imgBs=imgBase;
		req.indexOfIMGList = indexOfIMGList;
		GoodsAddResp resp=new GoodsAddResp();
		resp.msgType="GoodsAddImg";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	
	/** 店家类别一级分类 */
	public int sendGetGoodsCate(){
		GetGoodsCateReq req=new GetGoodsCateReq();
		GetGoodsCateResp resp=new GetGoodsCateResp();
		// The msgType string differs from the request class name: GetGoodsCateReq is tagged
		// "GetShopCate".
		resp.msgType="GetShopCate";
		super.addTask(req, resp);
		return req.serialID;
	}

	/** 商品类别一级分类 */
	public int sendGetStoreCate(){
		GetStoreCateReq req=new GetStoreCateReq();
		GetStoreCateResp resp=new GetStoreCateResp();
		resp.msgType="GetStoreCate";
		super.addTask(req, resp);
		return req.serialID;
	}

	/** 商店信息修改 */
	public int sendShopEdite(UserInfo info){
		ShopEditeReq req=new ShopEditeReq();
		req.info=info;
		ShopEditeResp resp=new ShopEditeResp();
		resp.msgType="ShopEdite";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 店家收益 */
	public int sendGetIncome(String userId){
		GetIncomeReq req=new GetIncomeReq();
		req.userId=userId;
		GetIncomeResp resp=new GetIncomeResp();
		resp.msgType="GetIncome";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 获取银行信息 */
	public int sendGetBankInfo(String storeID){
		GetBankInfoReq req=new GetBankInfoReq();
		req.storeID=storeID;
		GetBankInfoResp resp=new GetBankInfoResp();
		resp.msgType="GetBankInfo";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 更新银行信息UpdateCashAccount */
	public int sendBankInfo(BankInfo bankInfo){
		EditBankInfoReq req = new EditBankInfoReq();
		req.info = bankInfo;
		EditBankInfoResp resp = new EditBankInfoResp();
		resp.msgType = "UpdateCashAccount";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 添加分销的商品AddDistributionGoods */
	public int sendAddDistributionGoods(String StoreID, List<String> goods){
		GetAddDistributionGoodsReq req = new GetAddDistributionGoodsReq();
		req.StoreID = StoreID;
		req.goods = goods;
		GetAddDistributionGoodsResp resp = new GetAddDistributionGoodsResp();
		resp.msgType = "AddDistributionGoods";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 分销收益GetDistributorIncome */
	public int sendGetDistributorIncome(String StoreID){
		GetDistributorIncomeReq req = new GetDistributorIncomeReq();
		req.StoreID = StoreID;
		GetDistributorIncomeResp resp = new GetDistributorIncomeResp();
		resp.msgType = "GetDistributorIncome";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/**订单列表GetOrderList **/
	public int sendGetOrderList(int loadedCount,String storeID,int locationID,int filterType){
		// Arguments are copied by name, not position. The caller's order (loadedCount, storeID,
		// locationID, filterType) does not match the order the fields are assigned in.
		GetOrderListReq req = new GetOrderListReq();
		req.storeID = storeID;
		req.loadedCount = loadedCount;
		req.filterType = filterType;
		req.locationID = locationID;
		GetOrderListResp resp = new GetOrderListResp();
		resp.msgType = "GetOrderList";
		super.addTask(req, resp);
		return req.serialID;
	}
	/**物流列表DeliveryCompanyList **/
	public int sendDeliveryCompanyList(){
		DeliveryCompanyListReq req = new DeliveryCompanyListReq();
		DeliveryCompanyListResp resp = new DeliveryCompanyListResp();
		resp.msgType = "DeliveryCompanyList";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 发货Delivery **/
	public int sendDelivery(String StoreID,String UserID,String Order_ID,String DeliverySN,String DeliveryCompanyID){
		DeliveryReq req = new DeliveryReq();
		req.StoreID = StoreID;
		req.UserID = UserID;
		req.Order_ID = Order_ID;
		req.DeliverySN = DeliverySN;
		req.DeliveryCompanyID = DeliveryCompanyID;
		DeliveryResp resp = new DeliveryResp();
		resp.msgType = "Delivery";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 根据用户名搜索订单 **/
	public int sendGetOrderListByUserName(String storeID,String KeyWords){
		GetOrderListByUserNameReq req = new GetOrderListByUserNameReq();
		req.storeID = storeID;
		// The keyword string goes into the request's generic value field, not into a storeID or
		// name field.
		req.value = KeyWords;
		// The response class is shared with sendGetOrderList and sendGetOrderListByUserId. Only
		// msgType says which of the three order queries a GetOrderListResp answers.
		GetOrderListResp resp = new GetOrderListResp();
		resp.msgType = "GetOrderListByUserName";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 获取客户的订单列表 **/
	public int sendGetOrderListByUserId(String storeID,String userId,int loadedCount){
		GetOrderListByUserIDStoreIDReq req = new GetOrderListByUserIDStoreIDReq();
		req.storeID = storeID;
		req.userId = userId;
		req.loadedCount = loadedCount;
		GetOrderListResp resp = new GetOrderListResp();
		resp.msgType = "GetOrderListByUserIDStoreID";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 获取我的客户 */
	public int sendMyClientele(String storeID){
		MyClienteleReq req = new MyClienteleReq();
		req.storeID = storeID;
		MyClienteleResp resp = new MyClienteleResp();
		resp.msgType = "MyClientele";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 主页面显示*/
	public int sendGetModuleList(String storeID){
		GetModuleListReq req = new GetModuleListReq();
		req.storeID = storeID;
		GetModuleListResp resp = new GetModuleListResp();
		resp.msgType = "GetModuleList";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 主页面显示*/
	public int sendGetModuleList(String username, String pass,
			String APP, String version, String APPTYPE) {
		// The second overload fills a different set of GetModuleListReq fields and uses msgType
		// "GetModulesList", which differs from the first overload by one letter. A listener that
		// handles both must compare the full string.
		GetModuleListReq req = new GetModuleListReq();
		req.username = username;
		req.pass = pass;
		req.APP = APP;
		req.version = version;
		req.APPTYPE = APPTYPE;

		GetModuleListResp resp = new GetModuleListResp();
		resp.msgType = "GetModulesList";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** getModelImg*/
	public int sendGetModuleImg(String url, TextView txtAge){
		// Both the target TextView and imgDown = true are stored on the response, not the request.
		// They travel with the result to the response side.
		GetModelImgReq req = new GetModelImgReq();
		req.url = url;
		GetModelImgResp resp = new GetModelImgResp();
		resp.txtAge = txtAge;
		resp.imgDown = true;
		resp.msgType = "GetModelImg";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 销售统计SellStatistics*/
	public int sendSellStatistics(String storeID){
		SellStatisticsReq req = new SellStatisticsReq();
		req.storeID = storeID;
		SellStatisticsResp resp = new SellStatisticsResp();
		resp.msgType = "SellStatistics";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	
	
	/** 转账AccountTransfer*/
	public int sendAccountTransfer(String UserID,String ToUserName, String PWD,
			String Amount,int Type){
		// Amount is passed as a String, so no numeric parsing or range check happens here. Type is
		// an int code forwarded as is.
		AccountTransferReq req = new AccountTransferReq();
		req.UserID = UserID;
		req.ToUserName =ToUserName ;
		req.PWD = PWD;
		req.Amount = Amount;
		req.Type = Type;
		AccountTransferResp resp = new AccountTransferResp();
		resp.msgType = "AccountTransfer";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 微信Href*/
	public int sendGetWebChatPayURL(String storeID, String money) {
		GetWebChatPayURLReq req = new GetWebChatPayURLReq();
		req.storeID =storeID ;
		// money is a String and is stored in the request's Money field without any conversion.
		req.Money = money;
		GetWebChatPayURLResp resp = new GetWebChatPayURLResp();
		resp.msgType = "GetWebChatPayURL";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 版本验证*/
	public int sendVersionCheckForAndroid(String type, String device_token,
		String phone_brand, String phone_NO, String phone_sim_number,
		String app_version, String uname) {
		// The device fields are the same ones sendLogin sends. Here they go with a type value and
		// uname, and the result is tagged "VersionCheck".
		VersionCheckForAndroidReq req = new VersionCheckForAndroidReq();
		req.type =type ;
		req.device_token = device_token;
		req.phone_brand = phone_brand;
		req.phone_NO = phone_NO;
		req.phone_sim_number = phone_sim_number;
		req.app_version = app_version;
		req.uname = uname;
		VersionCheckForAndroidResp resp = new VersionCheckForAndroidResp();
		resp.msgType = "VersionCheck";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 删除产品*/
	public int sendDeleteGoods(String goodsID) {
		/* 删除产品 DeleteGoods*/
		DeleteGoodsReq req = new DeleteGoodsReq();
		req.goodsID = goodsID;

		DeleteGoodsResp resp = new DeleteGoodsResp();
		resp.msgType = "DeleteGoods";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 修改产品*/
	public int sendAddGoods(GoodsInfo info) {
		/* 修改产品  GoodsEidtGoodsInfo*/
		GoodsEidtGoodsInfoReq req = new GoodsEidtGoodsInfoReq();
		req.info=info;

		// The response is GoodsAddResp again, so add and edit results have the same class and
		// differ only by msgType.
		GoodsAddResp resp = new GoodsAddResp();
		resp.msgType = "GoodsEidtGoodsInfo";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 修改产品图片*/
	public int sendEidtGoodsIMG(String GoodsID, String imgBase,
			String indexOfIMGList) {
		/* 修改商品图片EidtGoodsIMG*/
		GoodsEidtGoodsIMGReq req = new GoodsEidtGoodsIMGReq();
		req.GoodsID = GoodsID;
		req.imgBs = imgBase;
		// Here indexOfIMGList is a String, while sendAddGoodsImg takes it as an int. Callers must
		// supply the type each method expects.
		req.indexOfIMGList = indexOfIMGList;

		GoodsAddResp resp = new GoodsAddResp();
		resp.msgType = "EidtGoodsIMG";
		super.addTask(req, resp);
		return req.serialID;
	}
	/** 获取二维码图片 */
	public int sendGetStoreQR_CodeIMG(String storeID){
		GetStoreQR_CodeIMGReq req = new GetStoreQR_CodeIMGReq();
		req.storeID = storeID;
		GetStoreQR_CodeIMGResp resp =new GetStoreQR_CodeIMGResp();
		resp.msgType = "GetStoreQR_CodeIMG";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/** 获取订单数量 */
	public int sendOrderStatistics(String storeID){
		OrderStatisticsReq req = new OrderStatisticsReq();
		req.storeID = storeID;
		OrderStatisticsResp resp =new OrderStatisticsResp();
		resp.msgType = "OrderStatistics";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	/**
	 * Like the order count above, this queues one call with only the store ID and tags the result
	 * "MoneyStatistics".
	 */
	public int sendMoneyStatistics(String storeID){
		MoneyStatisticsReq req = new MoneyStatisticsReq();
		req.storeID = storeID;
		MoneyStatisticsResp resp =new MoneyStatisticsResp();
		resp.msgType = "MoneyStatistics";
		super.addTask(req, resp);
		return req.serialID;
	}
	
	
	/** 获取分销商品 */
	public int sendSaleGoodsInfo(String storeID, int loadedCount){
		// This reuses the store-info request and response pair but sets only StoreID, attaches no
		// UserInfo to the response, and tags the result "GetDistributedGoods". Listener code must
		// not expect resp1.info to be filled the way sendGetStoreInfoResp fills it.
		GetStoreInfoReq req1=new GetStoreInfoReq();
        req1.StoreID=storeID;
        GetStoreInfoResp resp1=new GetStoreInfoResp();
        resp1.msgType="GetDistributedGoods";
        super.addTask(req1, resp1);
		return req1.serialID;
	}
	
	/**
	 * Unlike the other methods, this sets the user name through a setter and takes msgType from
	 * the request's own getMethodName(). The response tag follows whatever the request reports,
	 * not a hard-coded literal.
	 */
	public int getFriends(String userName){
		GetFriendsReq getFriendsReq = new GetFriendsReq();
		getFriendsReq.setUserName(userName);
		
		GetFriendsResp getFriendsResp = new GetFriendsResp();
		getFriendsResp.msgType = getFriendsReq.getMethodName();
		super.addTask(getFriendsReq, getFriendsResp);
		
		return getFriendsReq.serialID;
	}

	
}
