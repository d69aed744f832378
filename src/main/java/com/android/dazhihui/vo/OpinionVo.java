/*
 * Builds requests for the opinion, comment and question endpoints. The value in mType picks both
 * the address returned by getUrl and the parameters that encode adds to a UrlParams, which encode
 * then turns into a query string using mHttpType. Callers set the type and the fields that type
 * needs before calling encode. The UrlParams is created once in the constructor, and every encode
 * call adds to that same instance.
 */
package com.android.dazhihui.vo;

import wisdom.app.params.UrlParams;

public class OpinionVo {

	/**
	 * The first four request types build on URL; the ask, my-ask and guess types build on ldbURL.
	 */
	public static final String URL = "http://news.server.example:807";
	public static final String PLATFORM = "p=mobile";
	/** 发表观点 */
	public static final String ADDOPINION = "r=gghd.addopinion";
	/** 添加评论 */
	public static final String ADDCOMMENT = "r=gghd.addcomment";
	/** 获取评论 */
	public static final String GETCOMMNET = "r=gghd.commentlist";
	/** 获取精彩明牌 */
	public static final String GETGOLDEN = "r=ldb.prgm";
	/** 发送提问内容 */
	public static final String SENDASK = "r=ldb.ask";
	/** 获取我的提问 */
	public static final String GET_MYASK = "r=ldb.myask";
	/** 竞猜最爱股 */
	public static final String GUESS_FAVORITE = "r=ldb.favour";
	/** 提问 url */
	public static final String ldbURL = "http://news.server.example:807";

	/**
	 * 发表观点类型
	 */
	private static final int PUBLISH_TYPE = 0;
	/**
	 * 发表评论单个股票类型
	 */
	private static final int ADDCOMMENT_TYPE = 1;
	/**
	 * 获取评论的类型
	 */
	private static final int GETCOMMENT_TYPE = 2;
	/**
	 * 获取金彩明牌的类型
	 */
	private static final int GETGOLDEN_TYPE = 3;
	/**
	 * 发送提问内容类型
	 */
	private static final int ASK_TYPE = 4;
	/**
	 * 获取我的提问类型
	 */
	private static final int MYASK_TYPE = 5;
	/**
	 * 竞猜最爱股
	 */
	private static final int GUESSFAVORITE_TYPE = 6;

	private String mContent = null;
	private UrlParams mHttpParameters = null;
	/**
	 * Passed to toQueryString; no setter in this class changes it.
	 */
	private int mHttpType = 1;
	private String mOpinionId = null;
	/** 功能 */
	private String mFun = null;

	/** 请求页码 */
	private String mPage = null;

	/**
	 * Defaults to 0, which is PUBLISH_TYPE.
	 */
	private int mType = 0;

	public OpinionVo() {
		this(0);
	}

	public OpinionVo(int type) {
		mHttpParameters = new UrlParams();
		mType = type;
	}

	/**
	 * encode
	 * 
	 * @return
	 */
	public String encode() {
		String url = null;
		switch (mType) {
		case PUBLISH_TYPE:
			mHttpParameters.addParam("content", mContent);
			// Only the first stock is sent, so setmStock must be given a non-empty array before
			// encode runs for this type.
			mHttpParameters.addParam("stock", mStock[0]);
			break;
		case ADDCOMMENT_TYPE:
			mHttpParameters.addParam("opid", mOpinionId);
			mHttpParameters.addParam("content", mContent);
			break;
		case GETCOMMENT_TYPE:
			mHttpParameters.addParam("opid", mOpinionId);
			mHttpParameters.addParam("page", mPage);
			break;
		case GETGOLDEN_TYPE:
			mHttpParameters.addParam("func", mFun);
			mHttpParameters.addParam("page", mPage);
			break;

		case ASK_TYPE:
			mHttpParameters.addParam("content", mContent);
			mHttpParameters.addParam("mac", mMac);
			// The client id is sent as text and is 3 unless setmClient changed it.
			mHttpParameters.addParam("client", String.valueOf(mClient));
			break;
		case MYASK_TYPE:
			mHttpParameters.addParam("mac", mMac);
			break;
		case GUESSFAVORITE_TYPE:
			// The stock parameter is left out entirely when no array was set.
			if (mStock != null) {
				mHttpParameters.addArrayParam("stock", mStock);
			}
			break;
		// An unknown type adds nothing, but the accumulated parameters are still serialized.
		default:
			break;
		}
		url = mHttpParameters.toQueryString(mHttpType);

		return url;
	}

	public String getUrl() {
		String url = null;
		switch (mType) {
		case PUBLISH_TYPE:
			// Each address ends in "/?p=mobile&" followed by the route, for example
			// "/?p=mobile&r=gghd.addopinion".
			url = URL + "/" + "?" + PLATFORM + "&" + ADDOPINION;
			break;
		case ADDCOMMENT_TYPE:// 点评专家
			url = URL + "/" + "?" + PLATFORM + "&" + ADDCOMMENT;
			break;
		case GETCOMMENT_TYPE:
			url = URL + "/" + "?" + PLATFORM + "&" + GETCOMMNET;
			break;
		case GETGOLDEN_TYPE: // 精彩明牌
			url = URL + "/" + "?" + PLATFORM + "&" + GETGOLDEN;
			break;
		case ASK_TYPE:
			url = ldbURL + "/" + "?" + PLATFORM + "&" + SENDASK;
			break;
		case MYASK_TYPE:
			url = ldbURL + "/" + "?" + PLATFORM + "&" + GET_MYASK;
			break;
		case GUESSFAVORITE_TYPE:
			url = ldbURL + "/" + "?" + PLATFORM + "&" + GUESS_FAVORITE;
			break;
		// For an unknown type the address stays null.
		default:
			break;
		}
		return url;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public void setFun(String fun) {
		this.mFun = fun;
	}

	public void setId(String id) {
		this.mOpinionId = id;
	}

	public void setPage(String page) {
		this.mPage = page;
	}

	/**
	 * Changing the type later switches both the endpoint and the parameter set used by the next
	 * calls.
	 */
	public void setType(int type) {
		this.mType = type;
	}

	/** 提问时候的注册链接方式类型 */
	private int mClient = 3;

	public void setmClient(int client) {
		this.mClient = client;
	}

	/** 提问时候的手机唯一标识 */
	private String mMac = null;

	public void setmMac(String mac) {
		this.mMac = mac;
	}

	/** 最爱股的stock信息 */
	private String[] mStock = null;

	public void setmStock(String[] stock) {
		this.mStock = stock;
	}
}
