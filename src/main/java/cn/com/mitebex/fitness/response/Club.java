package cn.com.mitebex.fitness.response;

import cn.com.mitebex.fitness.entity.MyClubEntity;

/**
 * 课程和排名接口里的俱乐部(clubid、clubname), 沿用我的会所(MyClubEntity)里的俱乐部
 */
public class Club extends MyClubEntity.Club {
}
