/*
 * Constant host:port list that ConnectionManager splits and races connections against.
 */
package com.android.dazhihui.net;

// 连接主站地址列表
public interface ServerAddresses {
	final String serverAddresses[] = {
			"203.0.113.1:12346",
			"203.0.113.2:12346",
			"203.0.113.3:12346"
	};
}
