/*
 * Part of the backend stand-in (see README): the shop service's data, kept in memory and seeded
 * from seed.json, and every operation the app calls, each answer computed from that data.
 */
package stubserver;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {

	static final int PAGE = 10;
	static final String[] ORDER_STATES = { "待付款", "待发货", "已发货", "已完成" };

	static class User { String id, name, md5, phone, nick, storeId, area, idCard, email, realName; int score; }
	static class Store { String id, name, notice, logo, freight, webChat, x, y, cate, profit, bankName, bankCard, bankMan; double money, recommendIncome; int recommends; }
	static class Cate { String id, name; }
	static class Img { String id, url; }
	static class Goods { String id, storeId, name, brief, cateId, time; double marketPrice, vipPrice, distributionPrice; int isDistribution, inventory, sellCount, score, pv; boolean deleted; List<Img> images = new ArrayList<>(); }
	static class Item { String goodsId; int num; }
	static class Buyer { String id, name, shop, mobile, address, webChat; }
	static class Order { String id, sn, storeId, buyerId, remark, created, payTime, company, trackNo, deliveryTime; int status; double fee, discount, spread; List<Item> items = new ArrayList<>(); }
	static class Module { String title, img, page; }
	static class Version { String code, name, url, minCode; int force; }
	static class Data { List<User> users; List<Store> stores; List<Cate> storeCates, goodsCates, couriers; List<Goods> goods; List<Buyer> buyers; List<Order> orders; List<Module> modules; Version version; }

	final Data data;
	/** uploaded images by path */
	final Map<String, byte[]> images = new ConcurrentHashMap<>();
	/** chat users registered with AddUserIM: name to password */
	final Map<String, String> chatUsers = new ConcurrentHashMap<>();
	final List<String> cashRequests = new ArrayList<>();
	private int nextId = 1000;

	public Backend() {
		data = new Gson().fromJson(new InputStreamReader(Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Data.class);
	}

	static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	static String money(double d) {
		return String.format("%.2f", d);
	}

	private String newId() {
		return String.valueOf(++nextId);
	}

	User user(String name) {
		for (User u : data.users) if (u.name.equals(name) || u.phone.equals(name)) return u;
		return null;
	}

	Store store(String id) {
		for (Store s : data.stores) if (s.id.equals(id)) return s;
		return null;
	}

	Goods goods(String id) {
		for (Goods g : data.goods) if (g.id.equals(id) && !g.deleted) return g;
		return null;
	}

	Buyer buyer(String id) {
		for (Buyer b : data.buyers) if (b.id.equals(id)) return b;
		return null;
	}

	static int integer(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return dflt;
		}
	}

	static double number(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static <T> List<T> page(List<T> list, String loaded) {
		int from = Math.max(integer(loaded, 0), 0) * PAGE;
		return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(from + PAGE, list.size()));
	}

	/** the answer to one operation; p holds the request's fields, base the server's address */
	public synchronized Reply handle(String op, Map<String, String> p, String base) {
		for (String need : REQUIRED.getOrDefault(op, new String[0])) {
			if (p.get(need) == null || p.get(need).isEmpty()) {
				return Reply.error(2, "缺少参数" + need);
			}
		}
		switch (op) {
		case "LoginModel": return login(p, base);
		case "RegistCheck": return user(p.get("PhoneNumber")) == null ? Reply.ok("可以注册") : Reply.error(1, "该手机号已注册");
		case "AddUser": return addUser(p, base);
		case "AddUserIM": chatUsers.put(p.get("name"), String.valueOf(p.get("pwd"))); return Reply.ok("注册成功");
		case "SearchUser": return user(p.get("username")) == null ? Reply.error(1, "用户不存在") : Reply.ok("用户存在");
		case "GetFriends": return user(p.get("userName")) == null ? Reply.error(1, "用户不存在") : Reply.ok("成功");
		case "GetUserDetialInfo": return userDetail(p, base);
		case "GetModulesList": return modules(p, base);
		case "VersionCheck": return version(p.get("type"), base);
		case "GetGoodsCate": return cates("ShopCate", data.goodsCates);
		case "GetStoreCate": return cates("GoodsCate", data.storeCates);
		case "DeliveryCompanyList": return cates("DeliveryCompany", data.couriers);
		}
		Store s = store(p.containsKey("Storeid") ? p.get("Storeid") : String.valueOf(p.get("StoreID")));
		switch (op) {
		case "AddGoodsIMG": case "EidtGoodsInfo": case "EidtGoodsIMG": case "DeleteGoods": return editGoods(op, p, base);
		case "AccountTransfer": return transfer(p);
		}
		if (s == null) {
			return Reply.error(1, "店铺不存在");
		}
		switch (op) {
		case "GetStoreInfo": return storeInfo(s);
		case "EditStoreInfo": return editStore(s, p, base);
		case "GetStoreQR_CodeIMG": return Reply.ok("成功").leaf("URL", base + "/qr/" + s.id + ".png");
		case "GetGoodsList": return goodsList(s, p, base);
		case "AddGoodsInfo": return addGoods(s, p);
		case "AddDistributionGoods": return addDistribution(s, p);
		case "GetDistributionGoods": return distributionGoods(s, p, base);
		case "GetOrderList": return orders(s, p, base, o -> o.status == integer(p.get("FilterType"), 0), true);
		case "GetOrderListByUserName": return orders(s, p, base, o -> buyer(o.buyerId).name.contains(p.get("orderUserName")), false);
		case "GetOrderListByUserID_StoreID": return orders(s, p, base, o -> o.buyerId.equals(p.get("UserID")), true);
		case "Delivery": return delivery(s, p);
		case "MyClientele": return clientele(s);
		case "GetBankInfo": return bank(Reply.ok("成功"), s);
		case "UpdateCashAccount": s.bankName = p.get("CashAccountName"); s.bankCard = p.get("CashAccount"); s.bankMan = p.get("CashMan"); return Reply.ok("修改成功");
		case "GetSupplierIncome": return supplierIncome(s);
		case "GetDistributorIncome": return distributorIncome(s);
		case "SupplierCash": return cash(s);
		case "GetIncome": return Reply.ok("成功").leaf("Money", money(s.money)).leaf("Score", 0);
		case "SellStatistics": return sellStatistics(s);
		case "OrderStatistics": return statistics(s, "OrderStatisticsDetail", "Count", false);
		case "MoneyStatistics": return statistics(s, "MoneyStatisticsDetail", "Money", true);
		case "GetWebChatPayURL": return Reply.ok("成功").leaf("URL", base + "/web/pay.html?store=" + s.id + "&money=" + money(number(p.get("Money"))));
		}
		return Reply.error(3, "未知操作" + op);
	}

	static final Map<String, String[]> REQUIRED = new TreeMap<>();
	static {
		REQUIRED.put("LoginModel", new String[] { "username", "password" });
		REQUIRED.put("RegistCheck", new String[] { "PhoneNumber" });
		REQUIRED.put("AddUser", new String[] { "PhoneNumber", "UserPWD", "ShopName" });
		REQUIRED.put("AddUserIM", new String[] { "name", "pwd" });
		REQUIRED.put("AddGoodsInfo", new String[] { "name", "VIP_price" });
		REQUIRED.put("Delivery", new String[] { "Order_ID", "DeliverySN", "DeliveryCompanyID" });
		REQUIRED.put("UpdateCashAccount", new String[] { "CashAccountName", "CashAccount", "CashMan" });
		REQUIRED.put("GetUserDetialInfo", new String[] { "userName" });
	}

	private Reply login(Map<String, String> p, String base) {
		User u = user(p.get("username").split("\\?EOF\\?")[0]);
		if (u == null || !u.md5.equals(p.get("password"))) {
			return Reply.error(1, "用户名或密码错误");
		}
		Store s = store(u.storeId);
		return Reply.ok("登录成功").leaf("Phone_Number", u.phone).leaf("Store_id", s.id).leaf("Store_logo", base + s.logo)
				.leaf("Store_name", s.name).leaf("Store_url", base + "/web/shop.html?id=" + s.id).leaf("User_id", u.id)
				.leaf("StoreNotice", s.notice).leaf("MesgListUrl", base + "/web/messages.html?user=" + u.name);
	}

	private Reply addUser(Map<String, String> p, String base) {
		String phone = p.get("PhoneNumber").split("\\?EOF\\?")[0];
		if (user(phone) != null) {
			return Reply.error(1, "该手机号已注册");
		}
		Store s = new Store();
		s.id = newId();
		s.name = p.get("ShopName");
		s.notice = "";
		s.freight = "0";
		s.cate = p.get("StoreCate");
		s.webChat = p.get("WeiXinNum");
		s.x = p.get("X_Point");
		s.y = p.get("Y_Point");
		s.logo = saveImage(p.get("ShopLogo"), "/img/logo/" + s.id + ".png");
		data.stores.add(s);
		User u = new User();
		u.id = newId();
		u.name = u.phone = phone;
		u.md5 = p.get("UserPWD").toLowerCase();
		u.storeId = s.id;
		u.nick = u.realName = p.get("RealName");
		u.idCard = p.get("ID_Card");
		u.email = p.get("Email");
		u.area = "";
		data.users.add(u);
		return Reply.ok("注册成功").leaf("UserID", u.id).leaf("StoreID", s.id);
	}

	/** a Base64 image is kept under path; an address or nothing is kept as it is */
	private String saveImage(String value, String path) {
		if (value == null || value.isEmpty() || value.startsWith("http") || value.startsWith("/")) {
			return value == null ? "" : value;
		}
		images.put(path, Base64.getMimeDecoder().decode(value));
		return path;
	}

	private Reply userDetail(Map<String, String> p, String base) {
		User u = user(p.get("userName"));
		if (u == null) {
			return Reply.error(1, "用户不存在");
		}
		Store s = store(u.storeId);
		Reply r = Reply.ok("成功").leaf("NickName", u.nick).leaf("UserName", u.name).leaf("Area", u.area)
				.leaf("ShopNotice", s.notice).leaf("Tell", u.phone).leaf("ShopUrl", base + "/web/shop.html?id=" + s.id)
				.leaf("UserCard", base + "/img/head/" + u.id + ".png").leaf("LocationId", s.id);
		int n = 0;
		for (Goods g : storeGoods(s)) {
			if (n++ == 3) break;
			r.leaf("IconPath", base + g.images.get(0).url).leaf("GotoUrl", goodsUrl(g, base));
		}
		return r;
	}

	private Reply modules(Map<String, String> p, String base) {
		if (user(String.valueOf(p.get("userName"))) == null) {
			return Reply.error(1, "用户不存在");
		}
		Reply r = Reply.ok("成功");
		for (Module m : data.modules) {
			r.open("Module").leaf("Title", m.title).leaf("IMG_URL", base + m.img).leaf("Page_URL", base + m.page).close("Module");
		}
		return r;
	}

	/** type carries the app's version sixth: a version below minCode must update */
	private Reply version(String type, String base) {
		Version v = data.version;
		String[] parts = String.valueOf(type).split("\\?EOF\\?");
		int app = parts.length > 5 ? integer(parts[5], 0) : 0;
		return Reply.ok("成功").leaf("Version", v.code).leaf("VersionName", v.name).leaf("NewVersionURL", base + v.url)
				.leaf("IsForce", app < integer(v.minCode, 0) ? 1 : v.force).leaf("IsLoginOut", 0);
	}

	private Reply cates(String tag, List<Cate> list) {
		Reply r = Reply.ok("成功");
		for (Cate c : list) {
			r.open(tag).leaf("ID", c.id).leaf("Name", c.name).close(tag);
		}
		return r;
	}

	private Reply storeInfo(Store s) {
		return Reply.ok("成功").leaf("Freight", s.freight).leaf("Notice", s.notice).leaf("WebChatNum", s.webChat)
				.leaf("X_Point", s.x).leaf("Y_Point", s.y).leaf("StoreCate", s.cate).leaf("fenxiao_sun_profit", s.profit);
	}

	private Reply editStore(Store s, Map<String, String> p, String base) {
		s.name = p.get("shopName");
		s.notice = p.get("Notice");
		s.freight = p.get("Freight");
		s.webChat = p.get("WebChatNum");
		s.x = p.get("X_Point");
		s.y = p.get("Y_Point");
		s.cate = p.get("StoreCate");
		s.profit = p.get("fenxiao_sun_profit");
		String logo = p.get("ShopLogo");
		s.logo = saveImage(logo != null && logo.startsWith(base) ? logo.substring(base.length()) : logo, "/img/logo/" + s.id + "-" + newId() + ".png");
		return Reply.ok("修改成功").leaf("ShopLogo", base + s.logo);
	}

	List<Goods> storeGoods(Store s) {
		List<Goods> list = new ArrayList<>();
		for (Goods g : data.goods) if (g.storeId.equals(s.id) && !g.deleted) list.add(g);
		return list;
	}

	static String goodsUrl(Goods g, String base) {
		return base + "/web/goods.html?id=" + g.id;
	}

	private Reply goodsList(Store s, Map<String, String> p, String base) {
		String key = p.get("KeyWords");
		List<Goods> list = new ArrayList<>();
		for (Goods g : storeGoods(s)) {
			if (key == null || key.isEmpty() || key.equals("null") || g.name.contains(key) || String.valueOf(g.brief).contains(key)) list.add(g);
		}
		// 0 上架时间, 1 销量, 2 价格, 3 库存
		Comparator<Goods> by;
		switch (integer(p.get("OrderByColumn"), 0)) {
		case 1: by = Comparator.comparingInt(g -> g.sellCount); break;
		case 2: by = Comparator.comparingDouble(g -> g.vipPrice); break;
		case 3: by = Comparator.comparingInt(g -> g.inventory); break;
		default: by = Comparator.comparing(g -> g.time);
		}
		list.sort(integer(p.get("OrderByMode"), 1) == 0 ? by : by.reversed());
		Reply r = Reply.ok("成功").open("GoodsList");
		for (Goods g : page(list, p.get("LoadedCount"))) {
			goods(r.open("Goods"), g, base).close("Goods");
		}
		return r.close("GoodsList");
	}

	private Reply goods(Reply r, Goods g, String base) {
		r.leaf("id", g.id).leaf("name", g.name).leaf("icon", g.images.isEmpty() ? "" : base + g.images.get(0).url)
				.leaf("brief", g.brief).leaf("description", g.brief).leaf("time", g.time).leaf("sellCount", g.sellCount)
				.leaf("max_bought", g.inventory).leaf("return_score", g.score).leaf("cate_id", g.cateId)
				.leaf("supplier_id", g.storeId).leaf("Market_price", money(g.marketPrice)).leaf("VIP_price", money(g.vipPrice))
				.leaf("current_price", money(g.vipPrice)).leaf("DistributionPrice", money(g.distributionPrice))
				.leaf("IsDistribution", g.isDistribution).leaf("PValue", g.pv).leaf("GoodsURL", goodsUrl(g, base));
		for (Img i : g.images) {
			r.open("GoodsIMG").leaf("ID", i.id).leaf("IMGURL", base + i.url).close("GoodsIMG");
		}
		return r;
	}

	private void setGoods(Goods g, Map<String, String> p) {
		g.name = p.get("name");
		g.marketPrice = number(p.get("Market_price"));
		g.vipPrice = number(p.get("VIP_price"));
		g.isDistribution = integer(p.get("IsDistribution"), 0);
		g.distributionPrice = number(p.get("DistributionPrice"));
		g.inventory = integer(p.get("Inventory"), 0);
		g.cateId = p.get("CateID");
		g.score = integer(p.get("Score"), 0);
		g.brief = p.get("brief");
	}

	private Reply addGoods(Store s, Map<String, String> p) {
		Goods g = new Goods();
		g.id = newId();
		g.storeId = s.id;
		g.time = now("yyyy-MM-dd HH:mm:ss");
		setGoods(g, p);
		data.goods.add(g);
		// 新商品的编号 goes back as the message
		return Reply.ok(g.id);
	}

	private Reply editGoods(String op, Map<String, String> p, String base) {
		Goods g = goods(String.valueOf(p.get("GoodsID")));
		if (g == null) {
			return Reply.error(1, "商品不存在");
		}
		switch (op) {
		case "DeleteGoods":
			g.deleted = true;
			return Reply.ok("删除成功");
		case "EidtGoodsInfo":
			setGoods(g, p);
			return Reply.ok("修改成功");
		case "AddGoodsIMG":
			return addImage(g, p.get("GoodsIMG"), integer(p.get("IndexOfIMGList"), g.images.size()));
		}
		// EidtGoodsIMG: GoodsIMG_ID 0 adds IMG; otherwise IMG replaces that image, or no IMG removes it
		String imgId = String.valueOf(p.get("GoodsIMG_ID"));
		String img = p.get("IMG");
		int at = -1;
		for (int i = 0; i < g.images.size(); i++) if (g.images.get(i).id.equals(imgId)) at = i;
		if (imgId.equals("0") || imgId.equals("null")) {
			return img == null ? Reply.error(1, "没有图片") : addImage(g, img, g.images.size());
		}
		if (at < 0) {
			return Reply.error(1, "图片不存在");
		}
		g.images.remove(at);
		return img == null ? Reply.ok("删除成功") : addImage(g, img, at);
	}

	private Reply addImage(Goods g, String base64, int index) {
		if (base64 == null || base64.isEmpty()) {
			return Reply.error(1, "没有图片");
		}
		Img i = new Img();
		i.id = newId();
		i.url = saveImage(base64, "/img/goods/" + g.id + "-" + i.id + ".png");
		g.images.add(Math.max(0, Math.min(index, g.images.size())), i);
		return Reply.ok(i.id);
	}

	private Reply addDistribution(Store s, Map<String, String> p) {
		for (String id : String.valueOf(p.get("IDList")).split(",\\s*")) {
			Goods g = goods(id);
			if (g == null || !g.storeId.equals(s.id)) {
				return Reply.error(1, "商品不存在" + id);
			}
			g.isDistribution = 1;
		}
		return Reply.ok("添加成功");
	}

	/** units of g in the store's shipped and finished orders */
	int distributed(Goods g) {
		int n = 0;
		for (Order o : data.orders) {
			if (o.status >= 2) for (Item i : o.items) if (i.goodsId.equals(g.id)) n += i.num;
		}
		return n;
	}

	private Reply distributionGoods(Store s, Map<String, String> p, String base) {
		List<Goods> list = new ArrayList<>();
		for (Goods g : storeGoods(s)) if (g.isDistribution == 1) list.add(g);
		Reply r = Reply.ok("成功").open("GoodsList");
		for (Goods g : page(list, p.get("LoadedCount"))) {
			int count = distributed(g);
			double profit = g.vipPrice - g.distributionPrice;
			goods(r.open("Goods"), g, base).leaf("DisProfit", money(profit)).leaf("DisCount", count)
					.leaf("DisIncome", money(profit * count)).leaf("IsDistributed", count > 0 ? 1 : 0).close("Goods");
		}
		return r.close("GoodsList");
	}

	double total(Order o) {
		double t = o.fee - o.discount + o.spread;
		for (Item i : o.items) t += goodsAny(i.goodsId).vipPrice * i.num;
		return t;
	}

	/** the goods of an order line, deleted or not */
	Goods goodsAny(String id) {
		for (Goods g : data.goods) if (g.id.equals(id)) return g;
		return null;
	}

	List<Order> storeOrders(Store s) {
		List<Order> list = new ArrayList<>();
		for (Order o : data.orders) if (o.storeId.equals(s.id)) list.add(o);
		list.sort(Comparator.comparing((Order o) -> o.created).reversed());
		return list;
	}

	private Reply orders(Store s, Map<String, String> p, String base, java.util.function.Predicate<Order> which, boolean paged) {
		List<Order> list = new ArrayList<>();
		for (Order o : storeOrders(s)) if (which.test(o)) list.add(o);
		Reply r = Reply.ok("成功").open("OrderList");
		for (Order o : paged ? page(list, p.get("LoadedCount")) : list) {
			Buyer b = buyer(o.buyerId);
			Goods first = goodsAny(o.items.get(0).goodsId);
			double total = total(o);
			r.open("OrderByAPP").leaf("Order_ID", o.id).leaf("Order_sn", o.sn).leaf("Order_status", o.status)
					.leaf("Create_time", o.created).leaf("Total_price", money(total)).leaf("Pay_amount", money(o.status > 0 ? total : 0))
					.leaf("Delivery_fee", money(o.fee)).leaf("PreferentialCost", money(o.discount)).leaf("SpreadCost", money(o.spread))
					.leaf("PayState", o.status > 0 ? 1 : 0).leaf("PayTime", o.payTime).leaf("deliveryState", o.status >= 2 ? 1 : 0)
					.leaf("deliveryTime", o.deliveryTime).leaf("StreamCompany", o.company).leaf("StreamOrderNum", o.trackNo)
					.leaf("OrderIMG", first.images.isEmpty() ? "" : base + first.images.get(0).url).leaf("OrderRemark", o.remark)
					.leaf("User_id", b.id).leaf("UserName", b.name).leaf("UserMobile", b.mobile).leaf("UserAddress", b.address)
					.leaf("PlaceOrderName", b.id).leaf("PlaceShopName", b.shop).open("GoodsList");
			int line = 0;
			for (Item i : o.items) {
				Goods g = goodsAny(i.goodsId);
				r.open("GoodsOfOrder").leaf("GoodsID", g.id).leaf("GoodsIMG", g.images.isEmpty() ? "" : base + g.images.get(0).url)
						.leaf("GoodsName", g.name).leaf("GoodsNum", i.num).leaf("GoodsOfOrderID", o.id + "-" + (++line))
						.leaf("GoodsSize", "").leaf("GoodsURL", goodsUrl(g, base)).leaf("Unit_Price", money(g.vipPrice))
						.leaf("Market_price", money(g.marketPrice)).leaf("VIP_price", money(g.vipPrice))
						.leaf("DistributionPrice", money(g.distributionPrice)).leaf("IsDistribution", g.isDistribution).close("GoodsOfOrder");
			}
			r.close("GoodsList").close("OrderByAPP");
		}
		return r.close("OrderList");
	}

	private Reply delivery(Store s, Map<String, String> p) {
		Order order = null;
		for (Order o : storeOrders(s)) if (o.id.equals(p.get("Order_ID"))) order = o;
		Cate courier = null;
		for (Cate c : data.couriers) if (c.id.equals(p.get("DeliveryCompanyID"))) courier = c;
		if (order == null) {
			return Reply.error(1, "订单不存在");
		}
		if (courier == null) {
			return Reply.error(1, "快递公司不存在");
		}
		if (order.status != 1) {
			return Reply.error(1, "订单" + ORDER_STATES[order.status] + "，不能发货");
		}
		order.status = 2;
		order.company = courier.name;
		order.trackNo = p.get("DeliverySN");
		order.deliveryTime = now("yyyy-MM-dd HH:mm:ss");
		return Reply.ok("发货成功");
	}

	private Reply clientele(Store s) {
		Map<String, double[]> sums = new LinkedHashMap<>();
		for (Order o : storeOrders(s)) {
			double[] sum = sums.computeIfAbsent(o.buyerId, k -> new double[2]);
			sum[0]++;
			sum[1] += total(o);
		}
		Reply r = Reply.ok("成功");
		for (Map.Entry<String, double[]> e : sums.entrySet()) {
			Buyer b = buyer(e.getKey());
			r.open("MyClienteleModel").leaf("ID", b.id).leaf("user_name", b.name).leaf("mobile", b.mobile).leaf("Address", b.address)
					.leaf("count", (int) e.getValue()[0]).leaf("total_price", money(e.getValue()[1])).leaf("WebChatNum", b.webChat)
					.close("MyClienteleModel");
		}
		return r;
	}

	private Reply bank(Reply r, Store s) {
		return r.leaf("StoreID", s.id).leaf("CashAccountName", s.bankName).leaf("CashAccount", s.bankCard).leaf("CashMan", s.bankMan);
	}

	/** 销售额: paid orders; 分销收入: profit on shipped distribution goods */
	double[] income(Store s) {
		double sales = 0, distribution = 0;
		int finished = 0;
		for (Order o : storeOrders(s)) {
			if (o.status > 0) sales += total(o);
			if (o.status == 3) finished++;
		}
		for (Goods g : storeGoods(s)) {
			if (g.isDistribution == 1) distribution += (g.vipPrice - g.distributionPrice) * distributed(g);
		}
		return new double[] { sales, distribution, finished };
	}

	private Reply supplierIncome(Store s) {
		double[] in = income(s);
		return Reply.ok("成功").leaf("SurplusMoney", money(s.money)).leaf("DistributionIncome", money(in[1]))
				.leaf("MyStoreIncome", money(in[0])).leaf("CashAccountName", s.bankName).leaf("CashAccount", s.bankCard)
				.leaf("CashMan", s.bankMan);
	}

	private Reply distributorIncome(Store s) {
		double[] in = income(s);
		return Reply.ok("成功").leaf("orderCount", (int) in[2]).leaf("sales", money(in[0])).leaf("distributionIncome", money(in[1]))
				.leaf("recommends", s.recommends).leaf("recommendationIncome", money(in[1] + s.recommendIncome))
				.leaf("Money", money(s.money)).leaf("AccountType", s.bankName).leaf("AccountNumber", s.bankCard)
				.leaf("AccountName", s.bankMan);
	}

	private Reply cash(Store s) {
		if (s.bankCard == null || s.bankCard.isEmpty()) {
			return Reply.error(1, "请先设置提现账户");
		}
		if (s.money <= 0) {
			return Reply.error(1, "没有可提现的金额");
		}
		cashRequests.add(s.id + ":" + money(s.money));
		String msg = "已申请提现" + money(s.money) + "元";
		s.money = 0;
		return Reply.ok(msg);
	}

	private Reply transfer(Map<String, String> p) {
		User from = null;
		for (User u : data.users) if (u.id.equals(p.get("UserID"))) from = u;
		User to = user(String.valueOf(p.get("ToUserName")));
		double amount = number(p.get("Amount"));
		if (from == null || !from.md5.equalsIgnoreCase(String.valueOf(p.get("PWD")))) {
			return Reply.error(1, "密码错误");
		}
		Store a = store(from.storeId);
		if (to == null) {
			return Reply.error(1, "收款用户不存在");
		}
		if (amount <= 0 || amount > a.money) {
			return Reply.error(1, "余额不足");
		}
		a.money -= amount;
		store(to.storeId).money += amount;
		return Reply.ok("转账成功");
	}

	private Reply sellStatistics(Store s) {
		String today = now("yyyy-MM-dd");
		String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
		double[] t = new double[4];
		for (Order o : storeOrders(s)) {
			int k = o.created.startsWith(today) ? 0 : o.created.startsWith(yesterday) ? 1 : -1;
			if (k >= 0) {
				t[k]++;
				t[k + 2] += total(o);
			}
		}
		return Reply.ok("成功").leaf("OrderCountToday", (int) t[0]).leaf("OrderCountLastToday", (int) t[1])
				.leaf("MoneyToday", money(t[2])).leaf("MoneyLastToday", money(t[3]));
	}

	/** per day, oldest first: the number of orders, or the money of the paid ones */
	private Reply statistics(Store s, String tag, String field, boolean money) {
		Map<String, Double> days = new TreeMap<>();
		for (Order o : storeOrders(s)) {
			String day = o.created.substring(0, 10);
			days.merge(day, money ? (o.status > 0 ? total(o) : 0) : 1, Double::sum);
		}
		Reply r = Reply.ok("成功");
		for (Map.Entry<String, Double> e : days.entrySet()) {
			r.open(tag).leaf("Date", e.getKey()).leaf(field, money ? money(e.getValue()) : String.valueOf(e.getValue().intValue())).close(tag);
		}
		return r;
	}
}
