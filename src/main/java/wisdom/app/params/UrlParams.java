/*
 * Builds a URL query string from two maps: plain key/value pairs added with addParam, and arrays
 * added with addArrayParam. toQueryString UTF-8 URL-encodes each value and appends the keys as
 * given, putting plain pairs first and array entries after them.
 */
package wisdom.app.params;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * 用于生成URL查询字符串。
 */
public final class UrlParams {

	/**
	 * 声明并实例化一个集合，用于保存所有需要添加的URL参数
	 */
	private HashMap<String, String> params = new HashMap<String, String>();

	/**
	 * 为带[]的参数预留(例如：array[]=value1&array[]=value2，在参数中添加"value1"和"value2")
	 */
	private HashMap<String, String[]> arrayParams = new HashMap<String, String[]>();

	/**
	 * 根据本对象的属性生成最终查询字符串，type为0时以"?"开头
	 */
	public final String toQueryString(int type) {
		StringBuffer result = new StringBuffer();
		// HashMap iteration order is used, so the parameters do not come out in the order they
		// were added.
		Set<String> keySet = this.params.keySet();
		int index = 0;
		for (String key : keySet) {
			String value = this.params.get(key);
			try {
				// Only the first plain pair with type 0 gets "?" and every later pair gets "&";
				// for example {q="a b"} with type 0 gives "?q=a+b". With any other type, or with
				// no plain pairs, the result starts with "&".
				if (index == 0 && type == 0) {
					result.append("?" + key + "="
							+ URLEncoder.encode(value, "UTF-8"));
				} else {
					result.append("&" + key + "="
							+ URLEncoder.encode(value, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// UTF-8 support is required by the Java platform, so this null return is not
				// expected in practice.
				return null;
			}
			index++;
		}
		Set<String> arrayKeySet = this.arrayParams.keySet();
		for (String key : arrayKeySet) {
			String[] values = this.arrayParams.get(key);
			// A null or empty array adds nothing; each element becomes key[]=value, so
			// ids={"1","2"} gives "&ids[]=1&ids[]=2".
			if (values != null && values.length > 0) {
				for (int i = 0; i < values.length; i++) {
					try {
						result.append("&" + key + "[]="
								+ URLEncoder.encode(values[i], "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return null;
					}
				}
			}
		}
		return result.toString();
	}

	/**
	 * 添加一个参数到参数集合里
	 */
	public final void addParam(String key, String value) {
		// A null value is dropped without any error, and a repeated key replaces the earlier
		// value.
		if (value != null) {
			this.params.put(key, value);
		}
	}

	/**
	 * 添加一个数组参数到参数集合（参数名上自动加[]）
	 */
	public final void addArrayParam(String key, String[] values) {
		// A null array is stored but is skipped at output, and a repeated key replaces the earlier
		// array.
		this.arrayParams.put(key, values);
	}
}
