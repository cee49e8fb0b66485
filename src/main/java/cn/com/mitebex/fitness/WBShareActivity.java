/*
 * A concrete subclass of the share library's callback activity that adds no code of its own.
 */
package cn.com.mitebex.fitness;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
