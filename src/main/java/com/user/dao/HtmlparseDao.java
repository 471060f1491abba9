/*
 * Extracts a page's title, first suitable image and meta description into an HtmlBean. parse runs
 * three independent passes, and each builds its own htmlparser Parser from the url with one
 * node-class filter, so the resource is read three times. Each pass catches its own exceptions, so
 * a pass that fails or finds nothing leaves its field unset while the others still run.
 */
package com.user.dao;

import com.user.bean.HtmlBean;

import org.htmlparser.Node;
import org.htmlparser.NodeFilter;
import org.htmlparser.Parser;
import org.htmlparser.filters.NodeClassFilter;
import org.htmlparser.filters.OrFilter;
import org.htmlparser.tags.ImageTag;
import org.htmlparser.tags.MetaTag;
import org.htmlparser.tags.TitleTag;
import org.htmlparser.util.NodeList;

/**
 * html解析
 * 
 */
public class HtmlparseDao {

	/***
	 * 解析html内容
	 */
	public static HtmlBean parse(String url) {

		HtmlBean bean = new HtmlBean();

		setHtmlBeanTitle(url, bean);
		setHtmlBeanImage(url, bean);
		setHtmlBeanDescripion(url, bean);

		return bean;
	}

	/***
	 * 获取标题
	 * 
	 * @param url
	 * @param bean
	 */
	private static void setHtmlBeanTitle(String url,
			HtmlBean bean) {

		try {
			// The Parser is built from the url string and opens the resource itself. The UTF-8
			// setting applies only to this parser.
			Parser parser = new Parser(url);
			parser.setEncoding("UTF-8");
			// 过滤 <title> 节点
			NodeFilter nodeFilter = new NodeClassFilter(TitleTag.class);
			// OrFilter 来设置过滤 <title> 节点
			OrFilter orFilter = new OrFilter(new NodeFilter[] { nodeFilter });
			// 得到所有经过过滤的标签
			NodeList nodeList = parser.parse(orFilter);
			// Only the first title tag counts: the loop breaks after it, and a page without one
			// leaves the title unset.
			for (int i = 0; i < nodeList.size(); i++) {
				Node tag = nodeList.elementAt(i);
				if (tag instanceof TitleTag) {
					TitleTag titleTag = (TitleTag) tag;
					String title = titleTag.getTitle();
					System.out.println("title:"+title);
					bean.setTitle(title);
					// 跳出循环
					break;
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/***
	 * 获取图片
	 * 
	 * @param url
	 * @param bean
	 */
	private static void setHtmlBeanImage(String url, HtmlBean bean) {

		try {
			Parser parser = new Parser(url);
			// 设置编码格式
			parser.setEncoding("UTF-8");
			// 定义过滤器, 获取图片地址
			NodeFilter imageFilter = new NodeClassFilter(ImageTag.class);
			OrFilter orFilter = new OrFilter(new NodeFilter[] { imageFilter });
			// 得到所有经过过滤的标签
			NodeList nodeList = parser.parse(orFilter);
			for (int i = 0; i < nodeList.size(); i++) {
				Node tag = nodeList.elementAt(i);
				if (tag instanceof ImageTag) {
					ImageTag imageTag = (ImageTag) tag;
					String imgUrl = imageTag.getAttribute("src");
					// 只收录 http 开头的 jpg/png 图片
					if (imgUrl != null && imgUrl.startsWith("http://")
							&& (imgUrl.toLowerCase().endsWith(".jpg") || imgUrl
									.toLowerCase().endsWith(".png"))) {
						System.out.println("imgUrl:"+imgUrl);
						bean.setImage(imgUrl);
						// 跳出循环
						break;

					}
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/***
	 * 获取详情描述
	 * 
	 * @param url
	 * @param bean
	 */
	public static void setHtmlBeanDescripion(String url,
			HtmlBean bean) {

		// Public, so a caller can fill only the description of an existing bean.
		try {
			Parser parser = new Parser(url);
			parser.setEncoding("UTF-8");
			NodeFilter nodeFilter = new NodeClassFilter(MetaTag.class);
			OrFilter orFilter = new OrFilter(new NodeFilter[] { nodeFilter });
			NodeList nodeList = parser.parse(orFilter);

			for (int i = 0; i < nodeList.size(); i++) {
				Node tag = nodeList.elementAt(i);
				if (tag instanceof MetaTag) {
					MetaTag metaTag = (MetaTag) tag;
					String metaName = metaTag.getMetaTagName();
					// The name match is exact and case-sensitive, so a meta named Description is
					// ignored. The first match returns at once.
					if ("description".equals(metaName)) {
						String description = metaTag.getMetaContent();
						bean.setDescription(description);

						// 跳出循环
						return;

					}
				}
			}
		} catch (Exception e) {
			// This pass prints the full stack trace rather than the message alone; in both cases
			// the exception stays inside the pass.
			e.printStackTrace();
		}

	}
}
