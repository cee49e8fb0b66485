package cn.com.mitebex.fitness.response;

/**
 * 我的俱乐部详情里的链接
 */
public class urlMode {
}
