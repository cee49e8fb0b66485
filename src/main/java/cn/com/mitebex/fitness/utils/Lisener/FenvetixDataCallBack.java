package cn.com.mitebex.fitness.utils.Lisener;

import cn.com.mitebex.fitness.entity.BraceTopListEntity;
import cn.com.mitebex.fitness.entity.SleepEntity;
import cn.com.fenvetix.platform.device.entity.SportsRecord;

import java.util.List;

/**
 * 拉卡拉手环回调
 *
 */

public interface FenvetixDataCallBack {

    /**
     * 蓝牙连接状态回调
     * @param connectState 是不是连接
     */
    void connectState(boolean connectState);

    /**
     * 返回拉卡拉手环数据
     */
    void getFenvetixData( SportsRecord srd);

    /**
     * 历史运动数据
     */
    void getFenvetixListData(List<SportsRecord> data);

    /**
     * 获取睡眠数据
     */
    void getHisSleepData(List<SleepEntity> sleepEntities);

    /**
     * 获取电量
     * @param battery 电池电量
     */
    void getbattry(int battery);

    /**
     * 查询今日睡眠数据
     * @param lastsleep 睡眠数据
     */
    void getTodayData(BraceTopListEntity.LastsleepBean lastsleep);

    /**
     * 获取手环心率数据
     * @param heart 心率
     */
    void getHeart(int heart);

    /**
     * 上传成功
     * @param isSucess 成功没有
     */
    void upLoadSucessful(boolean isSucess);



}
