package cn.com.mitebex.fitness.response;

/**
 * 消息中心的一项
 */
public class MessagecenterMode {
}
