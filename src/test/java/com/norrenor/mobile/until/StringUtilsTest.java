/*
 * Checks the StringUtils helpers behind the forms and money labels, each test feeding one helper
 * accepted and refused values.
 */
package com.norrenor.mobile.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.norrenor.mobile.entity.SoapResult;

import org.junit.Test;

/** The form checks and money formatting the screens rest on. */
public class StringUtilsTest {

	@Test
	public void moneyHasTwoDecimalsAndLabelsPassThrough() {
		assertEquals("12.50", StringUtils.decimalFormat("12.5"));
		// Null formats as 0.00 rather than throwing.
		assertEquals("0.00", StringUtils.decimalFormat(null));
		// MyIncomeActivity formats a labelled amount a second time
		assertEquals("总收入：30.00", StringUtils.decimalFormat("总收入：" + StringUtils.decimalFormat("30")));
		assertEquals("", StringUtils.decimalFormatString(""));
	}

	@Test
	public void idCardNumberNeedsItsCheckCharacter() {
		assertTrue(StringUtils.checkNID("11010519491231002X"));
		// A lowercase x is accepted as the check character as well.
		assertTrue(StringUtils.checkNID("11010519491231002x"));
		assertFalse(StringUtils.checkNID("110105194912310021"));
		assertFalse(StringUtils.checkNID("1101051949123100"));
	}

	@Test
	public void bankCardPassesTheLuhnCheck() {
		// Only the last digit differs between the accepted and refused numbers; letters fail
		// outright.
		assertTrue(StringUtils.checkBankCard("6222020200112233446"));
		assertFalse(StringUtils.checkBankCard("6222020200112233445"));
		assertFalse(StringUtils.checkBankCard("62220202abc"));
	}

	@Test
	public void passwordAndEmailChecks() {
		assertTrue(StringUtils.checkPassWord("abc123"));
		assertFalse(StringUtils.checkPassWord("abc 123"));
		assertTrue(StringUtils.checkEmail("wang@example.com"));
		assertFalse(StringUtils.checkEmail("wang@"));
	}

	@Test
	public void soapTextBecomesJson() {
		// valiJSON turns the "key=value; " text, trailing separator included, into JSON that Gson
		// maps onto SoapResult fields.
		SoapResult r = new Gson().fromJson(StringUtils.valiJSON("{ErrNo=3; Errmsg=店铺不存在; }"), SoapResult.class);
		assertEquals(3, r.ErrNo);
		assertEquals("店铺不存在", r.Errmsg);
	}
}
