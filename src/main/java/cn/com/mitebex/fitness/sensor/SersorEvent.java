/*
 * Event object carrying a decibel reading as text. It is immutable once built.
 */
package cn.com.mitebex.fitness.sensor;

/**
 * 环境分贝 (EventBus 事件)
 */
public class SersorEvent {
    private String decibels;

    public SersorEvent(String decibels) {
        this.decibels = decibels;
    }

    public String getDecibels() {
        return decibels;
    }
}
