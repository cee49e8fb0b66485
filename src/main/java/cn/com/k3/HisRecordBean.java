package cn.com.k3;

/**
 * 手环的一条历史记录，BleParentActivity.updateEverydayData 以列表传递（调用方不读取其中的字段）。
 */
public class HisRecordBean {
}
