/*
 * Builds signed request URLs. buildSig hashes the base URL, every parameter value and a secret
 * into an MD5 hex string, and genURLString appends the parameters and that string as a query. Both
 * walk the same map's key set, so the signed value order matches the query order as long as the
 * map is not changed between the two calls.
 */
package cn.zalvelio.www.sign;

import com.cyrorio.lib.base.utils.MetaDataUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Set;

public class Sign {

	/**
	 * Only values are signed, not keys. params must be a Map<String,String> or null, because
	 * anything else fails the cast. If the encoding exception is thrown, the result is an empty
	 * string.
	 */
	private static String buildSig(String baseurl, Object params,
			String secret) {
		Map<String, String> paramsMap = (Map<String, String>) params;
		StringBuilder bs = new StringBuilder();
		bs.append(baseurl);
		if (paramsMap != null && paramsMap.size() > 0) {
			Set<String> keys = paramsMap.keySet();
			for (String key : keys) {
				bs.append(paramsMap.get(key));
			}
		}
		bs.append(secret);
		String code = "";
		try {
			code = Md5.getMD5CodeHex(bs.toString().getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * The query of a data request, signed with the client secret that the application's
	 * meta-data "client_secret" holds.
	 */
	public static String genURLString(String baseurl, Object params) {
		String secret = MetaDataUtils.INSTANCE.getApplicationMeta("client_secret", "");
		return genURLString(baseurl, params, buildSig(baseurl, params, secret));
	}

	public static String genURLString(String baseurl, Object params,
			String sig) {
		Map<String, String> paramsMap = (Map<String, String>) params;
		StringBuilder bs = new StringBuilder();
		bs.append(baseurl);
		if (paramsMap != null && paramsMap.size() > 0) {
			bs.append("?");
			Set<String> keys = paramsMap.keySet();
			int i = 0;
			for (String key : keys) {
				String value = paramsMap.get(key);
				if (i > 0) {
					bs.append("&");
				}
				bs.append(key);
				bs.append("=");
				bs.append(value);
				i++;
			}
		}
		// With no parameters the signature starts the query: "u" with sig "s" gives "u?sig=s",
		// while {a=1,b=2} gives "u?a=1&b=2&sig=s".
		bs.append(paramsMap != null && paramsMap.size() > 0 ? "&sig=" : "?sig=");
		bs.append(sig);
		return bs.toString();
	}

}
