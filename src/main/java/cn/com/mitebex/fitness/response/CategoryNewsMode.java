package cn.com.mitebex.fitness.response;

/**
 * 分类消息的一项
 */
public class CategoryNewsMode {
}
