/*
 * Static text helpers that share no state. It treats whitespace-only text as empty, builds image
 * addresses on NetConstant.HOST and formats money to two places through BigDecimal. It also checks
 * form fields by pattern and checksum, and turns SOAP object text into a Gson JsonObject string.
 */
package com.norrenor.mobile.until;

import com.google.gson.JsonObject;
import com.norrenor.mobile.network.NetConstant;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串工具: empty checks, money formatting, image addresses and the input checks of the forms.
 */
public class StringUtils {

	/**
	 * Null, empty and whitespace-only text all count as empty; for example "  " gives true.
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean hasText(String str) {
		return !isNull(str);
	}

	/**
	 * 图片地址: a path from the server becomes an address on the server; full addresses stay.
	 */
	public static String getUri(String path) {
		if (isNull(path) || path.matches("(?i)^(https?|file|content|drawable|assets)://.*")) {
			return path;
		}
		// Relative paths are joined to NetConstant.HOST with exactly one slash, so "upload/a.jpg"
		// and "/upload/a.jpg" both become HOST + "/upload/a.jpg".
		return NetConstant.HOST + (path.startsWith("/") ? "" : "/") + path;
	}

	/**
	 * 金额保留两位小数. Text that is not a number is returned unchanged; no text gives "0.00".
	 */
	public static String decimalFormat(String money) {
		if (isNull(money)) {
			return "0.00";
		}
		try {
			// Rounds the exact decimal HALF_UP: "12.345" gives "12.35" and " 3 " gives "3.00".
			// toPlainString turns "1E+3" into "1000.00" rather than exponent form.
			return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return money;
		}
	}

	/**
	 * 金额保留两位小数 for input fields: no text stays empty.
	 */
	public static String decimalFormatString(String money) {
		return isNull(money) ? "" : decimalFormat(money);
	}

	public static boolean checkEmail(String email) {
		return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 密码只能是数字和字母 */
	public static boolean checkPassWord(String password) {
		return password != null && password.matches("^[A-Za-z0-9]+$");
	}

	/**
	 * 身份证号: 15 digits, or 17 digits and the check character (digit or X) of GB 11643.
	 */
	public static boolean checkNID(String nid) {
		if (nid == null) {
			return false;
		}
		nid = nid.trim().toUpperCase();
		if (nid.matches("^\\d{15}$")) {
			return true;
		}
		if (!nid.matches("^\\d{17}[\\dX]$")) {
			return false;
		}
		int[] weight = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			// The regex above made the first 17 characters digits, so charAt minus '0' is each
			// digit's value.
			sum += (nid.charAt(i) - '0') * weight[i];
		}
		// sum % 11 is 0 to 10 and picks the expected last character from the string. A lowercase x
		// was upper-cased above, so it still matches.
		return "10X98765432".charAt(sum % 11) == nid.charAt(17);
	}

	/** 银行卡号: 12 to 19 digits that pass the Luhn check */
	public static boolean checkBankCard(String card) {
		if (card == null || !card.matches("^\\d{12,19}$")) {
			return false;
		}
		int sum = 0;
		// n counts from the rightmost digit. Every second digit from the right is doubled, and a
		// two-digit result is reduced by 9, so 7 becomes 14 and then 5. For 4111111111111111 the
		// sum is 8 + 14 + 8 = 30, so it passes.
		for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
			int d = card.charAt(i) - '0';
			if (n % 2 == 1) {
				d = d * 2 > 9 ? d * 2 - 9 : d * 2;
			}
			sum += d;
		}
		return sum % 10 == 0;
	}

	/**
	 * SOAP 对象的文本 (name{a=b; c=d; }) 转成 JSON ({"a":"b","c":"d"}).
	 */
	public static String valiJSON(String text) {
		JsonObject json = new JsonObject();
		int start = text.indexOf('{');
		int end = text.lastIndexOf('}');
		// Without '{' start is -1 and the whole text becomes the body; without '}' the body runs
		// to the end. "a{b=1; c=x=y; }" gives {"b":"1","c":"x=y"}: only the first '=' splits a
		// pair, keys are trimmed and pairs with no key are dropped.
		String body = text.substring(start + 1, end < 0 ? text.length() : end);
		for (String pair : body.split("; ")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				json.addProperty(pair.substring(0, eq).trim(), pair.substring(eq + 1));
			}
		}
		return json.toString();
	}
}
