/*
 * Carries one reading of step count, calories and distance as public fields.
 */
package cn.com.mitebex.fitness.entity;

/**
 * 设备运动数据事件类（步数、卡路里、距离）
 */
public class DeviceEvent {
    public int step;
    public float calories;
    public float distance;
}
