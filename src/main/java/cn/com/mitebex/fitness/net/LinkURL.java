/*
 * Shared string keys for request fields and headers such as the token, signature and request
 * number, kept in one place so every request spells them the same way.
 */
package cn.com.mitebex.fitness.net;

public class LinkURL {

	public final static String TOKEN = "token";
	public final static String SIGN_TYPE = "sign_type";
	public final static String HEADER = "tag_sign";
	public static final String VALUE = "1";
	public static final String REQ_TOKEN = "req_token";
	public static final String REQ_TIME = "req_time";
	public static final String REQ_NO = "req_no";
	public static final String SIGN = "sign";
	
	public static final String FROM_TYPE = "from_type";
}
