/*
 * Decoded by JsonResponseParser; the msgcenterlist key fills a list of MessagecenterMode entries,
 * each holding sender, title, body and time fields as in the sample above.
 */
package cn.com.mitebex.fitness.response;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class MessageCenterResponse extends BaseResponse{
	/*
	 * "msgcenterlist": [
	      {
	        "msguserid": 2,
	        "msgcategory": "1",
	        "sendnick": "系统消息",
	        "msgtitle": "签到公告",
	        "msgbody": "签到通知由巧克力提供",
	        "followid": 9999,
	        "msgtime": "18-07-24 10:00"
	      }
	    ]
	 * 
	 * */
	
	
	private List<MessagecenterMode> msgcenterlist;

	/**
	 * Returns null when the JSON has no msgcenterlist key, so check before iterating.
	 */
	public List<MessagecenterMode> getMsgcenterlist() {
		return msgcenterlist;
	}

	public void setMsgcenterlist(List<MessagecenterMode> msgcenterlist) {
		this.msgcenterlist = msgcenterlist;
	}

	
	
	


}
